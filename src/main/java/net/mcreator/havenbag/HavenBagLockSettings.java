/*
 * Resolves the player, mob and break locks of a haven bag, keyed by owner UUID and bag colour,
 * reading those two keys from either an item stack or a placed bag block entity. All settings live
 * in one HavenBagLockSettingsSavedData fetched from the overworld when it exists, so a bag keeps
 * the same settings in every dimension. getOrCreate returns the stored settings and, on a first
 * lookup, stores the fallback, so even reads can write. Block-entity lookups build that fallback
 * from the block entity's own allow flags, inverted, and menu snapshots bundle owner, colour and
 * resolved settings together.
 */
package net.mcreator.havenbag;

import java.util.Locale;
import java.util.UUID;

import net.mcreator.havenbag.block.entity.BlackBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.BlueBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.GreenBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.RedBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.YellowBagBlockBlockEntity;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class HavenBagLockSettings {
	/**
	 * Used whenever the owner or colour is missing or unknown: all three locks on.
	 */
	public static final Settings DEFAULT_SETTINGS = new Settings(true, true, true);

	/**
	 * Input with no level, no owner or no colour returns the fallback, or DEFAULT_SETTINGS when it
	 * is null, without touching storage. Otherwise the first call for an owner and colour stores
	 * the resolved fallback. Later calls return that stored value and ignore whatever fallback
	 * they pass.
	 */
	public static Settings getOrCreate(class_3218 level, UUID ownerUUID, String bagColor, Settings fallback) {
		if (level == null || ownerUUID == null || bagColor == null || bagColor.isEmpty())
			return fallbackOrDefault(fallback);

		class_3218 storageLevel = getStorageLevel(level);
		HavenBagLockSettingsSavedData data = HavenBagLockSettingsSavedData.get(storageLevel);
		// The colour is lowercased here and again inside the saved data's key, so "Blue" and
		// "blue" share one entry.
		Settings current = data.getSettings(ownerUUID, normalizeColor(bagColor));
		if (current != null)
			return current;

		Settings resolved = fallbackOrDefault(fallback);
		data.putSettings(ownerUUID, normalizeColor(bagColor), resolved);
		return resolved;
	}

	/**
	 * Overwrites the stored entry and returns what was stored; a null settings argument stores
	 * DEFAULT_SETTINGS. With invalid keys nothing is written and only the resolved value is
	 * returned.
	 */
	public static Settings save(class_3218 level, UUID ownerUUID, String bagColor, Settings settings) {
		if (level == null || ownerUUID == null || bagColor == null || bagColor.isEmpty())
			return fallbackOrDefault(settings);

		class_3218 storageLevel = getStorageLevel(level);
		HavenBagLockSettingsSavedData data = HavenBagLockSettingsSavedData.get(storageLevel);
		return data.putSettings(ownerUUID, normalizeColor(bagColor), fallbackOrDefault(settings));
	}

	public static Settings getOrCreateForBlockEntity(class_3218 level, class_2586 blockEntity, UUID ownerUUID, String bagColor, boolean allowsPlayersFallback, boolean allowsEntitiesFallback) {
		// The block entity's flags say what is allowed and the settings say what is locked, hence
		// the inversion; break lock starts on. Example: allowsPlayers true and allowsEntities
		// false give Settings(false, true, true). This only takes effect when no entry is stored
		// yet.
		Settings fallback = new Settings(!allowsPlayersFallback, !allowsEntitiesFallback, true);
		return getOrCreate(level, ownerUUID, bagColor, fallback);
	}

	public static UUID getOwnerUUID(class_1799 stack) {
		if (stack == null || stack.method_7960())
			return null;
		// Reads the owner from the stack's custom data, using an empty default when the stack
		// carries none, so a stack without owner data returns null instead of failing.
		class_9279 customData = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
		class_2487 entityTag = customData.method_57461();
		// Both halves must be present; a half that can't be read as a long falls back to 0.
		if (!entityTag.method_10545("OwnerUUIDMost") || !entityTag.method_10545("OwnerUUIDLeast"))
			return null;
		return new UUID(entityTag.method_10537("OwnerUUIDMost").orElse(0L), entityTag.method_10537("OwnerUUIDLeast").orElse(0L));
	}

	public static String getBagColor(class_1799 stack) {
		if (stack == null || stack.method_7960())
			return null;
		class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
		if (itemId == null)
			return null;
		String path = itemId.method_12832();
		// The colour is matched by substring against the item's registry path in this fixed order,
		// and the first hit wins: a path such as "blue_bag" yields "blue". A path with no match
		// yields null.
		if (path.contains("black"))
			return "black";
		if (path.contains("blue"))
			return "blue";
		if (path.contains("brown"))
			return "brown";
		if (path.contains("green"))
			return "green";
		if (path.contains("red"))
			return "red";
		if (path.contains("white"))
			return "white";
		if (path.contains("yellow"))
			return "yellow";
		return null;
	}

	/**
	 * Maps each bag block entity type to its colour; null or any other block entity gives null.
	 */
	public static String getBagColor(class_2586 blockEntity) {
		if (blockEntity instanceof BlackBagBlockBlockEntity)
			return "black";
		if (blockEntity instanceof BlueBagBlockBlockEntity)
			return "blue";
		if (blockEntity instanceof BrownBagBlockBlockEntity)
			return "brown";
		if (blockEntity instanceof GreenBagBlockBlockEntity)
			return "green";
		if (blockEntity instanceof RedBagBlockBlockEntity)
			return "red";
		if (blockEntity instanceof WhiteBagBlockBlockEntity)
			return "white";
		if (blockEntity instanceof YellowBagBlockBlockEntity)
			return "yellow";
		return null;
	}

	/**
	 * Resolves the overworld through the level's server and falls back to the given level when it
	 * can't be found, so all lock settings share one store wherever the bag stands.
	 */
	public static class_3218 getStorageLevel(class_3218 level) {
		class_5321<class_1937> overworldKey = class_5321.method_29179(
				class_7924.field_41223,
				class_2960.method_60654("minecraft:overworld")
		);
		class_3218 overworld = level.method_8503().method_3847(overworldKey);
		return overworld != null ? overworld : level;
	}

	public static MenuSnapshot createBlockMenuSnapshot(class_3218 level, class_2338 pos) {
		// The block entity at pos may be absent; both lookups below then return null, and the
		// snapshot carries DEFAULT_SETTINGS with a null owner and colour.
		class_2586 blockEntity = level.method_8321(pos);
		String bagColor = getBagColor(blockEntity);
		UUID ownerUUID = getOwnerUUID(blockEntity);
		Settings settings;
		if (bagColor == null || ownerUUID == null)
			settings = DEFAULT_SETTINGS;
		else
			settings = switch (bagColor) {
				// Each case re-checks the concrete type to reach its allow flags; a colour that
				// doesn't match its type falls back to DEFAULT_SETTINGS.
				case "black" -> blockEntity instanceof BlackBagBlockBlockEntity blackBag
						? getOrCreateForBlockEntity(level, blackBag, ownerUUID, bagColor, blackBag.allowsPlayers(), blackBag.allowsEntities())
						: DEFAULT_SETTINGS;
				case "blue" -> blockEntity instanceof BlueBagBlockBlockEntity blueBag
						? getOrCreateForBlockEntity(level, blueBag, ownerUUID, bagColor, blueBag.allowsPlayers(), blueBag.allowsEntities())
						: DEFAULT_SETTINGS;
				case "brown" -> blockEntity instanceof BrownBagBlockBlockEntity brownBag
						? getOrCreateForBlockEntity(level, brownBag, ownerUUID, bagColor, brownBag.allowsPlayers(), brownBag.allowsEntities())
						: DEFAULT_SETTINGS;
				case "green" -> blockEntity instanceof GreenBagBlockBlockEntity greenBag
						? getOrCreateForBlockEntity(level, greenBag, ownerUUID, bagColor, greenBag.allowsPlayers(), greenBag.allowsEntities())
						: DEFAULT_SETTINGS;
				case "red" -> blockEntity instanceof RedBagBlockBlockEntity redBag
						? getOrCreateForBlockEntity(level, redBag, ownerUUID, bagColor, redBag.allowsPlayers(), redBag.allowsEntities())
						: DEFAULT_SETTINGS;
				case "white" -> blockEntity instanceof WhiteBagBlockBlockEntity whiteBag
						? getOrCreateForBlockEntity(level, whiteBag, ownerUUID, bagColor, whiteBag.allowsPlayers(), whiteBag.allowsEntities())
						: DEFAULT_SETTINGS;
				case "yellow" -> blockEntity instanceof YellowBagBlockBlockEntity yellowBag
						? getOrCreateForBlockEntity(level, yellowBag, ownerUUID, bagColor, yellowBag.allowsPlayers(), yellowBag.allowsEntities())
						: DEFAULT_SETTINGS;
				default -> DEFAULT_SETTINGS;
			};
		return new MenuSnapshot(ownerUUID, bagColor, settings);
	}

	public static MenuSnapshot createItemMenuSnapshot(class_3218 level, class_1799 stack) {
		UUID ownerUUID = getOwnerUUID(stack);
		String bagColor = getBagColor(stack);
		// getOrCreate absorbs a null owner or colour by returning DEFAULT_SETTINGS without storing
		// anything.
		Settings settings = getOrCreate(level, ownerUUID, bagColor, DEFAULT_SETTINGS);
		return new MenuSnapshot(ownerUUID, bagColor, settings);
	}

	/**
	 * Builds settings straight from a bag block entity's own allow flags, inverted into locks with
	 * break lock on, without looking at stored data; other block entities get DEFAULT_SETTINGS.
	 */
	public static Settings readLegacySettings(class_2586 blockEntity) {
		if (blockEntity instanceof BlackBagBlockBlockEntity blackBag)
			return new Settings(!blackBag.allowsPlayers(), !blackBag.allowsEntities(), true);
		if (blockEntity instanceof BlueBagBlockBlockEntity blueBag)
			return new Settings(!blueBag.allowsPlayers(), !blueBag.allowsEntities(), true);
		if (blockEntity instanceof BrownBagBlockBlockEntity brownBag)
			return new Settings(!brownBag.allowsPlayers(), !brownBag.allowsEntities(), true);
		if (blockEntity instanceof GreenBagBlockBlockEntity greenBag)
			return new Settings(!greenBag.allowsPlayers(), !greenBag.allowsEntities(), true);
		if (blockEntity instanceof RedBagBlockBlockEntity redBag)
			return new Settings(!redBag.allowsPlayers(), !redBag.allowsEntities(), true);
		if (blockEntity instanceof WhiteBagBlockBlockEntity whiteBag)
			return new Settings(!whiteBag.allowsPlayers(), !whiteBag.allowsEntities(), true);
		if (blockEntity instanceof YellowBagBlockBlockEntity yellowBag)
			return new Settings(!yellowBag.allowsPlayers(), !yellowBag.allowsEntities(), true);
		return DEFAULT_SETTINGS;
	}

	/**
	 * Returns false for missing arguments, for a block that isn't an owned bag, and for the owner.
	 * For anyone else, the stored break lock decides.
	 */
	public static boolean isBreakLockedForNonOwner(class_3218 level, class_2338 pos, class_1657 player) {
		if (level == null || pos == null || player == null)
			return false;
		class_2586 blockEntity = level.method_8321(pos);
		UUID ownerUUID = getOwnerUUID(blockEntity);
		String bagColor = getBagColor(blockEntity);
		if (ownerUUID == null || bagColor == null || ownerUUID.equals(player.method_5667()))
			return false;
		// The legacy locks are inverted back into allow flags so that getOrCreateForBlockEntity
		// can invert them again. For example, allowsPlayers true gives playerLock false, so true
		// is passed, and the fallback gets playerLock false. As with any getOrCreate call, the
		// first check for a bag stores that fallback.
		Settings settings = getOrCreateForBlockEntity(level, blockEntity, ownerUUID, bagColor, !readLegacySettings(blockEntity).playerLock(), !readLegacySettings(blockEntity).mobLock());
		return settings.breakLock();
	}

	/**
	 * Reads the owner recorded on a placed bag of any colour; null for other or absent block
	 * entities.
	 */
	public static UUID getOwnerUUID(class_2586 blockEntity) {
		if (blockEntity instanceof BlackBagBlockBlockEntity blackBag)
			return blackBag.getOwnerUUID();
		if (blockEntity instanceof BlueBagBlockBlockEntity blueBag)
			return blueBag.getOwnerUUID();
		if (blockEntity instanceof BrownBagBlockBlockEntity brownBag)
			return brownBag.getOwnerUUID();
		if (blockEntity instanceof GreenBagBlockBlockEntity greenBag)
			return greenBag.getOwnerUUID();
		if (blockEntity instanceof RedBagBlockBlockEntity redBag)
			return redBag.getOwnerUUID();
		if (blockEntity instanceof WhiteBagBlockBlockEntity whiteBag)
			return whiteBag.getOwnerUUID();
		if (blockEntity instanceof YellowBagBlockBlockEntity yellowBag)
			return yellowBag.getOwnerUUID();
		return null;
	}

	private static Settings fallbackOrDefault(Settings settings) {
		return settings != null ? settings : DEFAULT_SETTINGS;
	}

	/**
	 * Locale.ROOT keeps lowercasing independent of the system locale.
	 */
	private static String normalizeColor(String bagColor) {
		return bagColor.toLowerCase(Locale.ROOT);
	}

	/**
	 * true means locked: against players, against entities, and against breaking by non-owners,
	 * respectively.
	 */
	public record Settings(boolean playerLock, boolean mobLock, boolean breakLock) {
	}

	/**
	 * ownerId and bagColor may be null when they couldn't be read; as built here, settings is
	 * never null.
	 */
	public record MenuSnapshot(UUID ownerId, String bagColor, Settings settings) {
	}
}
