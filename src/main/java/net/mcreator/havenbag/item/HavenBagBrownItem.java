/*
 * Implements the brown bag item in three parts: a four-slot menu whose contents live in the
 * stack's custom data, a placement path that turns the stack into a BrownBagBlockBlockEntity
 * block, and tooltip lines for applied gems and owner. The menu's change listener writes the list
 * "inventory_haven_bag_brown", and method_7884 reads that same list back into slots 0-3 of the
 * placed block. Pocket id, owner UUID and owner name are stamped onto the stack by method_54465
 * and method_7888, or filled in at placement when missing. The pocket id is an MD5 hash of the
 * owner UUID plus BAG_COLOR, so the same owner yields the same id whenever hashing succeeds.
 */
package net.mcreator.havenbag.item;

import com.mojang.serialization.DataResult;

import io.netty.buffer.Unpooled;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.mcreator.havenbag.HavenBagGemPersistence;
import net.mcreator.havenbag.HavenBagPlacementTracker;
import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.world.inventory.BagGUIMenu;
import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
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
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class HavenBagBrownItem extends class_1792 {
    /**
     * Part of the hash input for every pocket id. Changing it gives new ids to any stack whose id
     * is regenerated, and method_54465 regenerates the id every time it runs.
     */
    private static final String BAG_COLOR = "BROWN";
    public HavenBagBrownItem(class_1792.class_1793 properties) {
        super(properties.method_7894(class_1814.field_8904).method_7889(1).method_24359());
    }
    /**
     * The returned provider captures this exact stack object, so the change listener below writes
     * into the stack that was in hand when the menu was opened.
     */
    private class_3908 createMenuProvider(class_1799 stack, class_1657 entity, class_1268 hand) {
        return new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Haven Bag");
            }
            @Override
            public class_1703 createMenu(int id, class_1661 playerInventory, class_1657 player) {
                class_2540 packetBuffer = new class_2540(Unpooled.buffer());
                // The buffer passed to BagGUIMenu carries the entity's block position, then a hand
                // flag: 0 for class_1268.field_5808 and 1 for any other hand.
                packetBuffer.method_10807(entity.method_24515());
                packetBuffer.method_52997(hand == class_1268.field_5808 ? 0 : 1);
                // A four-slot container with method_5444 overridden to return 1. Slot indices 0-3
                // line up with the entry indices of the saved list.
                class_1277 inventory = new class_1277(4) { @Override public int method_5444() { return 1; } };
                
                class_9279 customData = stack.method_58694(class_9334.field_49628);
                if (customData != null) {
                    class_2487 rootTag = customData.method_57461();
                    // Entry i always goes to slot i. Entries past index 3 are ignored, and a
                    // shorter list leaves the remaining slots empty.
                    rootTag.method_10554("inventory_haven_bag_brown").ifPresent(itemsTag -> {
                        for (int i = 0; i < Math.min(itemsTag.size(), 4); i++) {
                            class_2520 itemTag = itemsTag.method_10534(i);
                            if (itemTag instanceof class_2487 compound) {
                                final int slot = i;
                                // Parsing uses the player's registry-aware ops. An entry that
                                // fails to parse, such as the empty compound written for an empty
                                // slot, leaves its slot empty.
                                class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result().ifPresent(itemStack -> inventory.method_5447(slot, itemStack));
                            }
                        }
                    });
                }
                
                // Write the bag's contents back into the item's custom data on every change
                inventory.method_5489(inv -> {
                    // The whole list is rebuilt on each change, one entry per slot in slot order,
                    // so positions survive the round trip through the item.
                    class_2499 itemsTag = new class_2499();
                    for (class_1799 itemStack : inventory) {
                        if (!itemStack.method_7960()) {
                            DataResult<class_2520> result = class_1799.field_24671.encodeStart(player.method_73183().method_30349().method_57093(class_2509.field_11560), itemStack);
                            // A stack that fails to encode becomes an empty compound rather than
                            // being skipped, which keeps later entries at their slot index.
                            itemsTag.add(result.result().orElseGet(class_2487::new));
                        } else {
                            itemsTag.add(new class_2487());
                        }
                    }
                    
                    // The write starts from the stack's existing custom data, so other keys such
                    // as owner, pocket id and ConsumedGems stay in place; only the list key is
                    // replaced.
                    class_2487 compoundTag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    compoundTag.method_10566("inventory_haven_bag_brown", itemsTag);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(compoundTag));
                });
                return new BagGUIMenu(id, playerInventory, inventory, packetBuffer);
            }
        };
    }
    
    /**
     * After the three translated description lines, this lists the gems parsed from ConsumedGems
     * and then the owner. For example, "garden, deco" splits into two trimmed names, shows
     * "Applied Gems: 2/4", then one bullet each for Garden and Deco.
     */
    @Override
    public void method_67187(class_1799 itemstack, class_1792.class_9635 tooltipContext, class_10712 tooltipDisplay, Consumer<class_2561> tooltipAdder, class_1836 flag) {
        super.method_67187(itemstack, tooltipContext, tooltipDisplay, tooltipAdder, flag);
        
        tooltipAdder.accept(class_2561.method_43471("item.havenbag.haven_bag_brown.description_0"));
        tooltipAdder.accept(class_2561.method_43471("item.havenbag.haven_bag_brown.description_1"));
        tooltipAdder.accept(class_2561.method_43471("item.havenbag.haven_bag_brown.description_2"));
        
        class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        int gemCount = 0;
        java.util.List<String> appliedGems = new java.util.ArrayList<>();
        
        // A missing or empty ConsumedGems leaves the list empty, so the count line reads 0/4. The
        // 4 is a fixed denominator, not derived from the data.
        if (tag.method_10545("ConsumedGems")) {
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
        tooltipAdder.accept(class_2561.method_43470("§5✦ Applied Gems: §e" + gemCount + "§7/§e4"));
        
        for (String gem : appliedGems) {
            // The four known names get their own colour codes; any other name is shown exactly as
            // stored.
            String displayName = switch (gem) {
                case "garden" -> "§2Garden";
                case "deco" -> "§bDeco";
                case "merchant" -> "§6Merchant";
                case "crafty" -> "§aCrafty";
                default -> gem;
            };
            tooltipAdder.accept(class_2561.method_43470("  §8• " + displayName));
        }
        
        // An owner line appears only when both owner UUID halves are present. A missing name makes
        // getOwnerName return null, so the fallback shows the first eight characters of the UUID
        // string, e.g. "1b2c3d4e...".
        UUID ownerUUID = getOwnerUUID(itemstack);
        if (ownerUUID != null) {
            String ownerName = getOwnerName(itemstack);
            if (ownerName != null && !ownerName.isEmpty()) {
                tooltipAdder.accept(class_2561.method_43470("§6Owner: §e" + ownerName));
            } else {
                String ownerDisplay = ownerUUID.toString().substring(0, 8) + "...";
                tooltipAdder.accept(class_2561.method_43470("§6Owner: §e" + ownerDisplay));
            }
        }
    }
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 entity, class_1268 hand) {
        super.method_7836(world, entity, hand);
        // The menu is opened only for a class_3222 player. The use counts as handled either way,
        // so the other hand is not used too.
        if (entity instanceof class_3222 serverPlayer) {
            // The menu reads and writes the stack currently held in that hand.
            serverPlayer.method_17355(createMenuProvider(serverPlayer.method_5998(hand), entity, hand));
        }
        return class_1269.field_5812;
    }
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        class_1799 itemstack = context.method_8041();
        class_2338 clickedPos = context.method_8037();
        
        // A missing player returns field_5814 before any custom data is touched.
        if (player == null) return class_1269.field_5814;
        
        {
            // A missing pocket id is derived from the stored owner if there is one, so a bag held
            // by someone else still maps to its owner's pocket. Only when there is no owner is the
            // current player's UUID used. Either way the id is written onto the stack.
            UUID pocketUUID = getPocketUUID(itemstack);
            if (pocketUUID == null) {
                UUID ownerUUID = getOwnerUUID(itemstack);
                if (ownerUUID != null) {
                    pocketUUID = generatePocketUUID(ownerUUID, BAG_COLOR);
                    setPocketUUID(itemstack, pocketUUID);
                } else {
                    pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
                    setPocketUUID(itemstack, pocketUUID);
                }
            }
            
            
            if (!world.method_8608()) {
                System.out.println("[DEBUG] Placing BROWN bag with UUID: " + pocketUUID);
            }
            
            // The target is the neighbour of the clicked block on the clicked face, not the
            // clicked block itself.
            class_2338 placePos = clickedPos.method_10093(context.method_8038());
            if (world.method_8320(placePos).method_26215()) {
                class_1750 placeContext = new class_1750(context);
                class_2680 blockState = HavenbagModBlocks.BROWN_BAG_BLOCK.method_9605(placeContext);
                
                if (blockState != null) {
                    // Flag 3 is passed straight to method_8652.
                    world.method_8652(placePos, blockState, 3);
                    
                    // Everything that transfers data into the block runs only if the new block
                    // entity is a BrownBagBlockBlockEntity. The stack is still shrunk and
                    // field_5812 returned if it is not.
                    if (world.method_8321(placePos) instanceof BrownBagBlockBlockEntity bagEntity) {
                            bagEntity.setPocketUUID(pocketUUID);
                            UUID itemOwnerUUID = getOwnerUUID(itemstack);
                            // The block's owner follows the same rule as the pocket id: the
                            // stack's owner if present, otherwise the placing player.
                            if (itemOwnerUUID != null) bagEntity.setOwnerUUID(itemOwnerUUID); else bagEntity.setOwnerUUID(player.method_5667());
                            class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
                            class_2487 tag = customData.method_57461();
                            // Only a present, non-empty StoredGems list is handed to
                            // restoreGemsFromItem; otherwise nothing is restored from the item
                            // here.
                            if (tag.method_10545("StoredGems")) {
                                class_2499 gemList = (class_2499) tag.method_10580("StoredGems");
                                if (gemList != null && !gemList.isEmpty()) {
                                    System.out.println("[DEBUG] Found " + gemList.size() + " stored gems in item NBT, attempting restore...");
                                    bagEntity.restoreGemsFromItem(gemList);
                                } else {
                                    System.out.println("[DEBUG] StoredGems tag exists but list is empty/null");
                                }
                            } else {
                                System.out.println("[DEBUG] No StoredGems tag found on item");
                            }
                            
                            // Restore LeadCount if it exists, or if this is a newly crafted bag, start with 1 lead
                            if (tag.method_10545("LeadCount")) {
                                // A stored count fills block slot 4 with that many leads; for
                                // example, LeadCount 3 gives a stack of 3. A count of 0 or less
                                // leaves slot 4 empty.
                                int leadCount = tag.method_10550("LeadCount").orElse(0);
                                if (leadCount > 0) {
                                    class_1799 leadStack = new class_1799(class_1802.field_8719, leadCount);
                                    bagEntity.method_5447(4, leadStack);
                                    System.out.println("[DEBUG] Restored " + leadCount + " lead items to slot 4");
                                } else {
                                    System.out.println("[DEBUG] Bag was previously unlocked (LeadCount=0), leaving slot 4 empty");
                                }
                            } else {
                                // No LeadCount tag means this is a newly crafted bag - start locked with 1 lead
                                class_1799 leadStack = new class_1799(class_1802.field_8719, 1);
                                bagEntity.method_5447(4, leadStack);
                                System.out.println("[DEBUG] Newly crafted bag - added 1 lead item to slot 4 (bag starts locked)");
                                
                                // Auto-add string to slot 5 to block entities by default
                                class_1799 stringStack = new class_1799(class_1802.field_8276, 1);
                                bagEntity.method_5447(5, stringStack);
                                System.out.println("[DEBUG] Newly crafted bag - added 1 string to slot 5 (entities blocked by default)");
                            }
                            
                            // The items put in the bag while it was an item go into its slots 0-3; one that its slot
                            // does not take drops beside the bag.
                            tag.method_10554("inventory_haven_bag_brown").ifPresent(items -> {
                                // Only the first four entries are read, matching the four menu
                                // slots.
                                for (int i = 0; i < Math.min(items.size(), 4); i++) {
                                    final int slot = i;
                                    items.method_10602(i).flatMap(compound -> class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result()).ifPresent(itemStack -> {
                                        // An item is placed only if its slot is still empty and
                                        // method_5437 accepts it. Otherwise it spawns at the block
                                        // centre, e.g. placePos (10, 64, -3) drops at (10.5, 64.5,
                                        // -2.5).
                                        if (bagEntity.method_5438(slot).method_7960() && bagEntity.method_5437(slot, itemStack))
                                            bagEntity.method_5447(slot, itemStack);
                                        else
                                            world.method_8649(new class_1542(world, placePos.method_10263() + 0.5, placePos.method_10264() + 0.5, placePos.method_10260() + 0.5, itemStack));
                                    });
                                }
                            });

                            // Restore the player's persisted gems for this bag colour
                            HavenBagGemPersistence.restoreGemsToBagEntity(player, "brown", bagEntity);
                            // On a world that is not a class_3218, the tracker receives null in
                            // place of the level.
                            HavenBagPlacementTracker.registerPlacedBag(world instanceof class_3218 serverLevel ? serverLevel : null, bagEntity.getOwnerUUID(), "brown", placePos);
                        }
                    
                    // When method_68878 is true, the stack is kept.
                    if (!player.method_68878()) {
                        itemstack.method_7934(1);
                    }
                    
                    return class_1269.field_5812;
                }
                return class_1269.field_5814;
            }
            return class_1269.field_5814;
        }
    }
    /**
     * Runs only on the server side. It always regenerates the pocket id from this player,
     * overwriting any stored id, but sets owner UUID and name only when no owner is stored. A
     * stack already owned by another player therefore keeps that owner but gets a pocket id
     * derived from this player.
     */
    @Override
    public void method_54465(class_1799 stack, class_1657 player) {
        super.method_54465(stack, player);
        
        if (!player.method_73183().method_8608()) {
            UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
            setPocketUUID(stack, pocketUUID);
            
            if (getOwnerUUID(stack) == null) {
                setOwnerUUID(stack, player.method_5667());
                setOwnerName(stack, player.method_5477().getString());
            }
            
                // Restore gems for this bag if player has unlocked them
            if (player instanceof class_3222 serverPlayer) {
                // A non-empty string from the persistence store replaces ConsumedGems outright. An
                // empty string leaves whatever ConsumedGems the stack already has.
                String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "brown");
                if (!unlockedGems.isEmpty()) {
                    class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                    class_2487 tag = customData.method_57461();
                    tag.method_10582("ConsumedGems", unlockedGems);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
                }
            }
        }
    }
    /**
     * Acts only while the stack has no owner. The first call stamps pocket id, owner, name and
     * unlocked gems together, and every later call finds the owner and does nothing. Unlike
     * method_54465, it does not replace an existing pocket id once an owner is set.
     */
    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        if (entity instanceof class_1657 player) {
            if (getOwnerUUID(stack) == null) {
                UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
                setPocketUUID(stack, pocketUUID);
                setOwnerUUID(stack, player.method_5667());
                setOwnerName(stack, player.method_5477().getString());
                
                // Restore gems for this bag if player has unlocked them
                if (player instanceof class_3222 serverPlayer) {
                    String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "brown");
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
    /**
     * Hashes the text "<uuid>:<colour>" as UTF-8 with MD5 and uses the 16-byte digest directly as
     * a UUID. The first eight bytes become the most significant long and the last eight the least,
     * read big-endian by ByteBuffer.
     */
    private UUID generatePocketUUID(UUID playerUUID, String bagColor) {
        try {
            String input = playerUUID.toString() + ":" + bagColor;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            
            ByteBuffer buffer = ByteBuffer.wrap(hash);
            long mostSigBits = buffer.getLong();
            long leastSigBits = buffer.getLong();
            
            return new UUID(mostSigBits, leastSigBits);
        } catch (Exception e) {
            e.printStackTrace();
            // When hashing throws, a random UUID is returned, so that id cannot be derived again
            // from the same player.
            return UUID.randomUUID();
        }
    }
    /**
     * Stores the id as two long keys in the stack's existing custom data, keeping every other key.
     */
    private void setPocketUUID(class_1799 stack, UUID pocketUUID) {
        class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        
        tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
        tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
        
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }
    /**
     * Returns null unless both halves are present and readable as longs; a single half is treated
     * as no id.
     */
    public static UUID getPocketUUID(class_1799 stack) {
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
    /**
     * Writes the owner in the same two-long layout as the pocket id, under separate keys.
     */
    private void setOwnerUUID(class_1799 stack, UUID ownerUUID) {
        class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        
        tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
        tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
        
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }
    /**
     * Returns null unless both owner halves are present and readable, which is the test the rest
     * of this class uses for "has an owner".
     */
    public static UUID getOwnerUUID(class_1799 stack) {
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
    private void setOwnerName(class_1799 stack, String ownerName) {
        class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        
        tag.method_10582("OwnerName", ownerName);
        
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }
    /**
     * Returns null when the key is absent, and "Unknown" when the key exists but cannot be read as
     * a string.
     */
    public static String getOwnerName(class_1799 stack) {
        class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        
        if (tag.method_10545("OwnerName")) {
            return tag.method_10558("OwnerName").orElse("Unknown");
        }
        return null;
    }
}
