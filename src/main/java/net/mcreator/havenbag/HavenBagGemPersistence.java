/*
 * Keeps per-player, per-bag-color gem unlock flags in one static HashMap. Every method returns
 * early or gives false or "" unless the player is a class_3222. unlockGem and saveGemConsumption
 * write flags. isGemUnlocked and getUnlockedGemsString read them. restoreGemsToBagEntity turns the
 * flags into a comma list and hands it to a black bag block entity.
 */
package net.mcreator.havenbag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.havenbag.block.entity.BlackBagBlockBlockEntity;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

/**
 * In-memory gem unlock storage per player and bag color.
 * Key format: "playerUUID_bagColor", each entry maps "gemType_unlocked" to its unlock state.
 * Only server-side players are tracked.
 */
public class HavenBagGemPersistence {
    
    /**
     * Bag color keys. Of these, only BLACK gets special handling here, in restoreGemsToBagEntity.
     */
    public static final String BLACK = "black";
    public static final String BLUE = "blue";
    public static final String BROWN = "brown";
    public static final String GREEN = "green";
    public static final String RED = "red";
    public static final String WHITE = "white";
    public static final String YELLOW = "yellow";
    
    /**
     * Gem type names. getUnlockedGemsString checks only these four, always in this order.
     */
    public static final String MERCHANT = "merchant";
    public static final String DECO = "deco";
    public static final String CRAFTY = "crafty";
    public static final String GARDEN = "garden";
    
    /**
     * The outer key comes from getPlayerBagKey. The inner key is gemType + "_unlocked", so a
     * merchant flag is stored under "merchant_unlocked".
     */
    private static final Map<String, Map<String, Boolean>> playerGemData = new HashMap<>();
    
    private static String getPlayerBagKey(UUID playerUUID, String bagColor) {
        // For example, a player's black bag maps to "<uuid>_black", so each color gets its own gem
        // set.
        return playerUUID.toString() + "_" + bagColor;
    }
    
    public static boolean isGemUnlocked(class_1657 player, String bagColor, String gemType) {
        if (!(player instanceof class_3222)) return false;
        String key = getPlayerBagKey(player.method_5667(), bagColor);
        Map<String, Boolean> bagData = playerGemData.get(key);
        // The result is false when the bag has no entry or when the flag was never set.
        if (bagData == null) return false;
        return bagData.getOrDefault(gemType + "_unlocked", false);
    }
    
    public static void unlockGem(class_1657 player, String bagColor, String gemType) {
        if (!(player instanceof class_3222)) return;
        String key = getPlayerBagKey(player.method_5667(), bagColor);
        // The inner map is created on the first unlock. Unlocking the same gem again just writes
        // true again.
        Map<String, Boolean> bagData = playerGemData.computeIfAbsent(key, k -> new HashMap<>());
        bagData.put(gemType + "_unlocked", true);
        System.out.println("[DEBUG] Unlocked " + gemType + " gem for " + bagColor + " bag (player: " + player.method_5477().getString() + ")");
    }
    
    /**
     * A gem type outside the four constants is never listed here, even if unlockGem stored it.
     */
    public static String getUnlockedGemsString(class_1657 player, String bagColor) {
        if (!(player instanceof class_3222)) return "";
        String key = getPlayerBagKey(player.method_5667(), bagColor);
        Map<String, Boolean> bagData = playerGemData.get(key);
        if (bagData == null) return "";
        
        StringBuilder sb = new StringBuilder();
        if (bagData.getOrDefault(MERCHANT + "_unlocked", false)) {
            sb.append(MERCHANT).append(",");
        }
        if (bagData.getOrDefault(DECO + "_unlocked", false)) {
            sb.append(DECO).append(",");
        }
        if (bagData.getOrDefault(CRAFTY + "_unlocked", false)) {
            sb.append(CRAFTY).append(",");
        }
        if (bagData.getOrDefault(GARDEN + "_unlocked", false)) {
            sb.append(GARDEN).append(",");
        }
        
        // Drops the trailing comma. With merchant and garden unlocked, the builder holds
        // "merchant,garden," and this returns "merchant,garden".
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }
    
    /**
     * bagEntity is only acted on when the color is BLACK, the entity is a BlackBagBlockBlockEntity
     * and at least one of the four gems is unlocked. Any other case does nothing.
     */
    public static void restoreGemsToBagEntity(class_1657 player, String bagColor, Object bagEntity) {
        if (!(player instanceof class_3222)) return;
        
        String unlockedGems = getUnlockedGemsString(player, bagColor);
        if (!unlockedGems.isEmpty() && BLACK.equals(bagColor) && 
            bagEntity instanceof BlackBagBlockBlockEntity blackBag) {
            blackBag.restoreConsumedGemsFromItem(unlockedGems);
            System.out.println("[DEBUG] Restored global gems to black bag: " + unlockedGems);
        }
    }
    
    public static void saveGemConsumption(class_1657 player, String bagColor, String gemType) {
        // Only delegates, so it has the same class_3222 check and the same key format as
        // unlockGem.
        unlockGem(player, bagColor, gemType);
    }
}
