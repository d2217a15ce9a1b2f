/*
 * Implements the black haven bag as an item whose custom data holds a pocket UUID, an owner UUID
 * and name, a ConsumedGems list, and optional StoredGems and LeadCount. Crafting it, or holding it
 * while it has no owner, stamps ownership into that data, and the tooltip reads it back. Using it
 * on a block places BLACK_BAG_BLOCK in the adjacent air space, then copies the pocket UUID, owner,
 * gems and lead/string items into the block entity. The pocket UUID is an MD5 of the owner UUID
 * plus BAG_COLOR, so every black bag derived for one player gets the same pocket UUID.
 */
package net.mcreator.havenbag.item;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.mcreator.havenbag.HavenBagGemPersistence;
import net.mcreator.havenbag.HavenBagPlacementTracker;
import net.mcreator.havenbag.block.entity.BlackBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.minecraft.class_10712;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class HavenBagBlackItem extends class_1792 {

/**
 * This string is hashed into the pocket UUID. Changing it changes every newly derived UUID, while
 * stacks that already store one keep their old value.
 */
private static final String BAG_COLOR = "BLACK";

public HavenBagBlackItem(class_1792.class_1793 properties) {
    // Stacks are capped at one item, so each bag keeps its own custom data.
    super(properties.method_7894(class_1814.field_8904).method_7889(1).method_24359());
}

@Override
public void method_67187(class_1799 itemstack,
        class_1792.class_9635 context, class_10712 tooltipDisplay,
        Consumer<class_2561> componentConsumer,
        class_1836 flag) {
    super.method_67187(itemstack, context, tooltipDisplay, componentConsumer, flag);
    
    // Base description
    componentConsumer
            .accept(class_2561.method_43471("item.havenbag.haven_bag_black.description_0"));
    componentConsumer
            .accept(class_2561.method_43471("item.havenbag.haven_bag_black.description_1"));
    componentConsumer
            .accept(class_2561.method_43471("item.havenbag.haven_bag_black.description_2"));

    // Show which gems this bag has, read from the item's custom data
    class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();

    int gemCount = 0;
    List<String> appliedGems = new ArrayList<>();

    // Show gems that are applied to this specific bag instance
    // Use ConsumedGems as the source of truth
    if (tag.method_10545("ConsumedGems")) {
        // ConsumedGems is a comma-separated string: "garden, deco" splits and trims to ["garden",
        // "deco"]. The empty check stops "" from becoming one blank entry. Duplicates are kept and
        // counted.
        tag.method_10558("ConsumedGems").ifPresent(consumedGemsStr -> {
            if (!consumedGemsStr.isEmpty()) {
                String[] gems = consumedGemsStr.split(",");
                for (String gem : gems) {
                    appliedGems.add(gem.trim());
                }
            }
        });
    }

    gemCount = appliedGems.size();

    // Always show gem count
    componentConsumer.accept(class_2561.method_43470("§5✦ Applied Gems: §e" + gemCount + "§7/§e4"));
    for (String gem : appliedGems) {
        // The four known ids map to coloured names, and any other id is shown exactly as stored.
        String displayName = switch (gem) {
            case "garden" -> "§2Garden";
            case "deco" -> "§bDeco";
            case "merchant" -> "§6Merchant";
            case "crafty" -> "§aCrafty";
            default -> gem;
        };
        componentConsumer.accept(class_2561.method_43470("  §8• " + displayName));
    }

    // Show owner info
    UUID ownerUUID = getOwnerUUID(itemstack);
    // The owner line needs both UUID halves. If there is no usable name, it shows the UUID's first
    // 8 characters plus "...". getOwnerName gives "Unknown" when the key exists but is not a
    // string.
    if (ownerUUID != null) {
        String ownerName = getOwnerName(itemstack);
        if (ownerName != null && !ownerName.isEmpty()) {
            componentConsumer.accept(class_2561.method_43470("§6Owner: §e" + ownerName));
        } else {
            String ownerDisplay = ownerUUID.toString().substring(0, 8) + "...";
            componentConsumer.accept(class_2561.method_43470("§6Owner: §e" + ownerDisplay));
        }
    }
}

// Right-click to place the block in the world
@Override
public class_1269 method_7884(class_1838 context) {
    class_1937 world = context.method_8045();
    class_1657 player = context.method_8036();
    class_1799 itemstack = context.method_8041();
    class_2338 clickedPos = context.method_8037();

    if (player != null) {
        // Get or generate pocket UUID for this bag
        UUID pocketUUID = getPocketUUID(itemstack);
        if (pocketUUID == null) {
            // First time placing this bag - use the bag owner's UUID if available, otherwise player's UUID
            UUID ownerUUID = getOwnerUUID(itemstack);
            // The owner's UUID is preferred. An ownerless bag is keyed to whoever uses it, and the
            // result is the same UUID that crafting would give that player.
            if (ownerUUID != null) {
                pocketUUID = generatePocketUUID(ownerUUID, BAG_COLOR);
                setPocketUUID(itemstack, pocketUUID);
            } else {
                pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
                setPocketUUID(itemstack, pocketUUID);
            }
        }

        if (!world.method_8608()) {
            // Debug output
            System.out.println("[DEBUG] Placing BLACK bag with UUID: " + pocketUUID);
        }

        // The target is the block next to the clicked one on the clicked face, and placement only
        // happens when that space is air.
        class_2338 placePos = clickedPos.method_10093(context.method_8038());
        
        if (world.method_8320(placePos).method_26215()) {
            // The block's own placement-state method decides the state from the usage context. A
            // null result ends with field_5814 and nothing consumed.
            class_1750 placeContext = new class_1750(
                    context);

            // Get the proper block state
            class_2680 blockState = HavenbagModBlocks.BLACK_BAG_BLOCK
                    .method_9605(placeContext);

            if (blockState != null) {
                world.method_8652(placePos, blockState, 3);

                // Set the block entity with the pocket UUID and restore gems
                if (world.method_8321(placePos) instanceof BlackBagBlockBlockEntity bagEntity) {
                    bagEntity.setPocketUUID(pocketUUID);
                    
                    // Copy the owner UUID from the item to the block entity
                    UUID itemOwnerUUID = getOwnerUUID(itemstack);
                    // The item's stored owner wins, so a bag placed by someone else still belongs
                    // to its original owner.
                    if (itemOwnerUUID != null) {
                        bagEntity.setOwnerUUID(itemOwnerUUID);
                    } else {
                        // If item doesn't have owner set, set it to current player
                        bagEntity.setOwnerUUID(player.method_5667());
                    }

                    // Restore gems from item NBT to block entity
                    class_9279 customData = itemstack.method_58695(class_9334.field_49628,
                            class_9279.field_49302);
                    class_2487 tag = customData.method_57461();
                    // Gems carried in the item's StoredGems list are handed to the block entity. A
                    // missing or empty list only logs a message.
                    if (tag.method_10545("StoredGems")) {
                        class_2499 gemList = (class_2499) tag.method_10580("StoredGems");
                        if (gemList != null && !gemList.isEmpty()) {
                            System.out.println("[DEBUG] Found " + gemList.size()
                                    + " stored gems in item NBT, attempting restore...");
                            bagEntity.restoreGemsFromItem(gemList);
                        } else {
                            System.out.println("[DEBUG] StoredGems tag exists but list is empty/null");
                        }
                    } else {
                        System.out.println("[DEBUG] No StoredGems tag found on item");
                    }

                    // Restore Lead items from item NBT
                    if (tag.method_10545("LeadCount")) {
                        int leadCount = tag.method_10550("LeadCount").orElse(0);
                        if (leadCount > 0) {
                            class_1799 leadStack = new class_1799(
                                    class_1802.field_8719, leadCount);
                            bagEntity.method_5447(4, leadStack);
                            System.out.println("[DEBUG] Restored " + leadCount + " lead items to slot 4");
                        } else {
                            System.out.println("[DEBUG] Bag was previously unlocked (LeadCount=0), leaving slot 4 empty");
                        }
                    } else {
                        // First time placing this bag - add 1 Lead item (bag is locked by default)
                        class_1799 leadStack = new class_1799(
                                class_1802.field_8719, 1);
                        bagEntity.method_5447(4, leadStack);
                        System.out.println("[DEBUG] Newly crafted bag - added 1 lead item to slot 4 (bag starts locked)");
                        
                        // Also add 1 string to slot 5
                        class_1799 stringStack = new class_1799(
                                class_1802.field_8276, 1);
                        bagEntity.method_5447(5, stringStack);
                        System.out.println("[DEBUG] Newly crafted bag - added 1 string to slot 5 (entities blocked by default)");
                    }

                    // Also restore gems from the player's persisted gem data
                    HavenBagGemPersistence.restoreGemsToBagEntity(player, "black", bagEntity);
                    HavenBagPlacementTracker.registerPlacedBag(world instanceof class_3218 serverLevel ? serverLevel : null, bagEntity.getOwnerUUID(), "black", placePos);
                }

                // One bag is consumed unless player.method_68878() returns true.
                if (!player.method_68878()) {
                    itemstack.method_7934(1);
                }
                return class_1269.field_5812;
            }
            return class_1269.field_5814;
        }
    }
    return class_1269.field_5814;
}

// Assign pocket UUID and owner when the bag is crafted
@Override
public void method_54465(class_1799 stack, class_1657 player) {
    // Runs only when the player's world is not client-side. The pocket UUID is always rederived
    // from the crafter, overwriting any earlier value.
    super.method_54465(stack, player);

    if (!player.method_73183().method_8608()) {
        // Generate pocket UUID for crafted bag
        UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
        setPocketUUID(stack, pocketUUID);

        // Set the creator as the owner
        if (getOwnerUUID(stack) == null) {
            setOwnerUUID(stack, player.method_5667());
            setOwnerName(stack, player.method_5477().getString());
        }

        // Restore consumed gems from player's unlock data
        if (player instanceof class_3222 serverPlayer) {
            String unlockedGems = HavenBagGemPersistence
                    .getUnlockedGemsString(serverPlayer, "black");
            // The persistence layer returns the player's unlocked black-bag gems in the
            // ConsumedGems format. An empty string leaves the tag unchanged, and any other value
            // replaces ConsumedGems.
            if (!unlockedGems.isEmpty()) {
                class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                class_2487 tag = customData.method_57461();
                tag.method_10582("ConsumedGems", unlockedGems);
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
            }
        }
    }
}

// Automatically assign pocket UUID and owner while the bag sits in a player's inventory
@Override
public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
    super.method_7888(stack, world, entity, slot);
    
    if (entity instanceof class_1657 player) {
        // If this bag has no owner yet, assign the holder as owner along with a pocket UUID
        if (getOwnerUUID(stack) == null) {
            // Generate UUID based on player UUID + bag type
            UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
            setPocketUUID(stack, pocketUUID);
            setOwnerUUID(stack, player.method_5667());
            setOwnerName(stack, player.method_5477().getString());
            
            // Restore consumed gems from player's unlock data
            if (player instanceof class_3222 serverPlayer) {
                String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "black");
                if (!unlockedGems.isEmpty()) {
                    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                    class_2487 tag = customData.method_57461();
                    tag.method_10582("ConsumedGems", unlockedGems);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
                }
            }
        }
    }
}

// Generate a deterministic UUID based on player and bag type
private UUID generatePocketUUID(UUID playerUUID, String bagColor) {
    try {
        // Example: "<uuid>:BLACK" is hashed with MD5 into 16 bytes, and the first 8 and last 8 are
        // read big-endian as the two halves. No UUID version bits are set. The random fallback
        // only runs if MD5 is unavailable, though every Java platform is required to provide it.
        String input = playerUUID.toString() + ":" + bagColor;
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
        
        ByteBuffer buffer = ByteBuffer.wrap(hash);
        long mostSigBits = buffer.getLong();
        long leastSigBits = buffer.getLong();
        
        return new UUID(mostSigBits, leastSigBits);
    } catch (Exception e) {
        e.printStackTrace();
        return UUID.randomUUID();
    }
}

// Store pocket UUID in item NBT
private void setPocketUUID(class_1799 stack, UUID pocketUUID) {
    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();
    // The UUID is stored as two long keys. Readers need both keys, so writing only one leaves the
    // stack with no pocket UUID.
    tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
    tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
}

// Retrieve pocket UUID from item NBT
public static UUID getPocketUUID(class_1799 stack) {
    // Returns null when either half is missing or not readable as a long, so callers must handle
    // null.
    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();
    if (tag.method_10545("PocketUUIDMost") && tag.method_10545("PocketUUIDLeast")) {
        Optional<Long> msbOpt = tag.method_10537("PocketUUIDMost");
        Optional<Long> lsbOpt = tag.method_10537("PocketUUIDLeast");
        if (msbOpt.isPresent() && lsbOpt.isPresent()) {
            return new UUID(msbOpt.get(), lsbOpt.get());
        }
    }
    return null;
}

// Store the original owner UUID in item NBT
private void setOwnerUUID(class_1799 stack, UUID ownerUUID) {
    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();
    tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
    tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
}

// Retrieve the original owner UUID from item NBT
public static UUID getOwnerUUID(class_1799 stack) {
    // This mirrors getPocketUUID for the owner keys: it needs both halves as longs and returns
    // null otherwise.
    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();
    if (tag.method_10545("OwnerUUIDMost") && tag.method_10545("OwnerUUIDLeast")) {
        Optional<Long> msbOpt = tag.method_10537("OwnerUUIDMost");
        Optional<Long> lsbOpt = tag.method_10537("OwnerUUIDLeast");
        if (msbOpt.isPresent() && lsbOpt.isPresent()) {
            return new UUID(msbOpt.get(), lsbOpt.get());
        }
    }
    return null;
}

// Store the original owner name in item NBT
private void setOwnerName(class_1799 stack, String ownerName) {
    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();
    // The name is saved when ownership is assigned and is not refreshed afterwards.
    tag.method_10582("OwnerName", ownerName);
    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
}

// Retrieve the original owner name from item NBT
public static String getOwnerName(class_1799 stack) {
    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
    class_2487 tag = customData.method_57461();
    // Returns null when the key is absent, and "Unknown" when it exists but is not a string.
    if (tag.method_10545("OwnerName")) {
        return tag.method_10558("OwnerName").orElse("Unknown");
    }
    return null;
}
}
