/*
 * Implements the red haven bag item, which keeps up to four items, an owner, a pocket UUID and gem
 * data in the stack's custom data component (class_9334.field_49628). Using it in the air opens a
 * BagGUIMenu backed by a temporary four-slot container. That container is filled from the
 * "inventory_haven_bag_red" list and written back to it on every change. Using it on a block
 * places RED_BAG_BLOCK beside the clicked face and copies the pocket UUID, owner, stored gems,
 * lock items and bag contents into the new RedBagBlockBlockEntity, then registers the placement
 * with HavenBagPlacementTracker. The owner and pocket are stamped when the item is crafted or
 * first ticks in a player's inventory, and the pocket UUID is hashed from the owner UUID and
 * BAG_COLOR, so one player gets the same pocket for this color every time.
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
import net.mcreator.havenbag.block.entity.RedBagBlockBlockEntity;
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

public class HavenBagRedItem extends class_1792 {
    /**
     * Only the pocket hash and the log lines use this value; the gem persistence and placement
     * tracker calls below pass the literal "red", so changing this constant leaves those keys as
     * they are.
     */
    private static final String BAG_COLOR = "RED";

    public HavenBagRedItem(class_1792.class_1793 properties) {
        super(properties
                .method_7894(class_1814.field_8904)
                .method_7889(1)
                .method_24359());
    }

    /**
     * Builds the menu for one use of the bag. The stack captured here is the one in hand at the
     * time of use, and the menu's container reads from and writes to that stack's custom data for
     * as long as the menu is open.
     */
    private class_3908 createMenuProvider(class_1799 stack, class_1657 entity, class_1268 hand) {
        return new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Haven Bag");
            }

            @Override
            public class_1703 createMenu(int id, class_1661 playerInventory, class_1657 player) {
                // The buffer goes to BagGUIMenu and holds the player's block position and then the
                // hand, encoded as 0 for class_1268.field_5808 and 1 for the other hand.
                class_2540 packetBuffer = new class_2540(Unpooled.buffer());
                packetBuffer.method_10807(entity.method_24515());
                packetBuffer.method_52997(hand == class_1268.field_5808 ? 0 : 1);

                // The four slots match the Math.min(..., 4) caps used wherever the saved list is
                // read back, both here and when the bag is placed.
                class_1277 inventory = new class_1277(4) {
                    @Override
                    public int method_5444() {
                        return 1;
                    }
                };

                // Entry i of the saved list goes to slot i. Entries past the fourth are ignored,
                // and an entry that is not a compound or does not parse leaves its slot empty, so
                // a bag with no saved list opens with four empty slots.
                class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
                if (nbtComponent != null) {
                    class_2487 rootTag = nbtComponent.method_57461();
                    rootTag.method_10554("inventory_haven_bag_red").ifPresent(itemsTag -> {
                        for (int i = 0; i < Math.min(itemsTag.size(), 4); i++) {
                            class_2520 itemTag = itemsTag.method_10534(i);
                            if (itemTag instanceof class_2487 compound) {
                                final int slot = i;
                                class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result()
                                        .ifPresent(itemStack -> inventory.method_5447(slot, itemStack));
                            }
                        }
                    });
                }

                // Each change rewrites the whole list with exactly one entry per slot, in slot
                // order. An empty slot or a failed encode stores an empty compound so that
                // positions stay aligned with slot numbers. For example, a single item in slot 2
                // is saved as [{}, {}, {item}, {}] and reloads into slot 2.
                inventory.method_5489(inv -> {
                    class_2499 itemsTag = new class_2499();
                    for (class_1799 itemStack : inventory) {
                        if (!itemStack.method_7960()) {
                            DataResult<class_2520> result = class_1799.field_24671.encodeStart(player.method_73183().method_30349().method_57093(class_2509.field_11560), itemStack);
                            itemsTag.add(result.result().orElseGet(class_2487::new));
                        } else {
                            itemsTag.add(new class_2487());
                        }
                    }
                    // Keep the other data stored on the bag (owner, pocket, gems) when saving the inventory
                    class_2487 rootTag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    rootTag.method_10566("inventory_haven_bag_red", itemsTag);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(rootTag));
                });

                // The menu receives the live container, so the change listener above keeps firing
                // while the player moves items in the GUI.
                return new BagGUIMenu(id, playerInventory, inventory, packetBuffer);
            }
        };
    }

    /**
     * Adds three fixed translated lines, then the gem summary built from the comma-separated
     * "ConsumedGems" string, then the owner line when an owner UUID is stored.
     */
    @Override
    public void method_67187(class_1799 itemstack, class_1792.class_9635 context, class_10712 tooltipDisplay,
            Consumer<class_2561> components, class_1836 tooltipFlag) {
        super.method_67187(itemstack, context, tooltipDisplay, components, tooltipFlag);

        components.accept(class_2561.method_43471("item.havenbag.haven_bag_red.description_0"));
        components.accept(class_2561.method_43471("item.havenbag.haven_bag_red.description_1"));
        components.accept(class_2561.method_43471("item.havenbag.haven_bag_red.description_2"));

        var customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();

        int gemCount = 0;
        List<String> appliedGems = new ArrayList<>();

        if (tag.method_10545("ConsumedGems")) {
            tag.method_10558("ConsumedGems").ifPresent(consumedGemsStr -> {
                if (!consumedGemsStr.isEmpty()) {
                    // Each piece is trimmed, so "garden, deco" gives ["garden", "deco"]. An empty
                    // string adds nothing and the count stays 0.
                    String[] gems = consumedGemsStr.split(",");
                    for (String gem : gems) {
                        appliedGems.add(gem.trim());
                    }
                }
            });
        }
        gemCount = appliedGems.size();

        // The 4 is fixed text while the count is the list length, so five stored names would show
        // as 5/4.
        components.accept(class_2561.method_43470("§5✦ Applied Gems: §e" + gemCount + "§7/§e4"));
        for (String gem : appliedGems) {
            // The four known ids get their own display names; any other id is shown exactly as
            // stored.
            String displayName = switch (gem) {
                case "garden" -> "§2Garden";
                case "deco" -> "§bDeco";
                case "merchant" -> "§6Merchant";
                case "crafty" -> "§aCrafty";
                default -> gem;
            };
            components.accept(class_2561.method_43470("  §8• " + displayName));
        }

        UUID ownerUUID = getOwnerUUID(itemstack);
        // The owner line appears only when both owner UUID halves are stored. getOwnerName gives
        // "Unknown" if the name key exists but cannot be read as a string, and null if the key is
        // absent.
        if (ownerUUID != null) {
            String ownerName = getOwnerName(itemstack);
            if (ownerName != null && !ownerName.isEmpty()) {
                components.accept(class_2561.method_43470("§6Owner: §e" + ownerName));
            } else {
                // Without a usable name, the first 8 characters of the UUID are shown, for example
                // "123e4567...".
                String ownerDisplay = ownerUUID.toString().substring(0, 8) + "...";
                components.accept(class_2561.method_43470("§6Owner: §e" + ownerDisplay));
            }
        }
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 entity, class_1268 hand) {
        // The use counts as handled, so the other hand is not used too. The menu opens only for
        // class_3222 instances, using the stack currently in that hand.
        super.method_7836(world, entity, hand);
        if (entity instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(createMenuProvider(serverPlayer.method_5998(hand), entity, hand));
        }
        return class_1269.field_5812;
    }

    /**
     * Places the bag as a block and moves the item's data onto its block entity. It returns
     * field_5814 and consumes nothing when there is no player, when the neighbouring position
     * fails the method_26215 check, or when the block gives no placement state.
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_1657 player = context.method_8036();
        class_1799 itemstack = context.method_8041();
        class_2338 clickedPos = context.method_8037();

        if (player != null) {
            // The pocket UUID is assigned lazily before any placement check, on both client and
            // server, and is saved to the stack even if placement fails later. It comes from the
            // stored owner if there is one, otherwise from the player using the item.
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

            // The bag goes into the position next to the clicked block across the clicked face,
            // not into the clicked block itself.
            class_2338 placePos = clickedPos.method_10093(context.method_8038());
            if (world.method_8320(placePos).method_26215()) {
                class_1750 placeContext = new class_1750(context);
                // A fresh placement context is built from the use context so the block's own
                // placement logic picks the state; a null state means the block refused placement.
                class_2680 blockState = HavenbagModBlocks.RED_BAG_BLOCK.method_9605(placeContext);

                if (blockState != null) {
                    world.method_8652(placePos, blockState, 3);

                    // Data is copied only when the new block entity is a RedBagBlockBlockEntity.
                    // Otherwise the block stays placed and the item is still consumed below.
                    if (world.method_8321(placePos) instanceof RedBagBlockBlockEntity bagEntity) {
                        bagEntity.setPocketUUID(pocketUUID);
                        // As with the pocket UUID, an unowned stack gives ownership to the player
                        // who places it.
                        UUID itemOwnerUUID = getOwnerUUID(itemstack);
                        if (itemOwnerUUID != null) {
                            bagEntity.setOwnerUUID(itemOwnerUUID);
                        } else {
                            bagEntity.setOwnerUUID(player.method_5667());
                        }

                        // Restore gems to block entity
                        var customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
                        class_2487 tag = customData.method_57461();

                        if (tag.method_10545("StoredGems")) {
                            // The raw element stored under "StoredGems" is cast to a list, so this
                            // key must hold a list tag whenever it is present.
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

                        // Restore slot 4 lock item (ONLY if bag was locked)
                        if (tag.method_10545("LeadCount")) {
                            // A LeadCount that cannot be read as an int counts as 0, so the bag is
                            // treated as unlocked.
                            int leadCount = tag.method_10550("LeadCount").orElse(0);
                            if (leadCount > 0) {
                                class_1799 leadStack = new class_1799(class_1802.field_8719, leadCount);
                                bagEntity.method_5447(4, leadStack);
                                System.out.println("[DEBUG] Restored " + leadCount + " lead items to slot 4");
                            } else {
                                // Bag was previously unlocked - leave slot 4 empty
                                System.out.println(
                                        "[DEBUG] Bag was previously unlocked (LeadCount=0), leaving slot 4 empty");
                            }
                        } else {
                            // First time placing newly crafted bag - start with lock item (bag is
                            // locked by default)
                            class_1799 leadStack = new class_1799(class_1802.field_8719, 1);
                            bagEntity.method_5447(4, leadStack);
                            System.out.println(
                                    "[DEBUG] Newly crafted bag - added 1 lead item to slot 4 (bag starts locked)");

                            // Add string to slot 5 (entities blocked by default)
                            class_1799 stringStack = new class_1799(class_1802.field_8276, 1);
                            bagEntity.method_5447(5, stringStack);
                            System.out.println(
                                    "[DEBUG] Newly crafted bag - added 1 string to slot 5 (entities blocked by default)");
                        }

                        // The items put in the bag while it was an item go into its slots 0-3; one that its slot
                        // does not take drops beside the bag.
                        tag.method_10554("inventory_haven_bag_red").ifPresent(items -> {
                            for (int i = 0; i < Math.min(items.size(), 4); i++) {
                                final int slot = i;
                                items.method_10602(i).flatMap(compound -> class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result()).ifPresent(itemStack -> {
                                    // An item is inserted only when its slot is still empty and
                                    // method_5437 accepts it; otherwise it drops as an item entity
                                    // at the centre of the placed block.
                                    if (bagEntity.method_5438(slot).method_7960() && bagEntity.method_5437(slot, itemStack))
                                        bagEntity.method_5447(slot, itemStack);
                                    else
                                        world.method_8649(new class_1542(world, placePos.method_10263() + 0.5, placePos.method_10264() + 0.5, placePos.method_10260() + 0.5, itemStack));
                                });
                            }
                        });

                        // Restore the gems persisted for this player and bag color
                        HavenBagGemPersistence.restoreGemsToBagEntity(player, "red", bagEntity);
                        // The tracker receives the server world, or null on the client, together
                        // with the owner now stored on the block entity rather than the player who
                        // placed it.
                        HavenBagPlacementTracker.registerPlacedBag(world instanceof class_3218 serverLevel ? serverLevel : null, bagEntity.getOwnerUUID(), "red", placePos);
                    }

                    // The stack is shrunk only after a successful placement. When
                    // player.method_68878() is true the bag is kept.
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
            if (player instanceof class_3222 serverPlayer) {
                String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "red");
                // ConsumedGems is replaced by the player's persisted unlocked gems for "red" only
                // when that string is non-empty, so an empty result keeps whatever the stack
                // already had.
                if (!unlockedGems.isEmpty()) {
                    var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                    class_2487 tag = customData.method_57461();
                    tag.method_10582("ConsumedGems", unlockedGems);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
                }
            }
        }
    }

    @Override
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
        super.method_7888(stack, world, entity, slot);
        if (entity instanceof class_1657 player && getOwnerUUID(stack) == null) {
            UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
            setPocketUUID(stack, pocketUUID);
            setOwnerUUID(stack, player.method_5667());
            setOwnerName(stack, player.method_5477().getString());
            // The gem list is read only for class_3222 players, with the same non-empty rule as
            // crafting.
            if (player instanceof class_3222 serverPlayer) {
                String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "red");
                if (!unlockedGems.isEmpty()) {
                    var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                    class_2487 tag = customData.method_57461();
                    tag.method_10582("ConsumedGems", unlockedGems);
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
                }
            }
        }
    }

    /**
     * Hashes "<player uuid>:<color>" as UTF-8 with MD5 into 16 bytes; the first 8 become the most
     * significant bits and the last 8 the least significant. The same player and color therefore
     * give the same UUID on every call and across restarts, and another color gives a different
     * pocket.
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
            return UUID.randomUUID();
        }
    }

    /**
     * The UUID is stored as two long keys, which getPocketUUID reads back as a pair.
     */
    private void setPocketUUID(class_1799 stack, UUID pocketUUID) {
        var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
        tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Returns null unless both halves are present and readable as longs. A stack holding only
     * "PocketUUIDMost" counts as having no pocket, and method_7884 then derives a new one.
     */
    public static UUID getPocketUUID(class_1799 stack) {
        var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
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
        var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
        tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Public and static so that code outside this item can read a stack's owner; the both-halves
     * rule is the same as for the pocket UUID.
     */
    public static UUID getOwnerUUID(class_1799 stack) {
        var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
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
        var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        tag.method_10582("OwnerName", ownerName);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    /**
     * Returns null when no name was ever stored, which the tooltip treats like an empty name and
     * replaces with the shortened UUID.
     */
    public static String getOwnerName(class_1799 stack) {
        var customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = customData.method_57461();
        if (tag.method_10545("OwnerName")) {
            return tag.method_10558("OwnerName").orElse("Unknown");
        }
        return null;
    }
}
