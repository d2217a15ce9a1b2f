/*
 * Backs a placed bag block with a six-slot inventory, a pocket UUID, an optional owner UUID and
 * four gem flags, all written by method_11007 and read back by method_11014. Slots 0 to 3 accept
 * only their matching gem item. Putting a stack into one of them through method_5447 sets that
 * slot's flag the first time. On the server, when the owner is online, that first put is also
 * recorded through HavenBagGemPersistence and announced to the owner. A parallel cachedInventory
 * holds copies of the slots and is refreshed on load, on every put and take, and on restore.
 * Paired save and restore methods move gems and flags between this block and a list tag or a
 * comma-separated string, while slots 4 and 5 are read by allowsPlayers and allowsEntities.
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

public class GreenBagBlockBlockEntity extends class_2621 implements class_1278 {
	/**
	 * Six slots: indices 0 to 3 are the gem slots checked by method_5437, index 4 is read by
	 * allowsPlayers and index 5 by allowsEntities.
	 */
	private class_2371<class_1799> stacks = class_2371.method_10213(6, class_1799.field_8037);
	
	// Copy of the inventory, used when saving gem items to the bag item
	private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
	
	/**
	 * A new random value is made for every instance, and method_11014 replaces it only when both
	 * stored halves are present.
	 */
	private UUID pocketUUID;
	/**
	 * Null until setOwnerUUID or a load supplies it; while null, gem persistence is skipped and
	 * getOwnerName returns "Unknown".
	 */
	private UUID ownerUUID; 
	
	/**
	 * Each flag is set to true the first time its gem slot receives a non-empty stack. Later
	 * removal of the gem leaves it true. Flags are cleared only by a load storing a value other
	 * than 1, by restoreConsumedGemsFromItem, or by the plain setters.
	 */
	private boolean merchantGemConsumed = false;
	private boolean decoGemConsumed = false;
	private boolean craftyGemConsumed = false;
	private boolean gardenGemConsumed = false;
	
	public GreenBagBlockBlockEntity(class_2338 position, class_2680 state) {
		super(HavenbagModBlockEntities.GREEN_BAG_BLOCK, position, state);
		this.pocketUUID = UUID.randomUUID();
	}
	
	/**
	 * Loads in this order: base data, then slots, then the cache copy, then the UUIDs, then the
	 * gem flags. A key that is missing leaves the field's current value, so a freshly built entity
	 * keeps its random pocket UUID.
	 */
	@Override
	public void method_11014(class_11368 valueInput) {
		super.method_11014(valueInput);
		
		if (!this.method_54871(valueInput)) {
			// method_5439 returns stacks.size(), so the fresh list keeps the current slot count,
			// six for a constructed entity.
			this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
		}
		
		class_1262.method_5429(valueInput, this.stacks);
		
		// Mirror the loaded inventory into the cache
		for (int i = 0; i < Math.min(this.stacks.size(), this.cachedInventory.size()); i++) {
			this.cachedInventory.set(i, this.stacks.get(i).method_7972());
		}
		
		// The UUID is stored as two longs and rebuilt only when both halves exist; a lone half is
		// ignored.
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
		
		// Read consumed gems data
		valueInput.method_71440("MerchantGemConsumed").ifPresent(val -> this.merchantGemConsumed = val == 1);
		// A stored value of 1 means consumed, and any other stored value clears the flag.
		valueInput.method_71440("DecoGemConsumed").ifPresent(val -> this.decoGemConsumed = val == 1);
		valueInput.method_71440("CraftyGemConsumed").ifPresent(val -> this.craftyGemConsumed = val == 1);
		valueInput.method_71440("GardenGemConsumed").ifPresent(val -> this.gardenGemConsumed = val == 1);
	}
	
	/**
	 * The pocket UUID and all four flags are written on every save, while the owner halves are
	 * written only when an owner is set. Flags are stored as 1 or 0 to match the check in
	 * method_11014.
	 */
	@Override
	public void method_11007(class_11372 valueOutput) {
		super.method_11007(valueOutput);
		
		// Slots are written only when method_54872 returns false, mirroring the method_54871 check
		// on load.
		if (!this.method_54872(valueOutput)) {
			class_1262.method_5426(valueOutput, this.stacks);
		}
		
		valueOutput.method_71466("PocketUUIDMost", this.pocketUUID.getMostSignificantBits());
		valueOutput.method_71466("PocketUUIDLeast", this.pocketUUID.getLeastSignificantBits());
		
		if (this.ownerUUID != null) {
			valueOutput.method_71466("OwnerUUIDMost", this.ownerUUID.getMostSignificantBits());
			valueOutput.method_71466("OwnerUUIDLeast", this.ownerUUID.getLeastSignificantBits());
		}
		
		// Save consumed gems data
		valueOutput.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1 : 0);
		valueOutput.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1 : 0);
		valueOutput.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1 : 0);
		valueOutput.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1 : 0);
	}
	
	// Sync to client on chunk load
	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}
	
	@Override
	public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
		// Returns whatever method_38242 builds from the lookup provider, so the client receives
		// the same data set the update packet is built from.
		return this.method_38242(lookupProvider);
	}
	
	@Override
	public int method_5439() {
		return this.stacks.size();
	}
	
	@Override
	public boolean method_5442() {
		// Returns false at the first non-empty slot and true only if every slot is empty,
		// including when there are zero slots.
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
		return 1;
	}
	
	@Override
	public class_1703 method_5465(int id, class_1661 inventory) {
		// Writes field_11867 into a fresh buffer and hands it to BagGUIMenu along with this entity
		// as the container.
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
	
	/**
	 * Every put goes through here, including the ones made by restoreConsumedGemsFromItem. The
	 * order is: base store, cache copy, flag update, then persistence and chat for a newly
	 * consumed gem, then marking the block changed and sending a block update with flag 3.
	 */
	@Override
	public void method_5447(int slot, class_1799 stack) {
		super.method_5447(slot, stack);
		
		// Keep the cache in step with the inventory
		if (slot >= 0 && slot < this.cachedInventory.size()) {
			// Stores a copy, so later changes to the live stack don't alter the cache.
			this.cachedInventory.set(slot, stack.method_7972());
		}
		
		// If a gem was just added (not removed), mark it as consumed and save immediately
		if (!stack.method_7960()) {
			// Stays null unless this put flips a flag. Examples: a second gem in an
			// already-flagged slot, a put into slot 4 or 5, and an empty stack all leave it null,
			// and persistence and chat are then skipped.
			String gemType = null;
			
			switch (slot) {
				case 0 -> {
					if (!this.merchantGemConsumed) {
						this.merchantGemConsumed = true;
						gemType = "merchant";
						System.out.println("[DEBUG] Merchant gem consumed!");
					}
				}
				case 1 -> {
					if (!this.decoGemConsumed) {
						this.decoGemConsumed = true;
						gemType = "deco";
						System.out.println("[DEBUG] Deco gem consumed!");
					}
				}
				case 2 -> {
					if (!this.craftyGemConsumed) {
						this.craftyGemConsumed = true;
						gemType = "crafty";
						System.out.println("[DEBUG] Crafty gem consumed!");
					}
				}
				case 3 -> {
					if (!this.gardenGemConsumed) {
						this.gardenGemConsumed = true;
						gemType = "garden";
						System.out.println("[DEBUG] Garden gem consumed!");
					}
				}
			}
			
			// If a gem was just consumed, save to persistent storage immediately
			if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608() && this.ownerUUID != null) {
				// The owner is looked up among connected players by UUID. If the owner is offline
				// the flag is still set locally, but nothing is sent to HavenBagGemPersistence and
				// no message is shown.
				class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
				if (player != null) {
					HavenBagGemPersistence.saveGemConsumption(player, "green", gemType);
					String message = switch(gemType) {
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
		
		// method_5431 already sends a block update on the server, so the call below sends a second
		// update with the same state and flag.
		this.method_5431();
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
		}
	}
	
	/**
	 * Compares only the stack's item against the registered gem item, so the count and any other
	 * stack data don't affect the result.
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
		// Recopies whatever remains in the slot after the base removal. For example, taking 1 from
		// a stack of 3 leaves a cached stack of 2. The slot must be below the cache's six entries.
		this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
		return taken;
	}

	@Override
	public class_1799 method_5441(int slot) {
		// Same refresh as method_5434, so after this call the cached entry matches the emptied or
		// remaining live slot.
		class_1799 taken = super.method_5441(slot);
		this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
		return taken;
	}
	
	@Override
	public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
		// Returns false for every index and side, whatever the stack.
		return false;
	}
	
	@Override
	public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
		// Returns false for slots 0 through 5, which are all six slots the constructor creates;
		// only indices outside that range return true.
		if (index == 0) return false;
		if (index == 1) return false;
		if (index == 2) return false;
		if (index == 3) return false;
		if (index == 4) return false;
		if (index == 5) return false;
		return true;
	}
	
	@Override
	public int[] method_5494(class_2350 side) {
		// Lists every slot index, 0 to 5 for six slots, for any side.
		return IntStream.range(0, this.method_5439()).toArray();
	}
	
	@Override
	public void method_5431() {
		// Runs the base marking first, then sends a block update only on the server side, where
		// method_8608 is false.
		super.method_5431();
		
		// Sync to clients
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
		}
	}
	
	@Override
	public void method_5448() {
	}
	
	public void startOpen(class_1657 player) {
		// Delegates to the base method_5435; stopOpen mirrors it with method_5432.
		super.method_5435(player);
	}
	
	public void stopOpen(class_1657 player) {
		super.method_5432(player);
	}
	
	@Override
	public void method_54873(@Nullable class_1657 player) {
	}
	
	public UUID getPocketUUID() {
		return pocketUUID;
	}
	
	/**
	 * Marks the block changed so the new value goes out in the next method_11007.
	 */
	public void setPocketUUID(UUID pocketUUID) {
		this.pocketUUID = pocketUUID;
		this.method_5431(); // Mark as dirty to save
		System.out.println("[DEBUG] Set block UUID to: " + pocketUUID);
	}
	
	public UUID getOwnerUUID() {
		return ownerUUID;
	}
	
	public void setOwnerUUID(UUID ownerUUID) {
		this.ownerUUID = ownerUUID;
		this.method_5431();
		System.out.println("[DEBUG] Set owner UUID to: " + ownerUUID);
	}
	
	/**
	 * Returns "Unknown" with no owner, the owner's name while they are in the server's player
	 * list, and "Player" when the owner is set but not found there.
	 */
	public String getOwnerName() {
		if (this.ownerUUID == null) {
			return "Unknown";
		}
		if (this.field_11863 != null && this.field_11863.method_8503() != null) {
			class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
			if (player != null) {
				return player.method_5477().getString();
			}
		}
		return "Player";
	}
	
	// Check if portal allows entities (mobs, items, etc) - default TRUE
	public boolean allowsEntities() {
		class_1799 entitySlot = this.method_5438(5); // Entity allowance slot (6th slot)
		// Only the item class_1802.field_8276 in slot 5 makes this false; an empty slot or any
		// other item allows entities.
		return entitySlot.method_7960() || entitySlot.method_7909() != class_1802.field_8276;
	}
	
	// Check if portal allows players - default TRUE
	public boolean allowsPlayers() {
		class_1799 leadSlot = this.method_5438(4); // Allow other players slot (5th slot)
		// Same rule for slot 4 with class_1802.field_8719.
		return leadSlot.method_7960() || leadSlot.method_7909() != class_1802.field_8719; // Lead prevents players
	}
	
	// Check if a specific gem type has been consumed
	// gemType should be: "merchant", "deco", "crafty", or "garden"
	public boolean hasConsumedGem(String gemType) {
		// An unknown name returns false. A null gemType throws, because a switch on a null String
		// does.
		return switch (gemType) {
			case "merchant" -> this.merchantGemConsumed;
			case "deco" -> this.decoGemConsumed;
			case "crafty" -> this.craftyGemConsumed;
			case "garden" -> this.gardenGemConsumed;
			default -> false;
		};
	}
	
	// Mark a gem type as consumed
	// gemType should be: "merchant", "deco", "crafty", or "garden"
	public void consumeGem(String gemType) {
		// An unknown name sets no flag, but the block is still marked changed.
		switch (gemType) {
			case "merchant" -> this.merchantGemConsumed = true;
			case "deco" -> this.decoGemConsumed = true;
			case "crafty" -> this.craftyGemConsumed = true;
			case "garden" -> this.gardenGemConsumed = true;
		}
		this.method_5431();
		System.out.println("[DEBUG] Consumed gem: " + gemType);
	}
	
	// Get total number of consumed gems
	public int getConsumedGemCount() {
		// Counts the set flags, so the result is always between 0 and 4.
		int count = 0;
		if (this.merchantGemConsumed) count++;
		if (this.decoGemConsumed) count++;
		if (this.craftyGemConsumed) count++;
		if (this.gardenGemConsumed) count++;
		return count;
	}
	
	// Getter methods for saving to item NBT
	public boolean isMerchantGemConsumed() {
		return merchantGemConsumed;
	}
	
	/**
	 * Unlike consumeGem, these setters change only the field: they don't mark the block changed
	 * and send no update.
	 */
	public void setMerchantGemConsumed(boolean merchantGemConsumed) {
		this.merchantGemConsumed = merchantGemConsumed;
	}
	
	public boolean isDecoGemConsumed() {
		return decoGemConsumed;
	}
	
	public void setDecoGemConsumed(boolean decoGemConsumed) {
		this.decoGemConsumed = decoGemConsumed;
	}
	
	public boolean isCraftyGemConsumed() {
		return craftyGemConsumed;
	}
	
	public void setCraftyGemConsumed(boolean craftyGemConsumed) {
		this.craftyGemConsumed = craftyGemConsumed;
	}
	
	public boolean isGardenGemConsumed() {
		return gardenGemConsumed;
	}
	
	public void setGardenGemConsumed(boolean gardenGemConsumed) {
		this.gardenGemConsumed = gardenGemConsumed;
	}
	
	/**
	 * Save all gem items to a ListTag for storing in item NBT using CODEC
	 * This captures the actual items in the bag (gems)
	 */
	public class_2499 saveGemsToItem() {
		// Always returns one entry per slot of the chosen inventory, so list position equals slot
		// number. For example, a gem only in slot 2 gives six entries: empty, empty, gem, empty,
		// empty, empty.
		class_2499 itemsTag = new class_2499();
		System.out.println("[DEBUG SAVE] Checking inventory for gems...");
		System.out.println("[DEBUG SAVE] Live container size: " + this.stacks.size());
		System.out.println("[DEBUG SAVE] Cached container size: " + this.cachedInventory.size());
		
		// Use cached inventory if it has gems, otherwise use live inventory
		class_2371<class_1799> inventoryToSave = this.cachedInventory;
		// The cache is preferred; the live slots are used only when every cached slot is empty.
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
		
		// An empty slot writes an empty compound so list positions match slot numbers.
		for (int i = 0; i < inventoryToSave.size(); i++) {
			int slotIndex = i;
			class_1799 stack = inventoryToSave.get(i);
			System.out.println("[DEBUG SAVE] Slot " + i + ": " + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));
			if (!stack.method_7960()) {
				// Encoding uses the registry lookup from field_11863, so the level must be set
				// whenever a slot holds a stack.
				DataResult<class_2520> result = 
					class_1799.field_24671.encodeStart(this.field_11863.method_30349().method_57093(class_2509.field_11560), stack);
				// A stack that fails to encode keeps an empty entry, so later slots keep their places.
				if (result.result().isEmpty())
					itemsTag.add(new class_2487());
				result.result().ifPresent(tag -> {
					itemsTag.add(tag);
					System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
				});
				result.error().ifPresent(error -> System.out.println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + error));
			} else {
				// Add empty compound for empty slots to maintain index
				itemsTag.add(new class_2487());
			}
		}
		System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
		return itemsTag;
	}
	
	/**
	 * Restore gem items from ItemStack NBT using CODEC
	 * This restores the actual items back into the bag
	 */
	public void restoreGemsFromItem(class_2499 gemList) {
		// Reads entries up to the smaller of the list size and the slot count. Extra entries are
		// ignored, and slots past the end of a shorter list are left as they are.
		System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
		System.out.println("[DEBUG RESTORE] Container size: " + this.stacks.size());
		
		for (int i = 0; i < Math.min(gemList.size(), this.stacks.size()); i++) {
			class_2520 itemTag = gemList.method_10534(i);
			System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());
			
			// Entries that aren't compounds, or for which method_33133 is true, are skipped, so
			// that slot keeps its current stack.
			if (itemTag instanceof class_2487 compound && !compound.method_33133()) {
				int slot = i;
				DataResult<class_1799> result = 
					class_1799.field_24671.parse(this.field_11863.method_30349().method_57093(class_2509.field_11560), compound);
				result.result().ifPresent(itemStack -> {
					// Writes straight into the list instead of calling method_5447. Restoring
					// therefore sends nothing to HavenBagGemPersistence and posts no chat message,
					// though flags for slots 0 to 3 are still set below.
					this.stacks.set(slot, itemStack);
					this.cachedInventory.set(slot, itemStack.method_7972()); // Also cache it
					System.out.println("[DEBUG RESTORE] ✅ Restored gem in slot " + slot + ": " + itemStack.method_7909().toString());
					System.out.println("[DEBUG RESTORE] ✅ Cached restored gem in slot " + slot);
					
					// Mark corresponding gem as consumed
					if (!itemStack.method_7960()) {
						switch (slot) {
							case 0 -> { if (!this.merchantGemConsumed) { this.merchantGemConsumed = true; System.out.println("[DEBUG RESTORE] Set merchantGemConsumed = true"); } }
							case 1 -> { if (!this.decoGemConsumed) { this.decoGemConsumed = true; System.out.println("[DEBUG RESTORE] Set decoGemConsumed = true"); } }
							case 2 -> { if (!this.craftyGemConsumed) { this.craftyGemConsumed = true; System.out.println("[DEBUG RESTORE] Set craftyGemConsumed = true"); } }
							case 3 -> { if (!this.gardenGemConsumed) { this.gardenGemConsumed = true; System.out.println("[DEBUG RESTORE] Set gardenGemConsumed = true"); } }
						}
					}
				});
				result.error().ifPresent(error -> System.out.println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + error));
			} else {
				System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
			}
		}
		// One change mark and one block update cover all restored slots.
		this.method_5431();
		System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
			System.out.println("[DEBUG RESTORE] Sent block update to clients");
		}
	}
	
	/**
	 * Save consumed gems list as a comma-separated string
	 */
	public String saveConsumedGemsToItem() {
		// Names are appended in a fixed order, each followed by a comma. For example, merchant and
		// crafty set gives "merchant,crafty", and no flags give an empty string.
		StringBuilder sb = new StringBuilder();
		
		if (this.merchantGemConsumed) sb.append("merchant,");
		if (this.decoGemConsumed) sb.append("deco,");
		if (this.craftyGemConsumed) sb.append("crafty,");
		if (this.gardenGemConsumed) sb.append("garden,");
		
		// Remove trailing comma
		String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		System.out.println("[DEBUG] Saved consumed gems to item: " + result);
		return result;
	}
	
	/**
	 * Restore consumed gems from a comma-separated string
	 */
	public void restoreConsumedGemsFromItem(String gemsString) {
		// Reset all gems first
		this.merchantGemConsumed = false;
		this.decoGemConsumed = false;
		this.craftyGemConsumed = false;
		this.gardenGemConsumed = false;
		
		// A null or empty string leaves all four flags false and every slot untouched.
		if (gemsString != null && !gemsString.isEmpty()) {
			// Restore gem flags
			String[] gemArray = gemsString.split(",");
			// Tokens are trimmed. Unknown tokens are ignored, and a repeated token just places the
			// same gem again.
			for (String gemType : gemArray) {
				switch (gemType.trim()) {
					case "merchant" -> {
						// The flag is set before method_5447 runs, so inside that method the slot
						// already counts as consumed: gemType stays null and no persistence call
						// or chat message happens. The placed single gem overwrites whatever the
						// slot held.
						this.merchantGemConsumed = true;
						this.method_5447(0, new class_1799(HavenbagModItems.MERCHANTHAVENGEM));
					}
					case "deco" -> {
						this.decoGemConsumed = true;
						this.method_5447(1, new class_1799(HavenbagModItems.DECOHAVENGEM));
					}
					case "crafty" -> {
						this.craftyGemConsumed = true;
						this.method_5447(2, new class_1799(HavenbagModItems.CRAFTYHAVENGEM));
					}
					case "garden" -> {
						this.gardenGemConsumed = true;
						this.method_5447(3, new class_1799(HavenbagModItems.GARDENHAVENGEM));
					}
				}
			}
		}
		
		// Slots whose gem names are absent from the string keep their previous contents; only the
		// four flags are reset.
		this.method_5431();
		int count = this.getConsumedGemCount();
		System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
	}
	
	@Override
	public class_2596 method_38235() {
		// Returns the same packet as getUpdatePacket, built from this entity.
		return this.getUpdatePacket();
	}
}
