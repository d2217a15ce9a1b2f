/*
 * Persists lock settings in one map keyed by owner UUID and lowercased colour joined with "|". get
 * builds the saved-data factory, which creates an empty instance or decodes one through load, and
 * method_75 writes the map back as an "Entries" list of compound tags. putSettings calls method_80
 * only when a value actually changes, and loading clears the map before refilling it from the tag.
 */
package net.mcreator.havenbag;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public class HavenBagLockSettingsSavedData extends class_18 {
	private static final String DATA_NAME = "haven_bag_lock_settings";
	/**
	 * Keys are built only by key(), so colour lookups ignore case.
	 */
	private final Map<String, HavenBagLockSettings.Settings> settingsByKey = new HashMap<>();

	public HavenBagLockSettingsSavedData() {
	}

	private HavenBagLockSettingsSavedData(class_2487 tag, class_7225.class_7874 lookupProvider) {
		loadFromTag(tag);
	}

	private static HavenBagLockSettingsSavedData load(class_2487 tag, class_7225.class_7874 lookupProvider) {
		return new HavenBagLockSettingsSavedData(tag, lookupProvider);
	}

	public static HavenBagLockSettingsSavedData get(class_3218 level) {
		// The codec decodes a tag through load and encodes by writing into a fresh tag through
		// method_75; the lookup provider is passed as null in both directions.
		class_10741<HavenBagLockSettingsSavedData> factory = new class_10741<>(DATA_NAME, HavenBagLockSettingsSavedData::new, class_2487.field_25128.xmap(tag -> load(tag, null), data -> data.method_75(new class_2487(), null)), class_4284.field_19212);
		return level.method_17983().method_17924(factory);
	}

	private void loadFromTag(class_2487 tag) {
		this.settingsByKey.clear();
		// A missing list reads as empty, leaving no settings.
		class_2499 entries = tag.method_10554("Entries").orElse(new class_2499());
		for (int i = 0; i < entries.size(); i++) {
			class_2487 entry = entries.method_10602(i).orElse(new class_2487());
			// Entries lacking an owner or a colour are skipped.
			if (!entry.method_10545("Owner") || !entry.method_10545("Color"))
				continue;
			// An owner string that isn't a valid UUID makes UUID.fromString throw
			// IllegalArgumentException, and only that entry is dropped.
			try {
				UUID owner = UUID.fromString(entry.method_10558("Owner").orElse(""));
				String color = entry.method_10558("Color").orElse("");
				// Missing PlayerLock and MobLock read as false, but a missing BreakLock reads as
				// true.
				this.settingsByKey.put(key(owner, color), new HavenBagLockSettings.Settings(entry.method_10577("PlayerLock").orElse(false), entry.method_10577("MobLock").orElse(false), entry.method_10545("BreakLock") ? entry.method_10577("BreakLock").orElse(false) : true));
			} catch (IllegalArgumentException ignored) {
			}
		}
	}

	public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookupProvider) {
		class_2499 entries = new class_2499();
		for (Map.Entry<String, HavenBagLockSettings.Settings> mapEntry : this.settingsByKey.entrySet()) {
			// A UUID's text form contains no "|", so splitting at the first one recovers owner and
			// colour even if the colour itself contains "|".
			String[] parts = mapEntry.getKey().split("\\|", 2);
			if (parts.length != 2)
				continue;
			class_2487 entry = new class_2487();
			entry.method_10582("Owner", parts[0]);
			entry.method_10582("Color", parts[1]);
			HavenBagLockSettings.Settings settings = mapEntry.getValue();
			entry.method_10556("PlayerLock", settings.playerLock());
			entry.method_10556("MobLock", settings.mobLock());
			entry.method_10556("BreakLock", settings.breakLock());
			entries.add(entry);
		}
		tag.method_10566("Entries", entries);
		return tag;
	}

	public HavenBagLockSettings.Settings getSettings(UUID ownerUUID, String bagColor) {
		if (ownerUUID == null || bagColor == null || bagColor.isEmpty())
			return null;
		return this.settingsByKey.get(key(ownerUUID, bagColor));
	}

	/**
	 * Returns null when any argument is invalid, otherwise the settings passed in.
	 */
	public HavenBagLockSettings.Settings putSettings(UUID ownerUUID, String bagColor, HavenBagLockSettings.Settings settings) {
		if (ownerUUID == null || bagColor == null || bagColor.isEmpty() || settings == null)
			return null;
		String key = key(ownerUUID, bagColor);
		HavenBagLockSettings.Settings previous = this.settingsByKey.put(key, settings);
		// Records compare by value, so re-storing equal settings skips method_80; a first insert
		// has a null previous value and always calls it.
		if (!settings.equals(previous))
			this.method_80();
		return settings;
	}

	public boolean hasSettings(UUID ownerUUID, String bagColor) {
		if (ownerUUID == null || bagColor == null || bagColor.isEmpty())
			return false;
		return this.settingsByKey.containsKey(key(ownerUUID, bagColor));
	}

	private static String key(UUID ownerUUID, String bagColor) {
		return ownerUUID.toString() + "|" + bagColor.toLowerCase(Locale.ROOT);
	}
}
