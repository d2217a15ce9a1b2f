/*
 * Keeps a six-slot item container for a red bag block, together with a pocket UUID, an optional
 * owner UUID and four flags recording which gem slots have ever held an item. method_11014 and
 * method_11007 read and write all of this under fixed keys. method_5447, method_5434 and
 * method_5441 copy each slot change into cachedInventory, which saveGemsToItem prefers when
 * turning the slots into a tag list. restoreGemsFromItem rebuilds slots and flags from such a
 * list, and restoreConsumedGemsFromItem does so from a comma-separated name string. The first item
 * placed in slots 0 to 3 sets the matching flag. When the owner can be found on the server, it
 * also records the gem through HavenBagGemPersistence and messages that player.
 */
package net.mcreator.havenbag.block.entity;

import com.mojang.serialization.DataResult;

import io.netty.buffer.Unpooled;

import java.util.Optional;
import java.util.UUID;
import java.util.stream.IntStream;

import net.mcreator.havenbag.HavenBagGemPersistence;
import net.mcreator.havenbag.init.HavenbagModBlockEntities;
import net.mcreator.havenbag.init.HavenbagModItems;
import net.mcreator.havenbag.world.inventory.BagGUIMenu;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1262;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2621;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class RedBagBlockBlockEntity extends class_2621 implements class_1278 {
    /**
     * Live slot contents: six entries, all starting as class_1799.field_8037. method_5439 reports
     * this list's size, so the slot count follows whichever list method_11014 or method_11281
     * installs.
     */
    private class_2371<class_1799> stacks = class_2371.method_10213(6, class_1799.field_8037);
    /**
     * Copies of the slot contents, made with method_7972 so that later edits to stacks do not
     * reach them. The size stays six even if stacks is replaced, and saveGemsToItem reads this
     * list first.
     */
    private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
    /**
     * Random for every new entity; replaced on load only when both stored halves are present.
     */
    private UUID pocketUUID;
    /**
     * Null until setOwnerUUID or a load sets it. While null, no owner is messaged, getOwnerName
     * returns "Unknown", and no owner keys are saved.
     */
    private UUID ownerUUID;

    // TRACK CONSUMED GEMS
    private boolean merchantGemConsumed = false;
    /**
     * Only method_11014, reading a stored value other than 1, or restoreConsumedGemsFromItem can
     * turn these flags back to false; nothing else in the class clears them.
     */
    private boolean decoGemConsumed = false;
    private boolean craftyGemConsumed = false;
    private boolean gardenGemConsumed = false;

    public RedBagBlockBlockEntity(class_2338 pos, class_2680 state) {
        super(HavenbagModBlockEntities.RED_BAG_BLOCK, pos, state);
        this.pocketUUID = UUID.randomUUID();
    }

    /**
     * Loads items first, then the cache copy, the two UUIDs and the four flags. A key that is
     * absent leaves the matching field as it was.
     */
    public void method_11014(class_11368 input) {
        super.method_11014(input);
        // When method_54871 returns false, a fresh list of the current slot count replaces stacks
        // before items are read into it.
        if (!this.method_54871(input)) {
            this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        }

        class_1262.method_5429(input, this.stacks);

        // Bounded by the shorter list, so a stacks list of another size cannot index past the six
        // cache entries.
        for(int i = 0; i < Math.min(this.stacks.size(), this.cachedInventory.size()); ++i) {
            this.cachedInventory.set(i, this.stacks.get(i).method_7972());
        }

        Optional<Long> most = input.method_71440("PocketUUIDMost");
        Optional<Long> least = input.method_71440("PocketUUIDLeast");
        // Both halves are needed; with only one, the random UUID from the constructor stays.
        if (most.isPresent() && least.isPresent()) {
            this.pocketUUID = new UUID(most.get(), least.get());
        }

        Optional<Long> ownerMost = input.method_71440("OwnerUUIDMost");
        Optional<Long> ownerLeast = input.method_71440("OwnerUUIDLeast");
        // With either half missing, ownerUUID stays null.
        if (ownerMost.isPresent() && ownerLeast.isPresent()) {
            this.ownerUUID = new UUID(ownerMost.get(), ownerLeast.get());
        }

        // LOAD CONSUMED GEM STATES
        input.method_71440("MerchantGemConsumed").ifPresent((val) -> {
            // Flags are stored as longs: 1 gives true and any other stored number gives false,
            // e.g. a stored 2 reads back as false.
            this.merchantGemConsumed = val == 1L;
        });
        input.method_71440("DecoGemConsumed").ifPresent((val) -> {
            this.decoGemConsumed = val == 1L;
        });
        input.method_71440("CraftyGemConsumed").ifPresent((val) -> {
            this.craftyGemConsumed = val == 1L;
        });
        input.method_71440("GardenGemConsumed").ifPresent((val) -> {
            this.gardenGemConsumed = val == 1L;
        });
    }

    /**
     * Writes the same keys that method_11014 reads. Items are written only when method_54872
     * returns false, while the pocket UUID and the four 0/1 flags are always written.
     */
    public void method_11007(class_11372 output) {
        super.method_11007(output);
        if (!this.method_54872(output)) {
            class_1262.method_5426(output, this.stacks);
        }

        output.method_71466("PocketUUIDMost", this.pocketUUID.getMostSignificantBits());
        output.method_71466("PocketUUIDLeast", this.pocketUUID.getLeastSignificantBits());

        // Leaving the owner keys out when there is no owner makes a later load keep ownerUUID
        // null.
        if (this.ownerUUID != null) {
            output.method_71466("OwnerUUIDMost", this.ownerUUID.getMostSignificantBits());
            output.method_71466("OwnerUUIDLeast", this.ownerUUID.getLeastSignificantBits());
        }

        // SAVE CONSUMED GEM STATES
        output.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1L : 0L);
        output.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1L : 0L);
        output.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1L : 0L);
        output.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1L : 0L);
    }

    /**
     * method_38235 returns this too, so both paths give the packet that class_2622.method_38585
     * builds from this entity.
     */
    public class_2622 getUpdatePacket() {
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 lookup) {
        return this.method_38242(lookup);
    }

    public int method_5439() {
        return this.stacks.size();
    }

    /**
     * Checks only stacks, not cachedInventory; it returns true when every slot reports
     * method_7960, including when all six hold the initial value.
     */
    public boolean method_5442() {
        for (class_1799 itemstack : this.stacks) {
            if (!itemstack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    public class_2561 method_17823() {
        return class_2561.method_43470("red_bag_block");
    }

    public int method_5444() {
        return 1;
    }

    /**
     * BagGUIMenu gets this entity as its container and a new buffer into which field_11867 has
     * been written.
     */
    public class_1703 method_5465(int id, class_1661 inventory) {
        return new BagGUIMenu(id, inventory, this, (new class_2540(Unpooled.buffer())).method_10807(this.field_11867));
    }

    public class_2561 method_5476() {
        return class_2561.method_43470("Red Bag Block");
    }

    protected class_2371<class_1799> method_11282() {
        return this.stacks;
    }

    /**
     * Replaces the list without touching cachedInventory, so the cache can differ from stacks
     * until each slot is next changed.
     */
    protected void method_11281(class_2371<class_1799> stacks) {
        this.stacks = stacks;
    }

    /**
     * Sets the slot through super, copies it into the cache, and handles the first item ever
     * placed in a gem slot. Any non-empty stack counts, since method_5437 is not consulted here.
     * Example: the first item in slot 1 sets decoGemConsumed and, if the owner is found, saves
     * "deco" under "red" and sends the magenta message. A later item in slot 1 only updates the
     * slot.
     */
    public void method_5447(int slot, class_1799 stack) {
        super.method_5447(slot, stack);

        // The cache is updated only for indexes 0 to 5; other indexes skip it.
        if (slot >= 0 && slot < this.cachedInventory.size()) {
            this.cachedInventory.set(slot, stack.method_7972());
        }

        // An empty stack skips the flag step, so clearing a gem slot never resets its flag.
        if (!stack.method_7960()) {
            String gemType = null;

            // TRACK WHICH GEM TYPE WAS CONSUMED
            switch (slot) {
                // Slots 4, 5 and any other index leave gemType null, so no persistence or message
                // follows.
                case 0:
                    if (!merchantGemConsumed) {
                        merchantGemConsumed = true;
                        gemType = "merchant";
                        System.out.println("[DEBUG] Merchant gem consumed!");
                    }
                    break;
                case 1:
                    if (!decoGemConsumed) {
                        decoGemConsumed = true;
                        gemType = "deco";
                        System.out.println("[DEBUG] Deco gem consumed!");
                    }
                    break;
                case 2:
                    if (!craftyGemConsumed) {
                        craftyGemConsumed = true;
                        gemType = "crafty";
                        System.out.println("[DEBUG] Crafty gem consumed!");
                    }
                    break;
                case 3:
                    if (!gardenGemConsumed) {
                        gardenGemConsumed = true;
                        gemType = "garden";
                        System.out.println("[DEBUG] Garden gem consumed!");
                    }
                    break;
            }

            // NOTIFY PLAYER AND SAVE TO PERSISTENCE
            if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608() && this.ownerUUID != null) {
                // If no player with the owner UUID is found, nothing is saved or sent. The flag
                // still stays true, so the message is never retried for this slot.
                class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
                if (player != null) {
                    // SAVE TO PERSISTENT STORAGE
                    HavenBagGemPersistence.saveGemConsumption(player, "red", gemType);

                    // The default arm is only a fallback, since gemType here is always one of the
                    // four names set above.
                    String message = switch (gemType) {
                        case "merchant" -> "§6✓ Merchant Gem applied successfully! Base has been expanded!";
                        case "deco" -> "§d✓ Deco Gem applied successfully! Base has been expanded!";
                        case "crafty" -> "§b✓ Crafty Gem applied successfully! Base has been expanded!";
                        case "garden" -> "§a✓ Garden Gem applied successfully! Base has been expanded!";
                        default -> "§7✓ Unknown Gem applied!";
                    };
                    player.method_7353(class_2561.method_43470(message), false);
                }
            }
        }

        // This is the override below, which on the server also calls method_8413 with flag 3.
        this.method_5431();

        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    /**
     * After the base call, on the server, passes the current state as both old and new state to
     * method_8413 with flag 3. The setters, consumeGem and both restore methods go through this.
     */
    public void method_5431() {
        super.method_5431();

        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    public void method_5448() {
    }

    public void startOpen(class_1657 player) {
        super.method_5435(player);
    }

    public void stopOpen(class_1657 player) {
        super.method_5432(player);
    }

    public void method_54873(@Nullable class_1657 player) {
    }

    public boolean method_5437(int index, class_1799 stack) {
        // Slots 0-3 take only their own gem; the lead and string slots take any item.
        return switch (index) {
            case 0 -> stack.method_7909() == HavenbagModItems.MERCHANTHAVENGEM;
            case 1 -> stack.method_7909() == HavenbagModItems.DECOHAVENGEM;
            case 2 -> stack.method_7909() == HavenbagModItems.CRAFTYHAVENGEM;
            case 3 -> stack.method_7909() == HavenbagModItems.GARDENHAVENGEM;
            default -> true;
        };
    }

    /**
     * Taking items out keeps the cache in step, as method_5447 does for putting them in.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 taken = super.method_5434(slot, amount);
        // slot is not range-checked here. The cache copies what remains after the removal: part of
        // a stack leaves the remainder, all of it leaves the empty value.
        this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Caches what is left in the slot after super removes its whole content.
        class_1799 taken = super.method_5441(slot);
        this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
        return taken;
    }

    /**
     * Every side sees all slots, 0 to 5 for the six-slot list.
     */
    public int[] method_5494(class_2350 side) {
        return IntStream.range(0, this.method_5439()).toArray();
    }

    /**
     * Insertion from any direction follows method_5437, so slots 0 to 3 accept only their own gem.
     */
    public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
        return this.method_5437(index, itemstack);
    }

    /**
     * Indexes 0 to 5 all return false, so with six slots nothing can be taken out through this
     * path. Only indexes above 5 return true, and method_5494 lists none unless stacks grows.
     */
    public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
        return switch (index) {
            case 0, 1, 2, 3, 4, 5 -> false;
            default -> true;
        };
    }

    public UUID getPocketUUID() {
        return this.pocketUUID;
    }

    /**
     * Going through method_5431 marks the entity changed so the new UUID is written on the next
     * save.
     */
    public void setPocketUUID(UUID uuid) {
        this.pocketUUID = uuid;
        this.method_5431();
        System.out.println("[DEBUG] Set block UUID to: " + uuid);
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    /**
     * Returns "Unknown" when there is no owner and the player's name when the owner can be found.
     * It returns "Player" when the owner is not found or field_11863 or its method_8503 is null.
     */
    public String getOwnerName() {
        if (this.ownerUUID == null) {
            return "Unknown";
        } else if (this.field_11863 != null && this.field_11863.method_8503() != null) {
            class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
            return player != null ? player.method_5477().getString() : "Player";
        } else {
            return "Player";
        }
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
        this.method_5431();
        System.out.println("[DEBUG] Set owner UUID to: " + uuid);
    }

    // Slot 5 item blocks entities
    public boolean allowsEntities() {
        // Returns false only when slot 5 holds class_1802.field_8276; an empty slot or any other
        // item returns true.
        class_1799 entitySlot = this.method_5438(5);
        return entitySlot.method_7960() || entitySlot.method_7909() != class_1802.field_8276;
    }

    // Slot 4 item blocks players
    public boolean allowsPlayers() {
        // Returns false only when slot 4 holds class_1802.field_8719; an empty slot or any other
        // item returns true.
        class_1799 leadSlot = this.method_5438(4);
        return leadSlot.method_7960() || leadSlot.method_7909() != class_1802.field_8719;
    }

    // GEM APPLICATION TRACKING METHODS
    public boolean hasConsumedGem(String gemType) {
        // Unknown names give false, and a null name throws NullPointerException from the string
        // switch.
        return switch (gemType) {
            case "merchant" -> merchantGemConsumed;
            case "deco" -> decoGemConsumed;
            case "crafty" -> craftyGemConsumed;
            case "garden" -> gardenGemConsumed;
            default -> false;
        };
    }

    /**
     * Sets a flag without placing an item, saving to HavenBagGemPersistence or messaging anyone.
     * Unknown names change no flag but still mark the entity changed.
     */
    public void consumeGem(String gemType) {
        switch (gemType) {
            case "merchant":
                merchantGemConsumed = true;
                break;
            case "deco":
                decoGemConsumed = true;
                break;
            case "crafty":
                craftyGemConsumed = true;
                break;
            case "garden":
                gardenGemConsumed = true;
                break;
        }
        this.method_5431();
        System.out.println("[DEBUG] Consumed gem: " + gemType);
    }

    /**
     * Gives 0 to 4, one per flag that is set.
     */
    public int getConsumedGemCount() {
        int count = 0;
        if (merchantGemConsumed) count++;
        if (decoGemConsumed) count++;
        if (craftyGemConsumed) count++;
        if (gardenGemConsumed) count++;
        return count;
    }

    // ========================================
    // ITEM NBT GEM SAVE/RESTORE
    // ========================================

    public class_2499 saveGemsToItem() {
        // Returns one entry per slot: either the encoded stack or an empty compound. field_11863
        // must be set whenever a saved slot is non-empty, since its registries build the encoding
        // ops.
        class_2499 itemsTag = new class_2499();

        System.out.println("[DEBUG SAVE] Checking inventory for gems...");
        System.out.println("[DEBUG SAVE] Live container size: " + this.stacks.size());
        System.out.println("[DEBUG SAVE] Cached container size: " + this.cachedInventory.size());

        // Prefer the cached inventory; fall back to the live one if the cache is empty
        class_2371<class_1799> inventoryToSave = this.cachedInventory;

        // Check if cached inventory is empty
        boolean cacheIsEmpty = true;
        // The scan stops at the first non-empty cached slot.
        for (class_1799 stack : this.cachedInventory) {
            if (!stack.method_7960()) {
                cacheIsEmpty = false;
                break;
            }
        }

        // The live slots are used only when every cached slot is empty. Example: cache slot 0
        // holds a gem and stacks slot 1 holds another; only the cached slot 0 is saved.
        if (cacheIsEmpty) {
            System.out.println("[DEBUG SAVE] Cache is empty, using live inventory as fallback");
            inventoryToSave = this.stacks;
        } else {
            System.out.println("[DEBUG SAVE] Using cached inventory");
        }

        for (int i = 0; i < inventoryToSave.size(); i++) {
            final int slotIndex = i;
            class_1799 stack = inventoryToSave.get(i);
            System.out.println("[DEBUG SAVE] Slot " + i + ": " + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));

            if (!stack.method_7960()) {
                // Encodes with the stack codec class_1799.field_24671, using ops bound to the
                // world's registries.
                DataResult<class_2520> result = class_1799.field_24671.encodeStart(this.field_11863.method_30349().method_57093(class_2509.field_11560), stack);
                // A stack that fails to encode keeps an empty entry, so later slots keep their places.
                if (result.result().isEmpty())
                    itemsTag.add(new class_2487());
                result.result().ifPresent((tag) -> {
                    itemsTag.add(tag);
                    System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
                });
                // A failed encode is only logged; its empty entry was already added above.
                result.error().ifPresent((error) -> {
                    System.out.println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + error);
                });
            } else {
                // Empty slots also add an empty compound, so entry i matches slot i and the list
                // length equals the slot count, e.g. six.
                itemsTag.add(new class_2487());
            }
        }

        System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
        return itemsTag;
    }

    public void restoreGemsFromItem(class_2499 gemList) {
        // Entry i goes to slot i for the first min(list size, slot count) entries. Entries that
        // are not compounds or are empty leave their slot as it is. A failed decode is logged and
        // also leaves the slot unchanged. field_11863 must be set when any entry is a non-empty
        // compound.
        System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
        System.out.println("[DEBUG RESTORE] Container size: " + this.stacks.size());

        // Example: a six-entry list from saveGemsToItem with a gem only at index 2 skips the five
        // empty compounds. It fills slot 2 and the cache copy, then sets craftyGemConsumed.
        for (int i = 0; i < Math.min(gemList.size(), this.stacks.size()); i++) {
            class_2520 itemTag = gemList.method_10534(i);
            System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());

            if (itemTag instanceof class_2487 compound && !compound.method_33133()) {
                DataResult<class_1799> result = class_1799.field_24671.parse(this.field_11863.method_30349().method_57093(class_2509.field_11560), compound);
                final int slot = i;
                result.result().ifPresent((itemStack) -> {
                    // Writing straight into stacks bypasses method_5447, so no persistence or
                    // message follows; the flag is set below instead.
                    this.stacks.set(slot, itemStack);
                    this.cachedInventory.set(slot, itemStack.method_7972()); // Also update cached inventory
                    System.out.println("[DEBUG RESTORE] ✅ Restored gem in slot " + slot + ": " + itemStack.method_7909().toString());
                    System.out.println("[DEBUG RESTORE] ✅ Cached restored gem in slot " + slot);

                    // Restore consumed state based on slot
                    if (!itemStack.method_7960()) {
                        switch (slot) {
                            case 0:
                                if (!merchantGemConsumed) {
                                    merchantGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set merchantGemConsumed = true");
                                }
                                break;
                            case 1:
                                if (!decoGemConsumed) {
                                    decoGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set decoGemConsumed = true");
                                }
                                break;
                            case 2:
                                if (!craftyGemConsumed) {
                                    craftyGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set craftyGemConsumed = true");
                                }
                                break;
                            case 3:
                                if (!gardenGemConsumed) {
                                    gardenGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set gardenGemConsumed = true");
                                }
                                break;
                        }
                    }
                });
                result.error().ifPresent((error) -> {
                    System.out.println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + error);
                });
            } else {
                System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
            }
        }

        // Marks the entity changed so the restored slots and flags are written on the next save.
        this.method_5431();

        // Force update to clients
        System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            System.out.println("[DEBUG RESTORE] Sent block update to clients");
        }
    }

    // ========================================
    // STRING-BASED SAVE/RESTORE
    // ========================================

    public String saveConsumedGemsToItem() {
        // Joins the set flags in fixed order: merchant and garden give "merchant,garden", and none
        // gives "".
        StringBuilder sb = new StringBuilder();
        if (merchantGemConsumed) sb.append("merchant,");
        if (decoGemConsumed) sb.append("deco,");
        if (craftyGemConsumed) sb.append("crafty,");
        if (gardenGemConsumed) sb.append("garden,");

        // Drops the trailing comma left by the last name appended.
        String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        System.out.println("[DEBUG] Saved consumed gems to item: " + result);
        return result;
    }

    public void restoreConsumedGemsFromItem(String gemsString) {
        // Reset all gem states first
        this.merchantGemConsumed = false;
        this.decoGemConsumed = false;
        this.craftyGemConsumed = false;
        this.gardenGemConsumed = false;

        // A null or empty string leaves all four flags false. Names are split on commas and
        // trimmed, so "deco, garden" works. Unknown names are ignored, and slots of names that are
        // absent are not cleared.
        if (gemsString != null && !gemsString.isEmpty()) {
            String[] gems = gemsString.split(",");
            for (String gem : gems) {
                // Restore gem state
                switch (gem.trim()) {
                    case "merchant":
                        // Setting the flag before method_5447 makes that call find it already
                        // true, so it sends no message and saves nothing. The new single gem
                        // replaces whatever slot 0 held.
                        this.merchantGemConsumed = true;
                        // RESTORE ACTUAL ITEM: Add gem back to inventory
                        this.method_5447(0, new class_1799(HavenbagModItems.MERCHANTHAVENGEM));
                        break;
                    case "deco":
                        this.decoGemConsumed = true;
                        // RESTORE ACTUAL ITEM
                        this.method_5447(1, new class_1799(HavenbagModItems.DECOHAVENGEM));
                        break;
                    case "crafty":
                        this.craftyGemConsumed = true;
                        // RESTORE ACTUAL ITEM
                        this.method_5447(2, new class_1799(HavenbagModItems.CRAFTYHAVENGEM));
                        break;
                    case "garden":
                        this.gardenGemConsumed = true;
                        // RESTORE ACTUAL ITEM
                        this.method_5447(3, new class_1799(HavenbagModItems.GARDENHAVENGEM));
                        break;
                }
            }
        }
        this.method_5431();

        // The count covers only names found in the string, because all four flags were cleared
        // first.
        int count = getConsumedGemCount();
        System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
    }

    public class_2596 method_38235() {
        return getUpdatePacket();
    }
}
