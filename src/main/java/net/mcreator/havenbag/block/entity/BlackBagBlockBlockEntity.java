/*
 * Keeps a six-slot inventory for a bag block, along with a pocket UUID, an optional owner UUID and
 * four gem-consumed flags, and saves and loads all of them through method_11014 and method_11007
 * under named long keys. Slots 0 to 3 each accept one gem item. The first nonempty stack set into
 * one of those slots flips that gem's flag and, when the owner is online, records the consumption
 * with HavenBagGemPersistence and sends the owner a message. Slots 4 and 5 are read by
 * allowsPlayers and allowsEntities. A second list, cachedInventory, follows the live slots, and
 * saveGemsToItem prefers it over the live slots. The restore methods refill slots and flags from a
 * tag list or a comma string, then call method_5431, which also pushes a block update.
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

public class BlackBagBlockBlockEntity extends class_2621 implements class_1278 {
    /**
     * Live slot list, starting with six field_8037 entries. method_11281 can swap it for another
     * list, and method_11014 can rebuild it at the size method_5439 reports at that moment.
     */
    private class_2371<class_1799> stacks = class_2371.method_10213(6, class_1799.field_8037);
    /**
     * Stays at six entries and is kept in step with stacks by loading, method_5447, method_5434,
     * method_5441 and restoreGemsFromItem, so any slot index passed to those overrides must also
     * fit this list.
     */
    private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
    /**
     * Written by method_11007 without a null check, so it must be non-null whenever the entity is
     * saved.
     */
    private UUID pocketUUID;
    /**
     * May stay null; while null, no owner halves are written, gem messages and persistence are
     * skipped, and getOwnerName gives "Unknown".
     */
    private UUID ownerUUID;
    /**
     * These flags only go back to false through restoreConsumedGemsFromItem or through loading a
     * stored value other than 1.
     */
    private boolean merchantGemConsumed = false;
    private boolean decoGemConsumed = false;
    private boolean craftyGemConsumed = false;
    private boolean gardenGemConsumed = false;

    public BlackBagBlockBlockEntity(class_2338 position, class_2680 state) {
        super(HavenbagModBlockEntities.BLACK_BAG_BLOCK, position, state);
        // A fresh entity gets its own pocket id at once; method_11014 overwrites it only when both
        // stored halves are present.
        this.pocketUUID = UUID.randomUUID();
    }

    public void method_11014(class_11368 valueInput) {
        super.method_11014(valueInput);
        // When method_54871 returns false, stacks is replaced by a new empty list before
        // method_5429 fills it, so any slot missing from the stored data stays empty instead of
        // keeping stale content.
        if (!this.method_54871(valueInput)) {
            this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
        }
        class_1262.method_5429(valueInput, this.stacks);

        // Bounded by the smaller list so the loop can't step past either one; with both at six,
        // all six slots are mirrored into the cache.
        for(int i = 0; i < Math.min(this.stacks.size(), this.cachedInventory.size()); ++i) {
            this.cachedInventory.set(i, this.stacks.get(i).method_7972());
        }

        // The UUID is rebuilt only when both halves exist; if either is missing, the random id
        // from construction stays.
        Optional<Long> mostOpt = valueInput.method_71440("PocketUUIDMost");
        Optional<Long> leastOpt = valueInput.method_71440("PocketUUIDLeast");
        if (mostOpt.isPresent() && leastOpt.isPresent()) {
            this.pocketUUID = new UUID(mostOpt.get(), leastOpt.get());
        }

        Optional<Long> ownerMostOpt = valueInput.method_71440("OwnerUUIDMost");
        Optional<Long> ownerLeastOpt = valueInput.method_71440("OwnerUUIDLeast");
        if (ownerMostOpt.isPresent() && ownerLeastOpt.isPresent()) {
            this.ownerUUID = new UUID(ownerMostOpt.get(), ownerLeastOpt.get());
        }

        // Absent keys leave a flag untouched, and any stored value other than 1 (for example 0 or
        // 2) reads as false.
        valueInput.method_71440("MerchantGemConsumed").ifPresent((val) -> this.merchantGemConsumed = val == 1L);
        valueInput.method_71440("DecoGemConsumed").ifPresent((val) -> this.decoGemConsumed = val == 1L);
        valueInput.method_71440("CraftyGemConsumed").ifPresent((val) -> this.craftyGemConsumed = val == 1L);
        valueInput.method_71440("GardenGemConsumed").ifPresent((val) -> this.gardenGemConsumed = val == 1L);
    }

    public void method_11007(class_11372 valueOutput) {
        super.method_11007(valueOutput);
        // Mirrors the load path: the slot contents are written only when method_54872 returns
        // false.
        if (!this.method_54872(valueOutput)) {
            class_1262.method_5426(valueOutput, this.stacks);
        }

        valueOutput.method_71466("PocketUUIDMost", this.pocketUUID.getMostSignificantBits());
        valueOutput.method_71466("PocketUUIDLeast", this.pocketUUID.getLeastSignificantBits());
        // Skipping the halves for a null owner means a reload finds neither key and leaves
        // ownerUUID null.
        if (this.ownerUUID != null) {
            valueOutput.method_71466("OwnerUUIDMost", this.ownerUUID.getMostSignificantBits());
            valueOutput.method_71466("OwnerUUIDLeast", this.ownerUUID.getLeastSignificantBits());
        }

        // The flags are stored as 1L or 0L to match the val == 1L test on load.
        valueOutput.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1L : 0L);
        valueOutput.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1L : 0L);
        valueOutput.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1L : 0L);
        valueOutput.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1L : 0L);
    }

    public class_2622 getUpdatePacket() {
        // Both this packet and method_16887 are built from this entity, the latter through
        // method_38242 with the given lookup provider, so clients receive the same saved fields.
        return class_2622.method_38585(this);
    }

    public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
        return this.method_38242(lookupProvider);
    }

    public int method_5439() {
        return this.stacks.size();
    }

    public boolean method_5442() {
        // Returns true only if every slot is empty by method_7960, and also returns true for a
        // list with no slots.
        for(class_1799 stack : this.stacks) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    public class_2561 method_17823() {
        return class_2561.method_43470("black_bag_block");
    }

    public int method_5444() {
        return 1;
    }

    public class_1703 method_5465(int id, class_1661 inventory) {
        // The menu receives a new buffer holding this entity's field_11867 position, written with
        // method_10807.
        return new BagGUIMenu(id, inventory, this, (new class_2540(Unpooled.buffer())).method_10807(this.field_11867));
    }

    public class_2561 method_5476() {
        return class_2561.method_43470("Black Bag Block");
    }

    protected class_2371<class_1799> method_11282() {
        return this.stacks;
    }

    /**
     * Replaces the list reference only; cachedInventory is left as it was.
     */
    protected void method_11281(class_2371<class_1799> stacks) {
        this.stacks = stacks;
    }

    public void method_5447(int slot, class_1799 stack) {
        super.method_5447(slot, stack);
        // Slots outside the cache's range still reach super but skip the cache update.
        if (slot >= 0 && slot < this.cachedInventory.size()) {
            this.cachedInventory.set(slot, stack.method_7972());
        }

        // An empty stack skips all gem handling, so clearing a gem slot never resets its flag.
        if (!stack.method_7960()) {
            String gemType = null;
            // Only slots 0 to 3 can set a flag, and only the first time. For example, a stack set
            // into slot 2 while craftyGemConsumed is false sets it and picks "crafty"; a second
            // stack there finds the flag set and leaves gemType null.
            switch (slot) {
                case 0:
                    if (!this.merchantGemConsumed) {
                        this.merchantGemConsumed = true;
                        gemType = "merchant";
                        System.out.println("[DEBUG] Merchant gem consumed!");
                    }
                    break;
                case 1:
                    if (!this.decoGemConsumed) {
                        this.decoGemConsumed = true;
                        gemType = "deco";
                        System.out.println("[DEBUG] Deco gem consumed!");
                    }
                    break;
                case 2:
                    if (!this.craftyGemConsumed) {
                        this.craftyGemConsumed = true;
                        gemType = "crafty";
                        System.out.println("[DEBUG] Crafty gem consumed!");
                    }
                    break;
                case 3:
                    if (!this.gardenGemConsumed) {
                        this.gardenGemConsumed = true;
                        gemType = "garden";
                        System.out.println("[DEBUG] Garden gem consumed!");
                    }
            }

            // The flag is already set at this point, so when field_11863 is null, method_8608 is
            // true, there is no owner, or the owner is not found, the gem is still counted but
            // nothing is saved or sent, and nothing is retried later.
            if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608() && this.ownerUUID != null) {
                class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
                if (player != null) {
                    // The fixed string "black" is passed with the gem name; a slot 0 stack, for
                    // example, sends ("black", "merchant").
                    HavenBagGemPersistence.saveGemConsumption(player, "black", gemType);
                    String message;
                    switch (gemType) {
                        case "merchant" -> message = "§6✓ Merchant Gem applied successfully! Base has been expanded!";
                        case "deco" -> message = "§d✓ Deco Gem applied successfully! Base has been expanded!";
                        case "crafty" -> message = "§b✓ Crafty Gem applied successfully! Base has been expanded!";
                        case "garden" -> message = "§a✓ Garden Gem applied successfully! Base has been expanded!";
                        default -> message = "§7✓ Unknown Gem applied!";
                    }

                    player.method_7353(class_2561.method_43470(message), false);
                }
            }
        }

        this.method_5431();
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }

    }

    public void method_5431() {
        super.method_5431();
        // Each call pushes method_8413 with flag 3, using the current state as both old and new,
        // whenever field_11863 is set and method_8608 is false, so every setter that calls
        // method_5431 also refreshes clients.
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        }

    }

    /**
     * Overridden with an empty body, so this method leaves all slots as they are.
     */
    public void method_5448() {
    }

    public void startOpen(class_1657 player) {
        super.method_5435(player);
    }

    public void stopOpen(class_1657 player) {
        super.method_5432(player);
    }

    /**
     * Empty override: nothing happens for any player, null included.
     */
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
        // The cache takes whatever the live slot holds after super's removal, so a partial take
        // leaves the remaining stack mirrored and a full take leaves the empty one.
        class_1799 taken = super.method_5434(slot, amount);
        this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 taken = super.method_5441(slot);
        this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
        return taken;
    }

    public int[] method_5494(class_2350 side) {
        // Every side exposes every slot index; with six slots, the result is {0, 1, 2, 3, 4, 5}.
        return IntStream.range(0, this.method_5439()).toArray();
    }

    /**
     * Insertion follows method_5437 from any direction.
     */
    public boolean method_5492(int index, class_1799 stack, @Nullable class_2350 direction) {
        return this.method_5437(index, stack);
    }

    public boolean method_5493(int index, class_1799 stack, class_2350 direction) {
        // Indices 0 through 5 all return false, so with six slots this method refuses every slot;
        // only an index outside 0 to 5 returns true.
        if (index == 0) {
            return false;
        } else if (index == 1) {
            return false;
        } else if (index == 2) {
            return false;
        } else if (index == 3) {
            return false;
        } else if (index == 4) {
            return false;
        } else {
            return index != 5;
        }
    }

    public UUID getPocketUUID() {
        return this.pocketUUID;
    }

    public void setPocketUUID(UUID uuid) {
        // A null here would make the next method_11007 fail on getMostSignificantBits.
        this.pocketUUID = uuid;
        this.method_5431();
        System.out.println("[DEBUG] Set block UUID to: " + uuid);
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    /**
     * Gives one of three results: "Unknown" with no owner, the online owner's name, or "Player"
     * when there is no level or server or the owner is not found.
     */
    public String getOwnerName() {
        if (this.ownerUUID == null) {
            return "Unknown";
        } else {
            if (this.field_11863 != null && this.field_11863.method_8503() != null) {
                class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
                if (player != null) {
                    return player.method_5477().getString();
                }
            }

            return "Player";
        }
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
        this.method_5431();
        System.out.println("[DEBUG] Set owner UUID to: " + uuid);
    }

    public boolean allowsEntities() {
        class_1799 entitySlot = this.method_5438(5);
        // Returns true unless slot 5 holds field_8276, so an empty slot or any other item allows
        // entities.
        return entitySlot.method_7960() || entitySlot.method_7909() != class_1802.field_8276;
    }

    public boolean allowsPlayers() {
        class_1799 leadSlot = this.method_5438(4);
        // The same rule for slot 4 and field_8719.
        return leadSlot.method_7960() || leadSlot.method_7909() != class_1802.field_8719;
    }

    public boolean hasConsumedGem(String gemType) {
        // Only exact lowercase names match; any other string, such as "Merchant", returns false.
        return switch (gemType) {
            case "merchant" -> this.merchantGemConsumed;
            case "deco" -> this.decoGemConsumed;
            case "crafty" -> this.craftyGemConsumed;
            case "garden" -> this.gardenGemConsumed;
            default -> false;
        };
    }

    public void consumeGem(String gemType) {
        // An unknown name changes no flag but still marks the entity changed. No slot, message or
        // persistence call is involved.
        switch (gemType) {
            case "merchant" -> this.merchantGemConsumed = true;
            case "deco" -> this.decoGemConsumed = true;
            case "crafty" -> this.craftyGemConsumed = true;
            case "garden" -> this.gardenGemConsumed = true;
        }

        this.method_5431();
        System.out.println("[DEBUG] Consumed gem: " + gemType);
    }

    /**
     * Counts the four flags, so the result is always between 0 and 4.
     */
    public int getConsumedGemCount() {
        int count = 0;
        if (this.merchantGemConsumed) {
            ++count;
        }

        if (this.decoGemConsumed) {
            ++count;
        }

        if (this.craftyGemConsumed) {
            ++count;
        }

        if (this.gardenGemConsumed) {
            ++count;
        }

        return count;
    }

    /**
     * Writes one entry per slot, in slot order, with an empty compound for an empty slot so
     * indices line up with restoreGemsFromItem.
     */
    public class_2499 saveGemsToItem() {
        class_2499 itemsTag = new class_2499();
        System.out.println("[DEBUG SAVE] Checking inventory for gems...");
        System.out.println("[DEBUG SAVE] Live container size: " + this.stacks.size());
        System.out.println("[DEBUG SAVE] Cached container size: " + this.cachedInventory.size());
        // The cache wins unless every cached entry is empty; only then are the live stacks used.
        class_2371<class_1799> inventoryToSave = this.cachedInventory;
        boolean cacheIsEmpty = true;

        for(class_1799 cachedStack : this.cachedInventory) {
            if (!cachedStack.method_7960()) {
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

        // One entry per slot of the chosen list, so six slots yield six entries.
        for(int i = 0; i < inventoryToSave.size(); ++i) {
            final int slotIndex = i;
            class_1799 stack = inventoryToSave.get(i);
            System.out.println("[DEBUG SAVE] Slot " + i + ": " + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));
            if (!stack.method_7960()) {
                // Encoding uses registry-aware ops from field_11863, so the level must be set
                // whenever any slot is nonempty.
                DataResult<class_2520> result = class_1799.field_24671.encodeStart(this.field_11863.method_30349().method_57093(class_2509.field_11560), stack);
                // A stack that fails to encode keeps an empty entry, so later slots keep their places.
                if (result.result().isEmpty())
                    itemsTag.add(new class_2487());
                result.result().ifPresent((tag) -> {
                    itemsTag.add(tag);
                    System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
                });
                result.error().ifPresent((error) -> System.out.println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + String.valueOf(error)));
            } else {
                itemsTag.add(new class_2487());
            }
        }

        System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
        return itemsTag;
    }

    /**
     * Only indices below both the list size and the slot count are read. Entries that are not
     * compounds, or are empty compounds, leave their slot unchanged, so the empty placeholders
     * from saveGemsToItem never clear existing items.
     */
    public void restoreGemsFromItem(class_2499 gemList) {
        System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
        System.out.println("[DEBUG RESTORE] Container size: " + this.stacks.size());

        for(int i = 0; i < Math.min(gemList.size(), this.stacks.size()); ++i) {
            class_2520 itemTag = gemList.method_10534(i);
            System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());
            if (itemTag instanceof class_2487 compound && !compound.method_33133()) {
                final int slot = i;
                // Needs field_11863 set for the same registry ops used when saving.
                DataResult<class_1799> result = class_1799.field_24671.parse(this.field_11863.method_30349().method_57093(class_2509.field_11560), compound);
                result.result().ifPresent((itemStack) -> {
                    // The slot is written directly rather than through method_5447, so restored
                    // gems set their flags here without any owner message or persistence call. For
                    // example, [gem, {}, {}, {}, {}, {}] replaces only slot 0 and sets
                    // merchantGemConsumed.
                    this.stacks.set(slot, itemStack);
                    this.cachedInventory.set(slot, itemStack.method_7972());
                    System.out.println("[DEBUG RESTORE] ✅ Restored gem in slot " + slot + ": " + itemStack.method_7909().toString());
                    System.out.println("[DEBUG RESTORE] ✅ Cached restored gem in slot " + slot);
                    if (!itemStack.method_7960()) {
                        switch (slot) {
                            case 0:
                                if (!this.merchantGemConsumed) {
                                    this.merchantGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set merchantGemConsumed = true");
                                }
                                break;
                            case 1:
                                if (!this.decoGemConsumed) {
                                    this.decoGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set decoGemConsumed = true");
                                }
                                break;
                            case 2:
                                if (!this.craftyGemConsumed) {
                                    this.craftyGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set craftyGemConsumed = true");
                                }
                                break;
                            case 3:
                                if (!this.gardenGemConsumed) {
                                    this.gardenGemConsumed = true;
                                    System.out.println("[DEBUG RESTORE] Set gardenGemConsumed = true");
                                }
                        }
                    }

                });
                result.error().ifPresent((error) -> System.out.println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + String.valueOf(error)));
            } else {
                System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
            }
        }

        this.method_5431();
        System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");
        if (this.field_11863 != null && !this.field_11863.method_8608()) {
            this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
            System.out.println("[DEBUG RESTORE] Sent block update to clients");
        }

    }

    public String saveConsumedGemsToItem() {
        StringBuilder sb = new StringBuilder();
        // Names are added in a fixed order, and the trailing comma is cut off; deco and garden
        // alone give "deco,garden", and no flags give "".
        if (this.merchantGemConsumed) {
            sb.append("merchant,");
        }

        if (this.decoGemConsumed) {
            sb.append("deco,");
        }

        if (this.craftyGemConsumed) {
            sb.append("crafty,");
        }

        if (this.gardenGemConsumed) {
            sb.append("garden,");
        }

        String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        System.out.println("[DEBUG] Saved consumed gems to item: " + result);
        return result;
    }

    public void restoreConsumedGemsFromItem(String gemsString) {
        // All four flags are cleared first, so the string alone decides the result; null or ""
        // leaves every flag false.
        this.merchantGemConsumed = false;
        this.decoGemConsumed = false;
        this.craftyGemConsumed = false;
        this.gardenGemConsumed = false;
        if (gemsString != null && !gemsString.isEmpty()) {
            String[] gemArray = gemsString.split(",");

            for(String gemType : gemArray) {
                // Each name is trimmed before matching, so " deco" still counts, while unknown
                // names are ignored. Slots for gems not listed keep their current stacks.
                switch (gemType.trim()) {
                    case "merchant":
                        // The flag is set before method_5447 runs, so method_5447 finds it already
                        // true and sends no message or persistence call for the restored gem.
                        this.merchantGemConsumed = true;
                        this.method_5447(0, new class_1799(HavenbagModItems.MERCHANTHAVENGEM));
                        break;
                    case "deco":
                        this.decoGemConsumed = true;
                        this.method_5447(1, new class_1799(HavenbagModItems.DECOHAVENGEM));
                        break;
                    case "crafty":
                        this.craftyGemConsumed = true;
                        this.method_5447(2, new class_1799(HavenbagModItems.CRAFTYHAVENGEM));
                        break;
                    case "garden":
                        this.gardenGemConsumed = true;
                        this.method_5447(3, new class_1799(HavenbagModItems.GARDENHAVENGEM));
                }
            }
        }

        this.method_5431();
        // The count reflects the flags just restored; "merchant,crafty", for example, gives 2.
        int count = this.getConsumedGemCount();
        System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
    }

    public class_2596 method_38235() {
        // Delegates to getUpdatePacket, so both methods return the same kind of packet.
        return this.getUpdatePacket();
    }
}
