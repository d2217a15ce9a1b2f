/*
 * Holds a six-slot item list for a bag block: slots 0-3 accept only their own gem item through
 * method_5437, and slots 4 and 5 are read by allowsPlayers and allowsEntities. Alongside the live
 * list it keeps a copied cache per slot, a pocket UUID created per instance, an optional owner
 * UUID and four gem flags, all written as longs by method_11007 and read back by method_11014. A
 * non-empty stack put into a gem slot through method_5447 sets that slot's flag the first time
 * and, when the owner is found, records it with HavenBagGemPersistence and sends a message.
 * saveGemsToItem and restoreGemsFromItem carry slot contents to and from a list tag by position,
 * while saveConsumedGemsToItem and restoreConsumedGemsFromItem carry only the flags as a
 * comma-separated string.
 */
package net.mcreator.havenbag.block.entity;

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
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2621;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * Implements class_1278, so automated access goes through method_5494, method_5492 and method_5493
 * below: every slot is offered on every side, insertion follows method_5437, and extraction is
 * refused for each of the six slots.
 */
public class WhiteBagBlockBlockEntity extends class_2621 implements class_1278 {
    /**
     * Six slots, all starting as class_1799.field_8037; by the slot notes in method_5493, 0-3 are
     * the gem slots, 4 is the lead toggle and 5 is the entity toggle.
     */
    private class_2371<class_1799> stacks = class_2371.method_10213(6, class_1799.field_8037);
    /**
     * Per-slot copies made with method_7972, refreshed by method_11014, method_5447, method_5434,
     * method_5441 and restoreGemsFromItem; saveGemsToItem reads this list first and uses stacks
     * only when every entry here is empty.
     */
    private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
    /**
     * Written unconditionally by method_11007, so it must be non-null whenever the block entity is
     * saved.
     */
    private UUID pocketUUID;
    /**
     * Stays null until setOwnerUUID or a load that finds both owner halves; while null,
     * method_5447 sends no gem message and getOwnerName returns "Unknown".
     */
    private UUID ownerUUID;

    // Gem consumption tracking
    private boolean merchantGemConsumed = false;
    private boolean decoGemConsumed = false;
    private boolean craftyGemConsumed = false;
    private boolean gardenGemConsumed = false;

    public WhiteBagBlockBlockEntity(class_2338 position, class_2680 state) {
        super(HavenbagModBlockEntities.WHITE_BAG_BLOCK, position, state);
        // The random id survives only for a block entity that has never been saved, because
        // method_11014 replaces it whenever both saved halves are present.
        this.pocketUUID = UUID.randomUUID(); // Generate unique UUID for this block instance
    }

    @Override
    public void method_11014(class_11368 valueInput) {
        super.method_11014(valueInput);
        // When method_54871(valueInput) returns false, stacks is replaced by a fresh list of
        // method_5439() empty stacks, six here, before class_1262.method_5429 fills it; when it
        // returns true the current list is kept and filled.
        if (!this.method_54871(valueInput)) {
            this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        }
        class_1262.method_5429(valueInput, this.stacks);

        // Rebuild cached inventory from stacks after loading from NBT
        for (int i = 0; i < Math.min(this.stacks.size(), this.cachedInventory.size()); i++) {
            // Each cache entry is a separate method_7972 copy, so later changes to a live stack do
            // not reach the cache; the Math.min bound keeps the index valid for both lists.
            this.cachedInventory.set(i, this.stacks.get(i).method_7972());
        }

        // Load UUID if it exists
        Optional<Long> mostOpt = valueInput.method_71440("PocketUUIDMost");
        Optional<Long> leastOpt = valueInput.method_71440("PocketUUIDLeast");
        // Both halves are needed; if either key is missing, the random UUID from the constructor
        // stays in place.
        if (mostOpt.isPresent() && leastOpt.isPresent()) {
            this.pocketUUID = new UUID(mostOpt.get(), leastOpt.get());
        }

        // Load owner UUID if it exists
        Optional<Long> ownerMostOpt = valueInput.method_71440("OwnerUUIDMost");
        Optional<Long> ownerLeastOpt = valueInput.method_71440("OwnerUUIDLeast");
        // Missing owner keys leave ownerUUID unchanged, which is null for a newly built instance.
        if (ownerMostOpt.isPresent() && ownerLeastOpt.isPresent()) {
            this.ownerUUID = new UUID(ownerMostOpt.get(), ownerLeastOpt.get());
        }

        // Load gem consumption state
        valueInput.method_71440("MerchantGemConsumed").ifPresent(val -> this.merchantGemConsumed = val == 1);
        valueInput.method_71440("DecoGemConsumed").ifPresent(val -> this.decoGemConsumed = val == 1);
        valueInput.method_71440("CraftyGemConsumed").ifPresent(val -> this.craftyGemConsumed = val == 1);
        valueInput.method_71440("GardenGemConsumed").ifPresent(val -> this.gardenGemConsumed = val == 1);
    }

    @Override
    public void method_11007(class_11372 valueOutput) {
        super.method_11007(valueOutput);
        // Mirrors the check in method_11014: the slot list is written only when
        // method_54872(valueOutput) returns false.
        if (!this.method_54872(valueOutput)) {
            class_1262.method_5426(valueOutput, this.stacks);
        }

        // Save UUID
        valueOutput.method_71466("PocketUUIDMost", this.pocketUUID.getMostSignificantBits());
        valueOutput.method_71466("PocketUUIDLeast", this.pocketUUID.getLeastSignificantBits());

        // Save owner UUID if it exists
        if (this.ownerUUID != null) {
            valueOutput.method_71466("OwnerUUIDMost", this.ownerUUID.getMostSignificantBits());
            valueOutput.method_71466("OwnerUUIDLeast", this.ownerUUID.getLeastSignificantBits());
        }

        // Save gem consumption state
        valueOutput.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1L : 0L);
        valueOutput.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1L : 0L);
        valueOutput.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1L : 0L);
        valueOutput.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1L : 0L);
    }

    public class_2622 getUpdatePacket() {
        // method_38235 at the end of the class returns this same packet.
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
        return this.method_38242(lookupProvider);
    }

    public int method_5439() {
        return this.stacks.size();
    }

    /**
     * Returns false at the first slot that is not empty per method_7960 and true only when all six
     * are empty; a lone item in slot 4 already gives false.
     */
    public boolean method_5442() {
        for (class_1799 itemstack : this.stacks) {
            if (itemstack.method_7960())
                continue;
            return false;
        }
        return true;
    }

    public class_2561 method_17823() {
        return class_2561.method_43470("white_bag_block");
    }

    public int method_5444() {
        return 1;
    }

    public class_1703 method_5465(int id, class_1661 inventory) {
        // A fresh class_2540 over an Unpooled buffer carries this block's field_11867, written
        // with method_10807, into BagGUIMenu together with this container and the given id and
        // inventory.
        return new BagGUIMenu(id, inventory, this,
                new class_2540(Unpooled.buffer()).method_10807(this.field_11867));
    }

    public class_2561 method_5476() {
        return class_2561.method_43470("White Bag Block");
    }

    protected class_2371<class_1799> method_11282() {
        return this.stacks;
    }

    /**
     * Replaces only the live list; cachedInventory keeps its previous copies until a per-slot
     * update, a restore or a load refreshes them.
     */
    protected void method_11281(class_2371<class_1799> stacks) {
        this.stacks = stacks;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The super call stores the stack first; the lines below then copy the argument into the
        // cache and update the gem flags.
        super.method_5447(slot, stack);

        // Update cached inventory
        if (slot >= 0 && slot < this.cachedInventory.size()) {
            // The cache receives a copy of the stack passed in, and slots outside 0-5 are skipped
            // by the bounds check.
            this.cachedInventory.set(slot, stack.method_7972());
        }

        // Track gem placement for gem slots (0-3)
        if (!stack.method_7960()) {
            String gemType = null;
            switch (slot) {
                case 0 -> { // Merchant Gem slot
                    if (!this.merchantGemConsumed) {
                        this.merchantGemConsumed = true;
                        gemType = "merchant";
                        System.out.println("[DEBUG] Merchant gem consumed!");
                    }
                }
                case 1 -> { // Deco Gem slot
                    if (!this.decoGemConsumed) {
                        this.decoGemConsumed = true;
                        gemType = "deco";
                        System.out.println("[DEBUG] Deco gem consumed!");
                    }
                }
                case 2 -> { // Crafty Gem slot
                    if (!this.craftyGemConsumed) {
                        this.craftyGemConsumed = true;
                        gemType = "crafty";
                        System.out.println("[DEBUG] Crafty gem consumed!");
                    }
                }
                case 3 -> { // Garden Gem slot
                    if (!this.gardenGemConsumed) {
                        this.gardenGemConsumed = true;
                        gemType = "garden";
                        System.out.println("[DEBUG] Garden gem consumed!");
                    }
                }
            }

            // Send feedback to player if gem was just consumed
            if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608()
                    && this.ownerUUID != null) {
                class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
                if (player != null) {
                    // Save gem consumption to persistent storage
                    HavenBagGemPersistence.saveGemConsumption(player, "white", gemType);

                    // gemType can only be one of the four names set in the switch above, so each
                    // of those maps to its own text.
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

        this.method_5431();
        // Both this call and the one in method_5431 pass the current state from method_11010 as
        // both old and new state, with flag value 3.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            // Send block update packet to clients
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }
    }

    @Override
    public void method_5431() {
        // Every setter in this class (setPocketUUID, setOwnerUUID, consumeGem and both restore
        // methods) goes through this override, so each of them also issues the method_8413 call
        // when field_11863 is non-null and method_8608() is false.
        super.method_5431();
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            // Ensure changes are synced to clients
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

    @Override
    public void method_54873(@Nullable class_1657 player) {
    }

    /**
     * method_5492 delegates here for insertion from any side. Example: DECOHAVENGEM offered to
     * slot 1 is accepted, the same gem offered to slot 0 is refused, and any item offered to slot
     * 4 or 5 is accepted.
     */
    @Override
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
        // The cache copies what is left in the slot after removal, so taking 1 from a stack of 3
        // leaves a copy of 2 in the cache.
        this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 taken = super.method_5441(slot);
        // Same refresh as method_5434: after the slot is emptied, the cache holds a copy of what
        // stacks now has there.
        this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
        return taken;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        // Every side gets the full index range, [0, 1, 2, 3, 4, 5] for six slots.
        return IntStream.range(0, this.method_5439()).toArray();
    }

    @Override
    public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
        // The direction is ignored, so insertion rules match method_5437 on all sides.
        return this.method_5437(index, itemstack);
    }

    @Override
    public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
        // Extraction is refused for each of the six slots; only an index of 6 or more would reach
        // the final true.
        if (index == 0) return false; // Merchant Gem Slot
        if (index == 1) return false; // Deco Gem Slot
        if (index == 2) return false; // Crafty Gem Slot
        if (index == 3) return false; // Garden Gem Slot
        if (index == 4) return false; // Lead Toggle Slot
        if (index == 5) return false; // Entitys Toggle Slot
        return true;
    }

    public UUID getPocketUUID() {
        return this.pocketUUID;
    }

    public void setPocketUUID(UUID uuid) {
        // Going through method_5431 gets the new id saved with the block entity and, when
        // method_8608() is false, a block update sent.
        this.pocketUUID = uuid;
        this.method_5431();
        System.out.println("[DEBUG] Set block UUID to: " + uuid);
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    public String getOwnerName() {
        // Gives one of three results: "Unknown" with no owner, the player's name from method_5477
        // when the lookup finds them, and "Player" when field_11863 or method_8503() is null or
        // the lookup returns null.
        if (this.ownerUUID == null)
            return "Unknown";
        if (this.field_11863 != null && this.field_11863.method_8503() != null) {
            class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
            if (player != null) {
                return player.method_5477().getString();
            }
        }
        return "Player";
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
        // As with setPocketUUID, method_5431 carries the change into the next save.
        this.method_5431();
        System.out.println("[DEBUG] Set owner UUID to: " + uuid);
    }

    public boolean allowsEntities() {
        // Check Entities Toggle Slot (5)
        class_1799 entitySlot = this.method_5438(5);
        return entitySlot.method_7960() || entitySlot.method_7909() != class_1802.field_8276;
    }

    public boolean allowsPlayers() {
        // Check Lead Toggle Slot (4)
        class_1799 leadSlot = this.method_5438(4);
        // Returns true for an empty slot or any item other than class_1802.field_8719; only that
        // exact item in slot 4 gives false.
        return leadSlot.method_7960() || leadSlot.method_7909() != class_1802.field_8719;
    }

    // Gem consumption tracking methods
    public boolean hasConsumedGem(String gemType) {
        // Names must match exactly in lower case; any other name gives false, and a null name
        // throws from the String switch.
        return switch (gemType) {
            case "merchant" -> this.merchantGemConsumed;
            case "deco" -> this.decoGemConsumed;
            case "crafty" -> this.craftyGemConsumed;
            case "garden" -> this.gardenGemConsumed;
            default -> false;
        };
    }

    public void consumeGem(String gemType) {
        // An unknown name sets no flag but still goes through method_5431; a null name throws
        // before reaching it.
        switch (gemType) {
            case "merchant" -> this.merchantGemConsumed = true;
            case "deco" -> this.decoGemConsumed = true;
            case "crafty" -> this.craftyGemConsumed = true;
            case "garden" -> this.gardenGemConsumed = true;
        }
        this.method_5431();
        System.out.println("[DEBUG] Consumed gem: " + gemType);
    }

    public int getConsumedGemCount() {
        // Counts the set flags, so the result ranges from 0 to 4; merchant and garden set gives 2.
        return (this.merchantGemConsumed ? 1 : 0) +
                (this.decoGemConsumed ? 1 : 0) +
                (this.craftyGemConsumed ? 1 : 0) +
                (this.gardenGemConsumed ? 1 : 0);
    }

    // Methods to save gem items to the bag item when breaking the block
    public net.minecraft.class_2499 saveGemsToItem() {
        // The returned list has one entry per slot of whichever list is chosen, in slot order,
        // which restoreGemsFromItem relies on to put each entry back at its index.
        net.minecraft.class_2499 itemsTag = new net.minecraft.class_2499();

        System.out.println("[DEBUG SAVE] Checking inventory for gems...");
        System.out.println("[DEBUG SAVE] Live container size: " + this.stacks.size());
        System.out.println("[DEBUG SAVE] Cached container size: " + this.cachedInventory.size());

        // Prefer the cached inventory; fall back to the live inventory if the cache is empty
        net.minecraft.class_2371<net.minecraft.class_1799> inventoryToSave = this.cachedInventory;

        // Any non-empty cache entry means the cache is saved as it stands, even if stacks holds
        // something different; only an all-empty cache falls back to stacks.
        boolean cacheIsEmpty = true;
        for (net.minecraft.class_1799 s : this.cachedInventory) {
            if (!s.method_7960()) {
                cacheIsEmpty = false;
                break;
            }
        }

        if (cacheIsEmpty) {
            System.out.println("[DEBUG SAVE] Cache is empty, using live inventory as fallback");
            inventoryToSave = this.stacks;
        } else {
            System.out.println("[DEBUG SAVE] Using cached inventory");
        }

        // Iterate using index to ensure proper slot tracking
        for (int i = 0; i < inventoryToSave.size(); i++) {
            // The lambdas below need an effectively final copy of the loop index, since i changes
            // each turn; encoding also reads field_11863, so it must be set before this method
            // runs.
            final int slotIndex = i;
            final net.minecraft.class_1799 stack = inventoryToSave.get(i);
            System.out.println("[DEBUG SAVE] Slot " + i + ": "
                    + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));

            // There is one list entry per slot, with an empty compound for an empty slot, so list
            // index equals slot index.
            if (!stack.method_7960()) {
                // Use ItemStack codec to properly serialize the item
                com.mojang.serialization.DataResult<net.minecraft.class_2520> result = net.minecraft.class_1799.field_24671
                        .encodeStart(this.field_11863.method_30349().method_57093(net.minecraft.class_2509.field_11560), stack);
                // A stack that fails to encode keeps an empty entry, so later slots keep their places.
                if (result.result().isEmpty())
                    itemsTag.add(new net.minecraft.class_2487());
                // On success the encoded tag becomes this slot's entry; with the empty-compound
                // branch just above for failure, each non-empty slot adds exactly one entry.
                result.result().ifPresent(tag -> {
                    itemsTag.add(tag);
                    System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
                });
                // An encoding error is only logged; the slot's place is already held by the empty
                // compound.
                result.error().ifPresent(
                        error -> System.out
                                .println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + error));
            } else {
                // Preserve slot position even for empty slots
                itemsTag.add(new net.minecraft.class_2487());
            }
        }

        // With six slots this always reports six entries, whatever the slots hold.
        System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
        return itemsTag;
    }

    // Methods to restore gem items from the bag item when placing the block
    public void restoreGemsFromItem(net.minecraft.class_2499 gemList) {
        // Entries are matched to slots by position, and field_11863 must be set because parsing
        // reads its method_30349().
        System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
        System.out.println("[DEBUG RESTORE] Container size: " + this.stacks.size());

        // Only min(list size, 6) slots are visited: a list of 4 entries touches slots 0-3 and
        // leaves slots 4 and 5 as they were.
        for (int i = 0; i < Math.min(gemList.size(), this.stacks.size()); i++) {
            net.minecraft.class_2520 itemTag = gemList.method_10534(i);
            System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());

            // A non-compound entry, or the empty compound saveGemsToItem writes for an empty slot,
            // leaves the current stack in that slot untouched.
            if (itemTag instanceof net.minecraft.class_2487 compound && !compound.method_33133()) {
                final int slot = i;
                // Use ItemStack codec to properly deserialize the item
                com.mojang.serialization.DataResult<net.minecraft.class_1799> result = net.minecraft.class_1799.field_24671
                        .parse(this.field_11863.method_30349().method_57093(net.minecraft.class_2509.field_11560), compound);
                result.result().ifPresent(itemStack -> {
                    // Writing into stacks directly skips method_5447, so no owner message or
                    // HavenBagGemPersistence call happens here; the flags are set inline below
                    // instead.
                    this.stacks.set(slot, itemStack);
                    // CRITICAL: Also update the cache so future saves will work!
                    this.cachedInventory.set(slot, itemStack.method_7972()); // Copy to cache
                    System.out.println(
                            "[DEBUG RESTORE] ✅ Restored gem in slot " + slot + ": " + itemStack.method_7909().toString());
                    System.out.println("[DEBUG RESTORE] ✅ Cached restored gem in slot " + slot);

                    // Restore the consumed gem flag based on the slot
                    if (!itemStack.method_7960()) {
                        switch (slot) {
                            case 0 -> {
                                if (!this.merchantGemConsumed) {
                                    this.merchantGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set merchantGemConsumed = true");
                                }
                            }
                            case 1 -> {
                                if (!this.decoGemConsumed) {
                                    this.decoGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set decoGemConsumed = true");
                                }
                            }
                            case 2 -> {
                                if (!this.craftyGemConsumed) {
                                    this.craftyGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set craftyGemConsumed = true");
                                }
                            }
                            case 3 -> {
                                if (!this.gardenGemConsumed) {
                                    this.gardenGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set gardenGemConsumed = true");
                                }
                            }
                        }
                    }
                });
                // When parsing fails the slot keeps its previous stack and only the error is
                // logged.
                result.error()
                        .ifPresent(error -> System.out
                                .println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + error));
            } else {
                System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
            }
        }

        // One method_5431 call covers all restored slots, instead of one per slot.
        this.method_5431();
        System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");

        // Sync to clients
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            System.out.println("[DEBUG RESTORE] Sent block update to clients");
        }
    }

    // Simplified methods for saving/restoring just the consumed gems as metadata
    public String saveConsumedGemsToItem() {
        // We'll store which gems were consumed as a simple string
        StringBuilder sb = new StringBuilder();
        // Names are appended in the fixed order merchant, deco, crafty, garden with a comma after
        // each; the substring below drops the last comma, so merchant and garden give
        // "merchant,garden" and no flags give "".
        if (merchantGemConsumed)
            sb.append("merchant,");
        if (decoGemConsumed)
            sb.append("deco,");
        if (craftyGemConsumed)
            sb.append("crafty,");
        if (gardenGemConsumed)
            sb.append("garden,");
        String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        System.out.println("[DEBUG] Saved consumed gems to item: " + result);
        return result;
    }

    public void restoreConsumedGemsFromItem(String gemsString) {
        // Reset all
        merchantGemConsumed = false;
        decoGemConsumed = false;
        craftyGemConsumed = false;
        gardenGemConsumed = false;

        // Restore from string and add items to container
        if (gemsString != null && !gemsString.isEmpty()) {
            // Each piece is trimmed before matching, so "merchant, deco" restores both; unknown
            // names are ignored.
            String[] gemArray = gemsString.split(",");
            for (String gemType : gemArray) {
                switch (gemType.trim()) {
                    case "merchant" -> {
                        // Setting the flag before method_5447 means method_5447 finds it already
                        // true and leaves gemType null, so it sends no message and makes no
                        // HavenBagGemPersistence call, while still refreshing the cache and
                        // issuing the updates; the same holds for the three cases below.
                        this.merchantGemConsumed = true;
                        // Add the merchant gem item back to the container
                        this.method_5447(0, new class_1799(
                                net.mcreator.havenbag.init.HavenbagModItems.MERCHANTHAVENGEM));
                    }
                    case "deco" -> {
                        this.decoGemConsumed = true;
                        // Add the deco gem item back to the container
                        this.method_5447(1, new class_1799(
                                net.mcreator.havenbag.init.HavenbagModItems.DECOHAVENGEM));
                    }
                    case "crafty" -> {
                        this.craftyGemConsumed = true;
                        // Add the crafty gem item back to the container
                        this.method_5447(2, new class_1799(
                                net.mcreator.havenbag.init.HavenbagModItems.CRAFTYHAVENGEM));
                    }
                    case "garden" -> {
                        this.gardenGemConsumed = true;
                        // Add the garden gem item back to the container
                        this.method_5447(3, new class_1799(
                                net.mcreator.havenbag.init.HavenbagModItems.GARDENHAVENGEM));
                    }
                }
            }
        }
        this.method_5431();
        // The count reflects only the names recognised above, so "merchant,deco,foo" gives 2.
        int count = getConsumedGemCount();
        System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
    }

    public class_2596 method_38235() {
        // Returns the packet built by getUpdatePacket.
        return this.getUpdatePacket();
    }
}
