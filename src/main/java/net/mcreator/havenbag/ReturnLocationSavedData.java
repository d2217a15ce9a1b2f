/*
 * Keeps two collections: return locations keyed by player UUID and bag color, and a list of placed
 * bags with owner, color, dimension string and block position. RETURN_CODEC turns a compound into
 * an instance through loadFromCompound and back through toCompound, and TYPE ties that codec to
 * RETURN_DATA_NAME. The second type, for HavenPocketSavedData, is built by createHavenPocketType
 * with a reflective decoder. get and getHavenPocketSavedData look up the instance for each type
 * through the given level. Mutators call method_80 only when content changes.
 */
package net.mcreator.havenbag;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;

public class ReturnLocationSavedData extends class_18 {

public static final String RETURN_DATA_NAME = "haven_return_locations";
public static final String HAVEN_POCKET_DATA_NAME = "haven_pocket_data";
private static final Codec<ReturnLocationSavedData> RETURN_CODEC = class_2487.field_25128
		.xmap(ReturnLocationSavedData::loadFromCompound, data -> data.toCompound());
private static final class_10741<ReturnLocationSavedData> TYPE = new class_10741<>(RETURN_DATA_NAME, ReturnLocationSavedData::new,
		RETURN_CODEC, class_4284.field_45078);
private static final class_10741<HavenPocketSavedData> HAVEN_POCKET_TYPE = createHavenPocketType();

/* ------------------------ PLACED BAG ------------------------ */
public static final class PlacedBag {
	public final UUID owner;
	public final String color;
	public final String dimension;
	public final class_2338 pos;

	public PlacedBag(UUID owner, String color, String dimension, class_2338 pos) {
		this.owner = owner;
		this.color = color;
		this.dimension = dimension;
		this.pos = pos;
	}

	/**
	 * Equality covers all four fields, so registerPlacedBag treats a bag with the same owner,
	 * color and position but another dimension as a new bag.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof PlacedBag p))
			return false;
		return Objects.equals(owner, p.owner) && Objects.equals(color, p.color)
				&& Objects.equals(dimension, p.dimension) && Objects.equals(pos, p.pos);
	}

	@Override
	public int hashCode() {
		return Objects.hash(owner, color, dimension, pos);
	}
}

private final List<PlacedBag> placedBags = new ArrayList<>();

/**
 * Null arguments are ignored. The duplicate check is a linear contains scan over the list, and
 * method_80 runs only when a bag is actually added.
 */
public void registerPlacedBag(UUID owner, String color, String dimension, class_2338 pos) {
	if (owner == null || color == null || dimension == null || pos == null)
		return;
	PlacedBag pb = new PlacedBag(owner, color, dimension, pos);
	if (!placedBags.contains(pb)) {
		placedBags.add(pb);
		method_80();
	}
}

public void removePlacedBag(UUID owner, String color, class_2338 pos) {
	if (owner == null || color == null || pos == null)
		return;
	// Dimension is not compared, so every bag with this owner, color and position is removed,
	// whatever its dimension.
	boolean removed = placedBags.removeIf(pb -> owner.equals(pb.owner) && color.equals(pb.color) && pb.pos.equals(pos));
	if (removed)
		method_80();
}

public List<PlacedBag> getPlacedBagsForOwner(UUID owner) {
	if (owner == null)
		return Collections.emptyList();
	// Returns a new filtered copy wrapped as unmodifiable, so later registrations do not show up
	// in it.
	List<PlacedBag> out = new ArrayList<>();
	for (PlacedBag pb : placedBags) {
		if (owner.equals(pb.owner))
			out.add(pb);
	}
	return Collections.unmodifiableList(out);
}

public static ReturnLocationSavedData get(class_3218 server) {
	return server.method_17983().method_17924(TYPE);
}

public static HavenPocketSavedData getHavenPocketSavedData(class_3218 server) {
	return server.method_17983().method_17924(HAVEN_POCKET_TYPE);
}

public void setReturnLocation(UUID playerUUID, String bagColor, class_1937 level, class_2338 pos, float yaw,
		float pitch) {
	if (playerUUID == null || bagColor == null || level == null || pos == null)
		return;
	// The stored dimension is the string form of a value taken from the level's key, and the same
	// text goes back into ReturnLocation on load.
	var dimId = level.method_27983().method_29177().toString();
	ReturnLocation rl = new ReturnLocation(dimId, pos, yaw, pitch);
	// The key is "<player uuid>_<color>"; toCompound splits it again at the first underscore,
	// which works because UUID text contains hyphens but no underscore.
	String key = playerUUID.toString() + "_" + bagColor;
	ReturnLocation old = returnLocations.get(key);
	// Yaw and pitch are compared with Float.compare, so 0.0 and -0.0 count as different and cause
	// a write, while NaN equals NaN.
	if (!rl.equals(old)) {
		returnLocations.put(key, rl);
		method_80();
	}
}

public void clearReturnLocation(UUID playerUUID, String bagColor) {
	if (playerUUID == null || bagColor == null)
		return;
	String key = playerUUID.toString() + "_" + bagColor;
	if (returnLocations.remove(key) != null)
		method_80();
}

public Optional<ReturnLocation> getReturnLocation(UUID playerUUID, String bagColor) {
	if (playerUUID == null || bagColor == null)
		return Optional.empty();
	String key = playerUUID.toString() + "_" + bagColor;
	return Optional.ofNullable(returnLocations.get(key));
}

public void dumpReturnLocations() {
}

public static void dumpAll(class_3218 level) {
}

private static ReturnLocationSavedData loadFromCompound(class_2487 tag) {
	ReturnLocationSavedData data = new ReturnLocationSavedData();

	// An entry is kept only if the Player, Color and Dim strings and the X, Y, Z, Yaw and Pitch
	// values are all present and Player parses as a UUID. Anything else is skipped without
	// affecting other entries, and the key is rebuilt in the form setReturnLocation uses.
	tag.method_10554("ReturnLocations").ifPresent(listTag -> {
		for (int i = 0; i < listTag.size(); i++) {
			listTag.method_10602(i).ifPresent(entry -> entry.method_10558("Player")
					.ifPresent(playerStr -> entry.method_10558("Color").ifPresent(color -> {
						entry.method_10558("Dim").ifPresent(dim -> {
							Optional<Integer> px = entry.method_10550("X");
							Optional<Integer> py = entry.method_10550("Y");
							Optional<Integer> pz = entry.method_10550("Z");
							Optional<Float> yaw = entry.method_10583("Yaw");
							Optional<Float> pitch = entry.method_10583("Pitch");

							if (px.isPresent() && py.isPresent() && pz.isPresent() && yaw.isPresent()
									&& pitch.isPresent()) {
								try {
									UUID playerUUID = UUID.fromString(playerStr);
									class_2338 pos = new class_2338(px.get(), py.get(), pz.get());
									String key = playerUUID.toString() + "_" + color;
									data.returnLocations.put(key,
											new ReturnLocation(dim, pos, yaw.get(), pitch.get()));
								} catch (IllegalArgumentException ignored) {
									// malformed entry - skip
								}
							}
						});
					})));
		}
	});

	// Load placed bags
	tag.method_10554("PlacedBags").ifPresent(listTag -> {
		// Placed bags are appended without the duplicate check of registerPlacedBag, so duplicates
		// in stored data stay duplicated.
		for (int i = 0; i < listTag.size(); i++) {
			listTag.method_10602(i).ifPresent(entry -> entry.method_10558("Owner")
					.ifPresent(ownerStr -> entry.method_10558("Color").ifPresent(color -> {
						entry.method_10558("Dim").ifPresent(dim -> {
							Optional<Integer> px = entry.method_10550("X");
							Optional<Integer> py = entry.method_10550("Y");
							Optional<Integer> pz = entry.method_10550("Z");
							if (px.isPresent() && py.isPresent() && pz.isPresent()) {
								try {
									UUID owner = UUID.fromString(ownerStr);
									class_2338 pos = new class_2338(px.get(), py.get(), pz.get());
									data.placedBags.add(new PlacedBag(owner, color, dim, pos));
								} catch (IllegalArgumentException ignored) {
									// skip malformed
								}
							}
						});
					})));
		}
	});

	return data;
}

private class_2487 toCompound() {
	class_2487 root = new class_2487();

	class_2499 list = new class_2499();
	for (var e : returnLocations.entrySet()) {
		class_2487 entry = new class_2487();
		// split key into player and color (key format is <player>_<color>)
		String key = e.getKey();
		// For "<uuid>_dark_red", the first underscore sits right after the 36-character UUID,
		// giving player "<uuid>" and color "dark_red", so colors may contain underscores. A key
		// with no underscore, or one starting with one, is written whole as Player with an empty
		// Color.
		int idx = key.indexOf('_');
		String playerStr = idx > 0 ? key.substring(0, idx) : key;
		String color = idx > 0 ? key.substring(idx + 1) : "";
		entry.method_10582("Player", playerStr);
		entry.method_10582("Color", color);
		entry.method_10582("Dim", e.getValue().dimension);
		entry.method_10569("X", e.getValue().pos.method_10263());
		entry.method_10569("Y", e.getValue().pos.method_10264());
		entry.method_10569("Z", e.getValue().pos.method_10260());
		entry.method_10548("Yaw", e.getValue().yaw);
		entry.method_10548("Pitch", e.getValue().pitch);
		list.add(entry);
	}
	root.method_10566("ReturnLocations", list);

	// Save placed bags
	class_2499 pbList = new class_2499();
	for (PlacedBag pb : placedBags) {
		class_2487 entry = new class_2487();
		entry.method_10582("Owner", pb.owner.toString());
		// Null color or dimension is written as an empty string; owner has toString called on it,
		// so it must be non-null.
		entry.method_10582("Color", pb.color == null ? "" : pb.color);
		entry.method_10582("Dim", pb.dimension == null ? "" : pb.dimension);
		entry.method_10569("X", pb.pos.method_10263());
		entry.method_10569("Y", pb.pos.method_10264());
		entry.method_10569("Z", pb.pos.method_10260());
		pbList.add(entry);
	}
	root.method_10566("PlacedBags", pbList);

	return root;
}

public class_2487 save() {
	return toCompound();
}

/**
 * Builds a complete compound, then copies each top-level entry into the given tag, replacing
 * same-named keys and keeping any others already there.
 */
public class_2487 save(class_2487 tag) {
	class_2487 src = toCompound();
	for (String k : src.method_10541()) {
		tag.method_10566(k, src.method_10580(k));
	}
	return tag;
}

/**
 * Small immutable return location record
 */
public static final class ReturnLocation {
	public final String dimension;
	public final class_2338 pos;
	public final float yaw;
	public final float pitch;

	public ReturnLocation(String dimension, class_2338 pos, float yaw, float pitch) {
		// dimension and pos are required and a null throws NullPointerException; equals relies on
		// both being non-null.
		this.dimension = Objects.requireNonNull(dimension);
		this.pos = Objects.requireNonNull(pos);
		this.yaw = yaw;
		this.pitch = pitch;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ReturnLocation that))
			return false;
		// Float.compare matches Float.equals, so equality stays consistent with hashCode, which
		// boxes the floats.
		return dimension.equals(that.dimension) && pos.equals(that.pos) && Float.compare(that.yaw, yaw) == 0
				&& Float.compare(that.pitch, pitch) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(dimension, pos, yaw, pitch);
	}
}

/* -------------------- static type factory -------------------- */

private static class_10741<HavenPocketSavedData> createHavenPocketType() {
	// If the lookup of load fails, decoding returns empty data. A call to it that throws fails
	// the decoding, so the stored pocket entries are not replaced by empty data.
	Codec<HavenPocketSavedData> codec;
	try {
		// the loader is private, so it is looked up reflectively
		var loader = HavenPocketSavedData.class.getDeclaredMethod("load", class_2487.class);
		loader.setAccessible(true);
		codec = class_2487.field_25128.xmap(ctag -> {
			try {
				Object res = loader.invoke(null, ctag);
				// A call that returns without throwing but gives anything other than a
				// HavenPocketSavedData falls through to a fresh empty instance.
				if (res instanceof HavenPocketSavedData hp)
					return hp;
			} catch (Throwable t) {
				throw new IllegalStateException("Could not load " + HAVEN_POCKET_DATA_NAME, t);
			}
			return new HavenPocketSavedData();
		}, hpData -> hpData.save(new class_2487()));
	} catch (Throwable t) {
		// fallback to an empty HavenPocketSavedData codec
		codec = class_2487.field_25128.xmap(ctag -> new HavenPocketSavedData(),
				hpData -> hpData.save(new class_2487()));
	}

	// The constructor reference supplies a fresh empty instance when nothing is stored yet; both
	// codec branches encode with save into a new compound.
	return new class_10741<>(HAVEN_POCKET_DATA_NAME, HavenPocketSavedData::new, codec, class_4284.field_45078);
}

/**
 * Although it is declared last, this instance field is initialized before any constructor body
 * runs, so loadFromCompound and the mutators always find the map in place.
 */
private final Map<String, ReturnLocation> returnLocations = new HashMap<>();
}
