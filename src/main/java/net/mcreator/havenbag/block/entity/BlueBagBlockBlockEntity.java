/*
 * Stores a six-slot haven bag inventory and the bag's identity. Slots 0 to 3 each take one gem
 * type, and slots 4 and 5 decide, through allowsPlayers and allowsEntities, whether players or
 * entities are let in. Four flags record which gems were ever applied. method_11014 and
 * method_11007 carry the items, a pocket UUID, an optional owner UUID and the flags through saved
 * data, while cachedInventory keeps copies of the items that method_5447, method_5434,
 * method_5441, method_11014 and restoreGemsFromItem refresh. Two method pairs move state onto an
 * item and back: saveGemsToItem and restoreGemsFromItem carry whole stacks as a list, and
 * saveConsumedGemsToItem and restoreConsumedGemsFromItem carry only the flags as a comma string.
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

public class BlueBagBlockBlockEntity extends class_2621 implements class_1278 {
	/**
	 * Live slots: 0 to 3 hold the merchant, deco, crafty and garden gems, 4 is read by
	 * allowsPlayers and 5 by allowsEntities.
	 */
	private class_2371<class_1799> stacks = class_2371.method_10213(6, class_1799.field_8037);
	/**
	 * Holds copies of the live stacks, so edits to a cached stack never reach the slots.
	 * saveGemsToItem reads this list first.
	 */
	private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
	/**
	 * Replaced by the saved value in method_11014 when both halves are present, and written
	 * unconditionally by method_11007.
	 */
	private UUID pocketUUID;
	/**
	 * Stays null until setOwnerUUID or saved data sets it. While it is null, gem rewards in
	 * method_5447 are skipped and getOwnerName returns "Unknown".
	 */
	private UUID ownerUUID;
	/**
	 * The four flags only go from false to true through slot placement. Only
	 * restoreConsumedGemsFromItem or the explicit setters clear them.
	 */
	private boolean merchantGemConsumed = false;
	private boolean decoGemConsumed = false;
	private boolean craftyGemConsumed = false;
	private boolean gardenGemConsumed = false;

	public BlueBagBlockBlockEntity(class_2338 position, class_2680 state) {
		super(HavenbagModBlockEntities.BLUE_BAG_BLOCK, position, state);
		// A fresh entity gets a random pocket id. Loading saved data overwrites it afterwards.
		this.pocketUUID = UUID.randomUUID();
	}

	@Override
	public void method_11014(class_11368 valueInput) {
		super.method_11014(valueInput);

		// If method_54871 reports that it handled the items, the slot list is neither rebuilt nor
		// cleared here. Otherwise it is reset to empty stacks before the saved items are read, so
		// slots missing from the data end up empty.
		if (!method_54871(valueInput)) {
			this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
		}
		class_1262.method_5429(valueInput, this.stacks);

		// Sync to cache for safe reading
		for (int i = 0; i < Math.min(this.stacks.size(), this.cachedInventory.size()); i++) {
			this.cachedInventory.set(i, this.stacks.get(i).method_7972());
		}

		// The UUID is stored as two longs and rebuilt only when both halves exist. With one half
		// missing, the current id is kept.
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

		// The flags are saved as 1 or 0. Any other stored number reads as false, and a missing key
		// leaves the flag unchanged.
		valueInput.method_71440("MerchantGemConsumed").ifPresent(val -> this.merchantGemConsumed = val == 1L);
		valueInput.method_71440("DecoGemConsumed").ifPresent(val -> this.decoGemConsumed = val == 1L);
		valueInput.method_71440("CraftyGemConsumed").ifPresent(val -> this.craftyGemConsumed = val == 1L);
		valueInput.method_71440("GardenGemConsumed").ifPresent(val -> this.gardenGemConsumed = val == 1L);
	}

	@Override
	public void method_11007(class_11372 valueOutput) {
		super.method_11007(valueOutput);

		// Items are written only when method_54872 did not already handle them, which mirrors the
		// check in method_11014.
		if (!method_54872(valueOutput)) {
			class_1262.method_5426(valueOutput, this.stacks);
		}

		valueOutput.method_71466("PocketUUIDMost", this.pocketUUID.getMostSignificantBits());
		valueOutput.method_71466("PocketUUIDLeast", this.pocketUUID.getLeastSignificantBits());

		// The owner halves are skipped while no owner is set, so method_11014 then leaves
		// ownerUUID untouched.
		if (this.ownerUUID != null) {
			valueOutput.method_71466("OwnerUUIDMost", this.ownerUUID.getMostSignificantBits());
			valueOutput.method_71466("OwnerUUIDLeast", this.ownerUUID.getLeastSignificantBits());
		}

		// Booleans are stored as longs so that method_11014 can read every value with the same
		// long getter.
		valueOutput.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1L : 0L);
		valueOutput.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1L : 0L);
		valueOutput.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1L : 0L);
		valueOutput.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1L : 0L);
	}

	public class_2622 getUpdatePacket() {
		// The packet is built from this entity, and its data comes from method_16887.
		return class_2622.method_38585(this);
	}

	public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
		// Clients receive the same full data as a save, including the items, UUIDs and gem flags.
		return this.method_38242(lookupProvider);
	}

	@Override
	public int method_5439() {
		return this.stacks.size();
	}

	@Override
	public boolean method_5442() {
		for (int i = 0; i < this.method_5439(); i++) {
			class_1799 itemstack = this.method_5438(i);
			if (!itemstack.method_7960()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public class_2561 method_17823() {
		return class_2561.method_43470("Haven Bag");
	}

	@Override
	public int method_5444() {
		// Each slot holds at most one item, so a removal from a slot always empties it.
		return 1;
	}

	@Override
	public class_1703 method_5465(int id, class_1661 inventory) {
		// The block position is written into a new buffer so that BagGUIMenu can locate this
		// block.
		return new BagGUIMenu(id, inventory, this, new class_2540(Unpooled.buffer()).method_10807(this.field_11867));
	}

	@Override
	public class_2561 method_5476() {
		return this.method_17823();
	}

	@Override
	protected class_2371<class_1799> method_11282() {
		return this.stacks;
	}

	@Override
	protected void method_11281(class_2371<class_1799> stacks) {
		this.stacks = stacks;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// The superclass stores the stack in the live list first, so the cache copy below mirrors
		// the stored stack.
		super.method_5447(slot, stack);

		// Update cache
		if (slot >= 0 && slot < this.cachedInventory.size()) {
			this.cachedInventory.set(slot, stack.method_7972());
		}

		// An empty stack, such as one from clearing a slot, never clears a flag. Once a gem has
		// been applied, it stays counted after it is removed.
		if (!stack.method_7960()) {
			String gemType = null;
			// Each gem flag flips only the first time a non-empty stack lands in its slot. gemType
			// stays null on every later placement, so the reward below happens once per bag.
			switch (slot) {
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

			// The reward needs a set gem type, a present level, the server side and a set owner.
			if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608() && this.ownerUUID != null) {

				// The owner is looked up among online players. If the owner is offline, nothing is
				// recorded or sent, but the flag stays set.
				class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);

				if (player != null) {

					// The gem is recorded against the player under the "blue" bag colour.
					HavenBagGemPersistence.saveGemConsumption(player, "blue", gemType);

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

		// method_5431 already sends a block update on the server, and the update below repeats it.
		this.method_5431();

		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
		}
	}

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
		// Refreshes the cache from the live slot after removal. With one item per slot, this is
		// normally an empty stack.
		this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
		return taken;
	}

	@Override
	public class_1799 method_5441(int slot) {
		// Same cache refresh as method_5434, for removal through method_5441.
		class_1799 taken = super.method_5441(slot);
		this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
		return taken;
	}

	@Override
	public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
		// Automated insertion is refused from every side. Items enter only through the menu or
		// through method_5447.
		return false;
	}

	@Override
	public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
		// Indexes 0 to 5 refuse extraction. With the six-slot list built in this class, no slot
		// can be emptied from a side.
		if (index == 0)
			return false;
		if (index == 1)
			return false;
		if (index == 2)
			return false;
		if (index == 3)
			return false;
		if (index == 4)
			return false;
		if (index == 5)
			return false;
		return true;
	}

	@Override
	public int[] method_5494(class_2350 side) {
		// All slot indexes are exposed on every side, but the two checks above refuse each
		// transfer.
		return IntStream.range(0, this.method_5439()).toArray();
	}

	@Override
	public void method_5431() {
		super.method_5431();
		// On the server, every change also pushes a block update, so clients receive
		// method_16887's data.
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
		}
	}

	@Override
	public void method_5448() {
	}

	public void startOpen(class_1657 player) {
		// Delegates straight to the superclass open handling.
		super.method_5435(player);
	}

	public void stopOpen(class_1657 player) {
		super.method_5432(player);
	}

	@Override
	public void method_54873(@Nullable class_1657 player) {
	}

	public UUID getPocketUUID() {
		return this.pocketUUID;
	}

	public void setPocketUUID(UUID pocketUUID) {
		this.pocketUUID = pocketUUID;
		this.method_5431();
		// Unlike the gem setters, this setter and setOwnerUUID mark the entity changed, so the new
		// id is saved.
		System.out.println("[DEBUG] Set block UUID to: " + pocketUUID);
	}

	public UUID getOwnerUUID() {
		return this.ownerUUID;
	}

	public void setOwnerUUID(UUID ownerUUID) {
		this.ownerUUID = ownerUUID;
		this.method_5431();
		System.out.println("[DEBUG] Set owner UUID to: " + ownerUUID);
	}

	public String getOwnerName() {
		// Returns "Unknown" when no owner is set, the player's name when the owner is online, and
		// "Player" otherwise, including when the level has no server.
		if (this.ownerUUID == null)
			return "Unknown";
		if (this.field_11863 != null && this.field_11863.method_8503() != null) {
			class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
			if (player != null)
				return player.method_5477().getString();
		}
		return "Player";
	}

	public boolean allowsEntities() {
		class_1799 entitySlot = this.method_5438(5);
		// Entities are refused only while slot 5 holds the field_8276 item. An empty slot or any
		// other item allows them.
		return entitySlot.method_7960() || entitySlot.method_7909() != class_1802.field_8276;
	}

	public boolean allowsPlayers() {
		class_1799 leadSlot = this.method_5438(4);
		// Players are refused only while slot 4 holds the field_8719 item.
		return leadSlot.method_7960() || leadSlot.method_7909() != class_1802.field_8719;
	}

	public boolean hasConsumedGem(String gemType) {
		// An unrecognised gem name counts as not consumed.
		return switch (gemType) {
			case "merchant" -> this.merchantGemConsumed;
			case "deco" -> this.decoGemConsumed;
			case "crafty" -> this.craftyGemConsumed;
			case "garden" -> this.gardenGemConsumed;
			default -> false;
		};
	}

	public void consumeGem(String gemType) {
		// An unrecognised name changes no flag, but the entity is still marked changed.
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
		// Counts the set flags, so the result is 0 to 4. For example, merchant and garden set
		// gives 2.
		return (merchantGemConsumed ? 1 : 0) + (decoGemConsumed ? 1 : 0) + (craftyGemConsumed ? 1 : 0) + (gardenGemConsumed ? 1 : 0);
	}

	public boolean isMerchantGemConsumed() {
		return this.merchantGemConsumed;
	}

	/**
	 * These four setters do not call method_5431, so the change is saved only when something else
	 * marks the entity changed.
	 */
	public void setMerchantGemConsumed(boolean merchantGemConsumed) {
		this.merchantGemConsumed = merchantGemConsumed;
	}

	public boolean isDecoGemConsumed() {
		return this.decoGemConsumed;
	}

	public void setDecoGemConsumed(boolean decoGemConsumed) {
		this.decoGemConsumed = decoGemConsumed;
	}

	public boolean isCraftyGemConsumed() {
		return this.craftyGemConsumed;
	}

	public void setCraftyGemConsumed(boolean craftyGemConsumed) {
		this.craftyGemConsumed = craftyGemConsumed;
	}

	public boolean isGardenGemConsumed() {
		return this.gardenGemConsumed;
	}

	public void setGardenGemConsumed(boolean gardenGemConsumed) {
		this.gardenGemConsumed = gardenGemConsumed;
	}

	public class_2499 saveGemsToItem() {
    class_2499 itemsTag = new class_2499();
    
    System.out.println("[DEBUG SAVE] Checking inventory for gems...");
    System.out.println("[DEBUG SAVE] Live container size: " + this.stacks.size());
    System.out.println("[DEBUG SAVE] Cached container size: " + this.cachedInventory.size());
    
    // Check cache first
    class_2371<class_1799> inventoryToSave = this.cachedInventory;
    
    // Fallback to live container if cache is empty
    boolean cacheIsEmpty = true;
    for (class_1799 s : this.cachedInventory) {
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
    
    // Each slot adds exactly one entry, so the list length equals the slot count and list indexes
    // match slots. For example, a merchant gem in slot 0 with the rest empty gives six entries:
    // the encoded gem at index 0 and empty compounds at indexes 1 to 5.
    for (int i = 0; i < inventoryToSave.size(); i++) {
        int slotIndex = i;
        class_1799 stack = inventoryToSave.get(i);
        System.out.println("[DEBUG SAVE] Slot " + i + ": " + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));
        
        if (!stack.method_7960()) {
            // Encoding uses the level's registry access, so the level must be set before this is
            // called.
            DataResult<class_2520> result = class_1799.field_24671.encodeStart(this.field_11863.method_30349().method_57093(class_2509.field_11560), stack);
            // A stack that fails to encode keeps an empty entry, so later slots keep their places.
            if (result.result().isEmpty())
            	itemsTag.add(new class_2487());
            
            result.result().ifPresent(tag -> {
                itemsTag.add(tag);
                System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
            });
            
            result.error().ifPresent(error -> {
                System.out.println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + error);
            });
        } else {
            // Add empty compound for empty slots to maintain index consistency
            itemsTag.add(new class_2487());
        }
    }
    
    System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
    return itemsTag;
}

	public void restoreGemsFromItem(class_2499 gemList) {
    System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
    System.out.println("[DEBUG RESTORE] Container size: " + this.stacks.size());
    
    // Only the first min(list size, slot count) entries are read, and surplus entries are ignored.
    // Slots beyond a short list keep their current stacks.
    for (int i = 0; i < Math.min(gemList.size(), this.stacks.size()); i++) {
        class_2520 itemTag = gemList.method_10534(i);
        System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());
        
        // Empty compounds, as written by saveGemsToItem for empty slots, and non-compound tags are
        // skipped. The slot then keeps whatever it already holds.
        if (itemTag instanceof class_2487 compound && !compound.method_33133()) {
            int slot = i;
            // Parsing needs the level's registry access, just as saveGemsToItem does.
            DataResult<class_1799> result = class_1799.field_24671.parse(this.field_11863.method_30349().method_57093(class_2509.field_11560), compound);
            
            result.result().ifPresent(itemStack -> {
                // Update BOTH the inventory and the cache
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
                            break;
                    }
                }
            });
            
            result.error().ifPresent(error -> {
                System.out.println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + error);
            });
        } else {
            System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
        }
    }
    
    this.method_5431();
    System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");
    
    // A single block update is sent after all slots are restored, instead of one per slot.
    if (this.field_11863 != null && !this.field_11863.method_8608()) {
        this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
        System.out.println("[DEBUG RESTORE] Sent block update to clients");
    }
}

	public String saveConsumedGemsToItem() {
		StringBuilder sb = new StringBuilder();
		if (this.merchantGemConsumed)
			sb.append("merchant,");
		if (this.decoGemConsumed)
			sb.append("deco,");
		if (this.craftyGemConsumed)
			sb.append("crafty,");
		if (this.gardenGemConsumed)
			sb.append("garden,");
		// Names are joined in a fixed order and the trailing comma is dropped. For example,
		// merchant, crafty and garden set gives "merchant,crafty,garden", and no flags gives "".
		String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		System.out.println("[DEBUG] Saved consumed gems to item: " + result);
		return result;
	}

	public void restoreConsumedGemsFromItem(String gemsString) {
		// All flags are cleared first, so the string fully replaces the flag state. A null or
		// empty string leaves all four false.
		this.merchantGemConsumed = false;
		this.decoGemConsumed = false;
		this.craftyGemConsumed = false;
		this.gardenGemConsumed = false;
		if (gemsString != null && !gemsString.isEmpty()) {
			String[] gemArray = gemsString.split(",");
			for (String gemType : gemArray) {
				// Tokens are trimmed, so "merchant, deco" also works. Unknown tokens are ignored.
				switch (gemType.trim()) {
					case "merchant":
						// Each flag is set before method_5447 runs, so method_5447 sees the gem as
						// already consumed and skips the owner message and the persistence call.
						// The gem stack is still put back into its slot.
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
						break;
				}
			}
		}
		// Slots whose gem is absent from the string are not emptied here.
		this.method_5431();
		int count = this.getConsumedGemCount();
		System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
	}

	public class_2596 method_38235() {
		// Returns the same packet as getUpdatePacket.
		return this.getUpdatePacket();
	}
}
