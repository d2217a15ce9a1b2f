/*
 * Implements the green haven bag as a single-item stack whose state lives in the stack's custom
 * data tag: a four-entry item list, owner id and name, a pocket id, a comma-separated gem list and
 * optional lead and gem records. Using it in the air on the server opens a menu whose four-slot
 * container is loaded from that list and written back to the stack on every change. Using it on a
 * block places the green bag block in the adjacent empty space and moves the pocket id, owner,
 * gems, lock items and carried items into that block's entity. Crafting and inventory ticks stamp
 * the owner, pocket id and gem list. Pocket ids are hashed from a player id and the colour, so
 * they come out the same for the same input.
 */
package net.mcreator.havenbag.item;

import com.mojang.serialization.DataResult;

import io.netty.buffer.Unpooled;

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
import net.mcreator.havenbag.block.entity.GreenBagBlockBlockEntity;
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

public class HavenBagGreenItem extends class_1792 {
    /**
     * Hashed into the pocket id together with a player id, so a pocket derived here differs from
     * one derived with another colour string; it is also printed in the debug output.
     */
    private static final String BAG_COLOR = "GREEN";

    /**
     * Capping the stack size at 1 keeps each bag's tag data on its own stack, so two bags never
     * merge their inventories or owners.
     */
    public HavenBagGreenItem(class_1792.class_1793 properties) {
        super(properties.method_7894(class_1814.field_8904)
                .method_7889(1)
                .method_24359());
    }

    /**
     * The menu is built only when the player opens it. It captures the stack it was given, so the
     * save listener writes into that same stack for as long as the menu stays open.
     */
    private class_3908 createMenuProvider(class_1799 stack, class_1657 entity, class_1268 hand) {
        return new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Haven Bag");
            }

            @Override
            public class_1703 createMenu(int id, class_1661 playerInventory, class_1657 player) {
                // The extra data sent with the menu is the player's block position and a hand
                // flag: 0 when the hand is field_5808, otherwise 1.
                class_2540 packetBuffer = new class_2540(Unpooled.buffer());
                packetBuffer.method_10807(entity.method_24515());
                packetBuffer.method_52997(hand == class_1268.field_5808 ? 0 : 1);

                // The four slots line up with the four list entries that are read and saved under
                // "inventory_haven_bag_green"; slot index equals list index.
                class_1277 inventory = new class_1277(4) {
                    @Override
                    public int method_5444() {
                        return 1;
                    }
                };

                class_9279 customData = stack.method_58694(class_9334.field_49628);

                if (customData != null) {
                    class_2487 rootTag = customData.method_57461();
                    rootTag.method_10554("inventory_haven_bag_green").ifPresent(itemsTag -> {
                        // Only the first four entries are read and the rest are ignored. An entry
                        // that is not a compound, or that fails to parse, leaves its slot empty.
                        for (int i = 0; i < Math.min(itemsTag.size(), 4); i++) {
                            class_2520 itemTag = itemsTag.method_10534(i);
                            if (itemTag instanceof class_2487 compound) {
                                int slot = i;
                                // Stacks are parsed with NBT ops bound to the player's world
                                // registries, because the encoded stacks refer to registry
                                // entries.
                                class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound)
                                        .result()
                                        .ifPresent(itemStack -> inventory.method_5447(slot, itemStack));
                            }
                        }
                    });
                }

                // This listener rebuilds the whole list on every change, writing an empty compound
                // for each empty slot so that positions keep their slot meaning. For example, an
                // item only in slot 2 is saved as [{}, {}, item, {}].
                inventory.method_5489(inv -> {
                    class_2499 itemsTag = new class_2499();
                    for (class_1799 itemStack : inventory) {
                        if (!itemStack.method_7960()) {
                            DataResult<class_2520> result = class_1799.field_24671.encodeStart(player.method_73183().method_30349().method_57093(class_2509.field_11560), itemStack);
                            // If encoding fails, an empty compound is written, so the list keeps
                            // four positions.
                            itemsTag.add(result.result().orElseGet(class_2487::new));
                        } else {
                            itemsTag.add(new class_2487());
                        }
                    }
                    // Keep the bag's other data (owner, pocket, gems) when saving the inventory
                    class_2487 rootTag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    rootTag.method_10566("inventory_haven_bag_green", itemsTag);
                    // Stores the updated tag as the stack's custom data, so the inventory survives
                    // after the menu closes.
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(rootTag));
                });

                return new BagGUIMenu(id, playerInventory, inventory, packetBuffer);
            }
        };
    }

    /**
     * The tooltip shows three fixed translated lines, then the gem count and names read from
     * ConsumedGems, then the owner if one is recorded.
     */
    @Override
    public void method_67187(class_1799 itemstack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> componentConsumer, class_1836 flag) {
        super.method_67187(itemstack, context, tooltipDisplay, componentConsumer, flag);

        componentConsumer.accept(class_2561.method_43471("item.havenbag.haven_bag_green.description_0"));
        componentConsumer.accept(class_2561.method_43471("item.havenbag.haven_bag_green.description_1"));
        componentConsumer.accept(class_2561.method_43471("item.havenbag.haven_bag_green.description_2"));

        class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();

        int gemCount = 0;
        List<String> appliedGems = new ArrayList<>();

        if (tag.method_10545("ConsumedGems")) {
            tag.method_10558("ConsumedGems").ifPresent(consumedGemsStr -> {
                // An empty string adds no gems. Otherwise each comma-separated part is trimmed, so
                // "garden, deco" gives two gems and the line reads "2/4".
                if (!consumedGemsStr.isEmpty()) {
                    String[] gems = consumedGemsStr.split(",");
                    for (String gem : gems) {
                        appliedGems.add(gem.trim());
                    }
                }
            });
        }

        gemCount = appliedGems.size();

        componentConsumer.accept(class_2561.method_43470("§5✦ Applied Gems: §e" + gemCount + "§7/§e4"));

        for (String gem : appliedGems) {
            // The four known gem keys get colour-coded names; any other key is shown exactly as
            // stored.
            String displayName = switch (gem) {
                case "garden" -> "§2Garden";
                case "deco" -> "§bDeco";
                case "merchant" -> "§6Merchant";
                case "crafty" -> "§aCrafty";
                default -> gem;
            };
            componentConsumer.accept(class_2561.method_43470("  §8• " + displayName));
        }

        UUID ownerUUID = getOwnerUUID(itemstack);
        // The owner line appears only when both owner id halves are present. The stored name is
        // preferred, and the id prefix is the fallback.
        if (ownerUUID != null) {
            String ownerName = getOwnerName(itemstack);

            if (ownerName != null && !ownerName.isEmpty()) {
                componentConsumer.accept(class_2561.method_43470("§6Owner: §e" + ownerName));
            } else {
                // Shows the first 8 characters of the id string followed by "...", for example
                // "1a2b3c4d...".
                String ownerDisplay = ownerUUID.toString().substring(0, 8) + "...";
                componentConsumer.accept(class_2561.method_43470("§6Owner: §e" + ownerDisplay));
            }
        }

    }


    @Override
    public class_1269 method_7836(class_1937 world, class_1657 entity, class_1268 hand) {
        // The result of super is discarded. The menu opens only for a server-side player, while
        // both sides return field_5812.
        super.method_7836(world, entity, hand);
        if (entity instanceof class_3222 serverPlayer) {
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

        if (player != null) {
            // The pocket id is resolved before placement: the one stored on the stack, else one
            // derived from the stack's owner, else one derived from the clicking player. It is
            // then saved on the stack, so later placements reuse it.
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
                System.out.println("[DEBUG] Placing " + BAG_COLOR + " bag with UUID: " + pocketUUID);
            }

            // The bag goes into the block next to the clicked face, and only if method_26215
            // reports that position empty.
            class_2338 placePos = clickedPos.method_10093(context.method_8038());
            if (world.method_8320(placePos).method_26215()) {
                class_1750 placeContext = new class_1750(context);
                // A null state means the block refused this placement, and the method returns
                // field_5814 without changing the world or the stack.
                class_2680 blockState = HavenbagModBlocks.GREEN_BAG_BLOCK.method_9605(placeContext);
                if (blockState != null) {
                    world.method_8652(placePos, blockState, 3);

                    // The rest of the setup runs only if the block entity at the position is a
                    // GreenBagBlockBlockEntity. Success is returned and the stack is shrunk even
                    // if it is not.
                    if (world.method_8321(placePos) instanceof GreenBagBlockBlockEntity bagEntity) {
                        bagEntity.setPocketUUID(pocketUUID);

                        // The block's owner comes from the item when the item records one,
                        // otherwise from the placing player.
                        UUID itemOwnerUUID = getOwnerUUID(itemstack);
                        if (itemOwnerUUID != null) {
                            bagEntity.setOwnerUUID(itemOwnerUUID);
                        } else {
                            bagEntity.setOwnerUUID(player.method_5667());
                        }

                        class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
                        class_2487 tag = customData.method_57461();
                        // The tag is cast straight to a list. Gems are handed to
                        // restoreGemsFromItem only when that list has entries.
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

                        // If bag was previously unlocked (LeadCount=0), leave slot 4 empty
                        // Without a LeadCount tag add 1 lead to lock it (newly crafted bag)
                        if (tag.method_10545("LeadCount")) {
                            // A LeadCount tag that cannot be read as an int counts as 0, so the
                            // bag is treated as unlocked. LeadCount 3 puts 3 leads in slot 4.
                            int leadCount = tag.method_10550("LeadCount").orElse(0);
                            if (leadCount > 0) {
                                // Restore the locked state with the same lead count
                                class_1799 leadStack = new class_1799(class_1802.field_8719, leadCount);
                                bagEntity.method_5447(4, leadStack);
                                System.out.println("[DEBUG] Restored " + leadCount + " lead items to slot 4");
                            } else {
                                // leadCount=0 means it was unlocked, so leave slot 4 empty
                                System.out.println("[DEBUG] Bag was previously unlocked (LeadCount=0), leaving slot 4 empty");
                            }
                        } else {
                            // No LeadCount tag means newly crafted bag - add 1 lead to lock it
                            class_1799 leadStack = new class_1799(class_1802.field_8719, 1);
                            bagEntity.method_5447(4, leadStack);
                            System.out.println("[DEBUG] Newly crafted bag - added 1 lead item to slot 4 (bag starts locked)");

                            // Also add 1 string to block entities by default
                            class_1799 stringStack = new class_1799(class_1802.field_8276, 1);
                            bagEntity.method_5447(5, stringStack);
                            System.out.println("[DEBUG] Newly crafted bag - added 1 string to slot 5 (entities blocked by default)");
                        }

                        // The items put in the bag while it was an item go into its slots 0-3; one that its slot
                        // does not take drops beside the bag.
                        tag.method_10554("inventory_haven_bag_green").ifPresent(items -> {
                            // At most four entries are placed, each into the slot with the same
                            // index.
                            for (int i = 0; i < Math.min(items.size(), 4); i++) {
                                final int slot = i;
                                items.method_10602(i).flatMap(compound -> class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result()).ifPresent(itemStack -> {
                                    // A stack goes in only when its slot is empty and method_5437
                                    // accepts it. Otherwise it spawns at the block's centre; a bag
                                    // at (10, 64, -3) drops at (10.5, 64.5, -2.5).
                                    if (bagEntity.method_5438(slot).method_7960() && bagEntity.method_5437(slot, itemStack))
                                        bagEntity.method_5447(slot, itemStack);
                                    else
                                        world.method_8649(new class_1542(world, placePos.method_10263() + 0.5, placePos.method_10264() + 0.5, placePos.method_10260() + 0.5, itemStack));
                                });
                            }
                        });

                        // This runs after the item's own StoredGems restore, so the player-based
                        // gem restore comes second.
                        HavenBagGemPersistence.restoreGemsToBagEntity(player, "green", bagEntity);
                        // The placement is registered with the server level, or with null when the
                        // world is not a server level.
                        HavenBagPlacementTracker.registerPlacedBag(world instanceof class_3218 serverLevel ? serverLevel : null, bagEntity.getOwnerUUID(), "green", placePos);
                    }

                    // The stack shrinks by one only when method_68878 is false for the player.
                    if (!player.method_68878()) {
                        itemstack.method_7934(1);
                    }

                    return class_1269.field_5812;
                }
                return class_1269.field_5814;
            }
        }
        // Reached when the context has no player or the target position is not empty.
        return class_1269.field_5814;
    }

    @Override
    public void method_54465(class_1799 stack, class_1657 player) {
        super.method_54465(stack, player);

        // Only the server assigns data. The pocket id is always re-derived from the crafting
        // player, even when an owner is already recorded, while the owner and name are written
        // only if no owner exists yet.
        if (!player.method_73183().method_8608()) {
            UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
            setPocketUUID(stack, pocketUUID);

            if (getOwnerUUID(stack) == null) {
                setOwnerUUID(stack, player.method_5667());
                setOwnerName(stack, player.method_5477().getString());
            }

            if (player instanceof class_3222 serverPlayer) {
                String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "green");
                // ConsumedGems is overwritten only when the persisted string for "green" is
                // non-empty; otherwise any existing value stays.
                if (!unlockedGems.isEmpty()) {
                    class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    tag.method_10582("ConsumedGems", unlockedGems);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
                }
            }
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);

        // Acts only while the stack has no owner. The first player holding it becomes the owner
        // and pocket source, and later ticks do nothing.
        if (entity instanceof class_1657 player && getOwnerUUID(stack) == null) {
            UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
            setPocketUUID(stack, pocketUUID);
            setOwnerUUID(stack, player.method_5667());
            setOwnerName(stack, player.method_5477().getString());

            if (player instanceof class_3222 serverPlayer) {
                String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "green");
                if (!unlockedGems.isEmpty()) {
                    class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    tag.method_10582("ConsumedGems", unlockedGems);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
                }
            }
        }
    }

    /**
     * Hashes "<player id>:<colour>" as UTF-8 with MD5. The first 8 of the 16 digest bytes, read
     * big-endian, become the most significant half and the last 8 the least significant, so the
     * same inputs always give the same id.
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
            // If hashing throws, a random id is returned, which a later call cannot reproduce.
            return UUID.randomUUID();
        }
    }

    /**
     * Stores the id as two longs under PocketUUIDMost and PocketUUIDLeast and writes the tag back
     * to the stack; getPocketUUID reads the same keys.
     */
    private void setPocketUUID(class_1799 stack, UUID pocketUUID) {
        class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
        tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Returns null unless both halves are present and readable as longs, and callers treat null as
     * "no pocket yet".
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

    private void setOwnerUUID(class_1799 stack, UUID ownerUUID) {
        class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
        tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Same two-long layout as the pocket id, under OwnerUUIDMost and OwnerUUIDLeast. Null means no
     * owner, which lets the tick and craft handlers claim the bag.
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
        class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        tag.method_10582("OwnerName", ownerName);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Returns null when no name key exists, and "Unknown" when the key exists but cannot be read
     * as a string. The tooltip then shows "Unknown" rather than the id prefix.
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
