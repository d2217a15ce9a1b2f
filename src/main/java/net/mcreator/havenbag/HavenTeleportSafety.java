package net.mcreator.havenbag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;

/**
 * Entities the bag has just moved into their pocket land without fall damage for a short while.
 * Held only in memory, like the bag procedure's own maps.
 */
public class HavenTeleportSafety {
	private static final long ENTRY_FALL_IMMUNITY_MS = 5000;
	private static final Map<UUID, Long> entryImmunityUntil = new HashMap<>();

	public static void markEntry(class_1297 entity) {
		entryImmunityUntil.put(entity.method_5667(), System.currentTimeMillis() + ENTRY_FALL_IMMUNITY_MS);
	}

	public static boolean hasEntryFallImmunity(class_1297 entity) {
		Long until = entryImmunityUntil.get(entity.method_5667());
		return until != null && System.currentTimeMillis() < until;
	}
}
