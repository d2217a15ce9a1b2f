/*
 * Keeps a record of pocket ids whose structure was placed, expansion keys built from a pocket id
 * and a direction, and per-pocket color, parent and owner ids, and converts them to and from a
 * compound tag with one list per collection. Instances come from get, which goes through
 * ReturnLocationSavedData. There, the stored type's decoder reflectively calls the private load,
 * which fills a new instance through loadFromTag, and its encoder calls save. Each mutator calls
 * method_80 only when the stored content really changes, so repeating a call with the same values
 * does nothing.
 */
package net.mcreator.havenbag;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3218;

/**
 * Stores placed structures, expansions and per-pocket color, parent and owner
 * entries.
 */
public class HavenPocketSavedData extends class_18 {
private static final String DATA_NAME = "haven_pocket_data";
private final Set<UUID> structuresPlaced = new HashSet<>();
/**
 * Each element has the form "<pocket uuid>_<direction>", built by expansionKey.
 */
private final Set<String> expansionsPlaced = new HashSet<>();
private final Map<UUID, String> pocketColors = new HashMap<>();
private final Map<UUID, UUID> pocketParents = new HashMap<>();
private final Map<UUID, UUID> pocketOwners = new HashMap<>();

/**
 * createHavenPocketType in ReturnLocationSavedData finds this method by this exact name and its
 * single compound parameter, so renaming it or changing its parameters makes that lookup fail and
 * stored data then decodes as empty.
 */
private static HavenPocketSavedData load(class_2487 tag) {
	HavenPocketSavedData data = new HavenPocketSavedData();
	data.loadFromTag(tag);
	return data;
}

public static HavenPocketSavedData get(class_3218 level) {
	return ReturnLocationSavedData.getHavenPocketSavedData(level);
}

/**
 * Each section is read only if its list is present, and entries are merged into the collections
 * already held. An entry whose UUID text does not parse is dropped on its own, so one bad entry
 * never discards the rest of the list.
 */
private void loadFromTag(class_2487 tag) {
	tag.method_10554("Structures").ifPresent(structureList -> {
		for (int i = 0; i < structureList.size(); i++) {
			structureList.method_10608(i).ifPresent(s -> {
				try

				{
					structuresPlaced.add(UUID.fromString(s));
				} catch (IllegalArgumentException ignore) {
					// skip malformed
				}
			});
		}
	});

	tag.method_10554("Expansions").ifPresent(expansionList -> {
		for (int i = 0; i < expansionList.size(); i++) {
			expansionList.method_10608(i).ifPresent(s -> expansionsPlaced.add(s));
		}
	});

	tag.method_10554("PocketColors").ifPresent(colorList -> {
		for (int i = 0; i < colorList.size(); i++) {
			colorList.method_10602(i).ifPresent(colorTag -> {
				// An entry is kept only if both Id and Color exist and Id parses as a UUID.
				if (colorTag.method_10545("Id") && colorTag.method_10545("Color")) {
					colorTag.method_10558("Id").ifPresent(idStr -> colorTag.method_10558("Color").ifPresent(color -> {
						try {
							pocketColors.put(UUID.fromString(idStr), color);
						} catch (IllegalArgumentException ignore) {
						}
					}));
				}
			});
		}
	});

	tag.method_10554("PocketParents").ifPresent(parentList -> {
		for (int i = 0; i < parentList.size(); i++) {
			parentList.method_10602(i).ifPresent(parentTag -> {
				if (parentTag.method_10545("Id") && parentTag.method_10545("Parent")) {
					parentTag.method_10558("Id").ifPresent(idStr -> parentTag.method_10558("Parent").ifPresent(parentStr -> {
						try {
							UUID child = UUID.fromString(idStr);
							// An empty Parent string, which save writes for a null value, loads as
							// no entry, so getPocketParent then returns null for that child.
							if (parentStr == null || parentStr.isEmpty()) {
								// explicit "no parent" marker was saved
							} else {
								UUID parent = UUID.fromString(parentStr);
								pocketParents.put(child, parent);
							}
						} catch (IllegalArgumentException ignore) {
							// malformed -> skip
						}
					}));
				}
			});
		}
	});

	tag.method_10554("PocketOwners").ifPresent(ownerList -> {
		for (int i = 0; i < ownerList.size(); i++) {
			ownerList.method_10602(i).ifPresent(ownerTag -> {
				if (ownerTag.method_10545("Id") && ownerTag.method_10545("Owner")) {
					ownerTag.method_10558("Id").ifPresent(idStr -> ownerTag.method_10558("Owner").ifPresent(owner -> {
						try {
							UUID pocket = UUID.fromString(idStr);
							// As in the parent section, an empty Owner string leaves the pocket
							// without an owner entry.
							if (owner == null || owner.isEmpty()) {
								// explicit clear
							} else {
								UUID own = UUID.fromString(owner);
								pocketOwners.put(pocket, own);
							}
						} catch (IllegalArgumentException ignore) {
						}
					}));
				}
			});
		}
	});
}

/**
 * Writes into a fresh compound; the overload below fills the given compound and returns that same
 * object.
 */
public class_2487 save() {
	class_2487 tag = new class_2487();
	return save(tag);
}

public class_2487 save(class_2487 tag) {
	// Lists come out in HashSet or HashMap iteration order, not insertion order; loadFromTag does
	// not depend on order.
	class_2499 sList = new class_2499();
	for (UUID id : structuresPlaced) {
		sList.add(class_2519.method_23256(id.toString()));
	}
	tag.method_10566("Structures", sList);

	class_2499 eList = new class_2499();
	for (String e : expansionsPlaced) {
		eList.add(class_2519.method_23256(e));
	}
	tag.method_10566("Expansions", eList);

	class_2499 pcList = new class_2499();
	for (var en : pocketColors.entrySet()) {
		class_2487 pcTag = new class_2487();
		pcTag.method_10582("Id", en.getKey().toString());
		pcTag.method_10582("Color", en.getValue());
		pcList.add(pcTag);
	}
	tag.method_10566("PocketColors", pcList);

	// save parents. If a parent is null, save empty string (explicit cleared)
	class_2499 parentList = new class_2499();
	for (var en : pocketParents.entrySet()) {
		class_2487 pt = new class_2487();
		pt.method_10582("Id", en.getKey().toString());
		UUID parent = en.getValue();
		pt.method_10582("Parent", parent == null ? "" : parent.toString());
		parentList.add(pt);
	}
	tag.method_10566("PocketParents", parentList);

	class_2499 ownerList = new class_2499();
	for (var en : pocketOwners.entrySet()) {
		class_2487 ot = new class_2487();
		ot.method_10582("Id", en.getKey().toString());
		UUID own = en.getValue();
		ot.method_10582("Owner", own == null ? "" : own.toString());
		ownerList.add(ot);
	}
	tag.method_10566("PocketOwners", ownerList);

	return tag;
}

public boolean isStructurePlaced(UUID id) {
	return structuresPlaced.contains(id);
}

public void markStructurePlaced(UUID id) {
	// Set.add returns false for an id already present, so method_80 runs only on the first mark.
	if (structuresPlaced.add(id))
		method_80();
}

public boolean hasExpansion(UUID id, String direction) {
	return expansionsPlaced.contains(expansionKey(id, direction));
}

public void markExpansion(UUID id, String direction) {
	if (expansionsPlaced.add(expansionKey(id, direction)))
		method_80();
}

/**
 * color must not be null, because color.equals(prev) would throw; a color equal to the stored one
 * leaves the data unchanged.
 */
public void registerPocketColor(UUID id, String color) {
	String prev = pocketColors.get(id);
	if (!color.equals(prev)) {
		pocketColors.put(id, color);
		method_80();
	}
}

public String getPocketColor(UUID id) {
	return pocketColors.get(id);
}

/**
 * Register/set a parent for a pocket (child -> parent). Pass null to clear the
 * parent entry.
 */
public void registerPocketParent(UUID child, UUID parent) {
	UUID prev = pocketParents.get(child);
	if (parent == null) {
		// clear only if a parent was registered
		if (prev != null) {
			pocketParents.remove(child);
			method_80();
		}
	} else {
		// parent.equals(prev) is false when prev is null, so a first registration stores;
		// registering the same parent again is a no-op.
		if (!parent.equals(prev)) {
			pocketParents.put(child, parent);
			method_80();
		}
	}
}

/**
 * Only set a parent if no parent is currently registered.
 */
public void registerPocketParentIfAbsent(UUID child, UUID parent) {
	// Unlike registerPocketParent, a null parent does not clear anything, and an existing parent
	// is never replaced.
	if (parent == null)
		return;
	UUID prev = pocketParents.get(child);
	if (prev == null) {
		pocketParents.put(child, parent);
		method_80();
	}
}

public UUID getPocketParent(UUID child) {
	return pocketParents.get(child);
}

/**
 * Register/set an owner for a pocket (pocket -> owner). Pass null to clear the
 * owner entry.
 */
public void registerPocketOwner(UUID pocket, UUID owner) {
	UUID prev = pocketOwners.get(pocket);
	if (owner == null) {
		if (prev != null) {
			pocketOwners.remove(pocket);
			method_80();
		}
	} else {
		// Same change check as registerPocketParent: null removes an existing owner, a new or
		// different owner is stored, and an equal one does nothing.
		if (!owner.equals(prev)) {
			pocketOwners.put(pocket, owner);
			method_80();
		}
	}
}

public UUID getPocketOwner(UUID pocket) {
	return pocketOwners.get(pocket);
}

/* ====== Read-only accessors ====== */
public Set<UUID> getAllPocketIds() {
	// This is an unmodifiable view, so it reflects later marks. It holds only ids that were marked
	// or loaded as placed structures, not ids known only through colors, parents or owners.
	return Collections.unmodifiableSet(structuresPlaced);
}

public Set<String> getAllExpansionKeys() {
	return Collections.unmodifiableSet(expansionsPlaced);
}

public Map<UUID, String> getPocketColorMap() {
	return Collections.unmodifiableMap(pocketColors);
}

/**
 * For example, pocket id U and direction "north" give "U_north"; hasExpansion and markExpansion
 * both build their keys through this method, so they always agree.
 */
private static String expansionKey(UUID id, String dir) {
	return id.toString() + "_" + dir;
}
}
