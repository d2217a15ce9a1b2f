/*
 * Holds six item slots for a block, plus a pocket UUID, an owner UUID and four gem-consumed flags.
 * Slots 0 to 3 each accept one kind of gem, and slots 4 and 5 are read by allowsPlayers and
 * allowsEntities. An item put in through method_5447 is mirrored into cachedInventory, and the
 * first non-empty placement in a gem slot raises that slot's flag. When the owner is online on the
 * server, that placement is also recorded through HavenBagGemPersistence and the owner gets a chat
 * message. method_11014 and method_11007 load and save everything, and the saveGems/restoreGems
 * pairs carry the slots and flags into a list tag or a comma string and back. Most state changes
 * end in method_5431, which on the server also calls method_8413 with flag 3.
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

public class BrownBagBlockBlockEntity extends class_2621 implements class_1278 {
	/**
	 * Starts as six empty slots. It can be swapped wholesale by method_11281, or reallocated at
	 * the same size by method_11014.
	 */
	private class_2371<class_1799> stacks = class_2371.method_10213(6,
			class_1799.field_8037);
	/**
	 * Per-slot copies kept in step by method_5447, method_5434, method_5441, method_11014 and
	 * restoreGemsFromItem. saveGemsToItem reads this list first. It is never replaced, so it stays
	 * at six slots.
	 */
	private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
	/**
	 * Null until set or loaded. Both UUIDs are written only when non-null.
	 */
	private UUID pocketUUID;
	private UUID ownerUUID;

	// Gem consumption as separate boolean fields
	private boolean merchantGemConsumed = false;
	/**
	 * These four flags are raised by placements and restores. Taking a gem back out of its slot
	 * leaves its flag set; only the setters and restoreConsumedGemsFromItem can clear one.
	 */
	private boolean decoGemConsumed = false;
	private boolean craftyGemConsumed = false;
	private boolean gardenGemConsumed = false;

	public BrownBagBlockBlockEntity(class_2338 position, class_2680 state) {
		super(HavenbagModBlockEntities.BROWN_BAG_BLOCK, position, state);
	}

	@Override
	public void method_11014(class_11368 valueInput) {
		super.method_11014(valueInput);
		// method_5439 returns stacks.size(), so the fresh empty list keeps the current slot count
		// before method_5429 fills it.
		if (!this.method_54871(valueInput))
			this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
		class_1262.method_5429(valueInput, this.stacks);
		// Copies each loaded slot into the cache so saveGemsToItem sees what was loaded. The loop
		// is bounded by the shorter list.
		for (int i = 0; i < Math.min(stacks.size(), cachedInventory.size()); i++) {
			cachedInventory.set(i, stacks.get(i).method_7972());
		}

		// Load pocket UUID
		Optional<Long> mostOpt = valueInput.method_71440("PocketUUIDMost");
		Optional<Long> leastOpt = valueInput.method_71440("PocketUUIDLeast");
		// Both halves must be present. If either is missing, pocketUUID keeps whatever value it
		// already had rather than becoming null.
		if (mostOpt.isPresent() && leastOpt.isPresent()) {
			this.pocketUUID = new UUID(mostOpt.get(), leastOpt.get());
		}

		// Load owner UUID
		Optional<Long> ownerMostOpt = valueInput.method_71440("OwnerUUIDMost");
		Optional<Long> ownerLeastOpt = valueInput.method_71440("OwnerUUIDLeast");
		if (ownerMostOpt.isPresent() && ownerLeastOpt.isPresent()) {
			this.ownerUUID = new UUID(ownerMostOpt.get(), ownerLeastOpt.get());
		}

		// Load gem consumption flags
		valueInput.method_71440("MerchantGemConsumed").ifPresent(val -> this.merchantGemConsumed = val == 1L);
		valueInput.method_71440("DecoGemConsumed").ifPresent(val -> this.decoGemConsumed = val == 1L);
		valueInput.method_71440("CraftyGemConsumed").ifPresent(val -> this.craftyGemConsumed = val == 1L);
		valueInput.method_71440("GardenGemConsumed").ifPresent(val -> this.gardenGemConsumed = val == 1L);
	}

	@Override
	public void method_11007(class_11372 valueOutput) {
		super.method_11007(valueOutput);
		// The slots are written only when method_54872 returns false.
		if (!this.method_54872(valueOutput))
			class_1262.method_5426(valueOutput, this.stacks);

		// Save pocket UUID
		if (pocketUUID != null) {
			// Uses the same key pair that method_11014 reads. A null UUID writes nothing, so a
			// later load leaves the field unchanged.
			valueOutput.method_71466("PocketUUIDMost", pocketUUID.getMostSignificantBits());
			valueOutput.method_71466("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
		}

		// Save owner UUID
		if (ownerUUID != null) {
			valueOutput.method_71466("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
			valueOutput.method_71466("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
		}

		// Save gem consumption flags
		valueOutput.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1L : 0L);
		valueOutput.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1L : 0L);
		valueOutput.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1L : 0L);
		valueOutput.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1L : 0L);
	}

	public class_2622 getUpdatePacket() {
		// method_38235 returns this same packet.
		return class_2622.method_38585(this);
	}

	@Override
	public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
		return this.method_38242(lookupProvider);
	}

	@Override
	public int method_5439() {
		// Six unless method_11281 has swapped in a list of another size.
		return stacks.size();
	}

	@Override
	public boolean method_5442() {
		// Returns false at the first slot whose method_7960 is false; six empty slots give true.
		for (class_1799 itemstack : this.stacks) {
			if (!itemstack.method_7960())
				return false;
		}
		return true;
	}

	@Override
	public class_2561 method_17823() {
		return class_2561.method_43470("brown_bag_block");
	}

	@Override
	public int method_5444() {
		return 1;
	}

	/**
	 * Each call wraps a new Unpooled buffer in class_2540 and writes field_11867 into it, so the
	 * menu gets this entity along with its own copy of the position.
	 */
	@Override
	public class_1703 method_5465(int id, class_1661 inventory) {
		// Send block position to GUI
		return new BagGUIMenu(id, inventory, this, new class_2540(Unpooled.buffer()).method_10807(this.field_11867));
	}

	@Override
	public class_2561 method_5476() {
		return class_2561.method_43470("Brown Bag Block");
	}

	@Override
	protected class_2371<class_1799> method_11282() {
		return this.stacks;
	}

	@Override
	protected void method_11281(class_2371<class_1799> stacks) {
		// Swaps the list without touching cachedInventory, so the cache can differ from stacks
		// until the next per-slot update or load.
		this.stacks = stacks;
	}

	@Override
	public boolean method_5437(int index, class_1799 stack) {
		// Slots 0-3 take only their own gem; the lead and string slots take any item.
		return switch (index) {
			// Matching is by item identity. For example, a Deco gem offered to index 0 gives
			// false. Index 4, index 5 and any larger index reach default and give true.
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
		// The super call removes the items first, so the cache gets a copy of what is left.
		// Emptying a one-item slot leaves an empty copy in the cache. The gem flag is not cleared.
		class_1799 taken = super.method_5434(slot, amount);
		cachedInventory.set(slot, stacks.get(slot).method_7972());
		return taken;
	}

	@Override
	public class_1799 method_5441(int slot) {
		class_1799 taken = super.method_5441(slot);
		// Same as method_5434: the cache takes a copy of the slot after the super call has emptied
		// it.
		cachedInventory.set(slot, stacks.get(slot).method_7972());
		return taken;
	}

	/**
	 * Every slot is exposed on every side, and method_5437 decides what each slot accepts.
	 */
	@Override
	public int[] method_5494(class_2350 side) {
		// For six slots this gives {0, 1, 2, 3, 4, 5}. The side argument is not used.
		return IntStream.range(0, this.method_5439()).toArray();
	}

	@Override
	public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
		// The direction is not used; acceptance follows method_5437 alone.
		return this.method_5437(index, itemstack);
	}

	@Override
	public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
		// Indices 0 through 5 all return false, so with six slots no index reaches the final true.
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

	/**
	 * The body is empty, so stacks, the cache and the flags are left as they are.
	 */
	@Override
	public void method_5448() {
		// This is called when the inventory is cleared
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// The super call runs first so that stacks already holds the new stack before the cache
		// copy and the gem handling.
		super.method_5447(slot, stack);
		// Sync to cached inventory when player changes items
		if (slot >= 0 && slot < cachedInventory.size()) {
			cachedInventory.set(slot, stack.method_7972());
		}
		// Only a non-empty stack can mark a gem. Slots 4 and 5 never set gemType.
		if (!stack.method_7960()) {
			String gemType = null;

			switch (slot) {
				case 0:
					// Only the first placement raises the flag and sets gemType. If a merchant gem
					// is put in, removed and put in again, the second placement leaves gemType
					// null, so there is no second message or persistence call.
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
					break;
			}
			// Notify player when gem is consumed
			if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608() &&
					this.ownerUUID != null) {
				// Reached only with a gem type, a non-null field_11863, method_8608 false and an
				// owner UUID set. If method_14602 finds no such player, the flag stays set but
				// nothing is persisted or sent.
				class_3222 player = this.field_11863.method_8503().method_3760().method_14602(this.ownerUUID);
				if (player != null) {
					// Save to HavenBagGemPersistence
					HavenBagGemPersistence.saveGemConsumption(player, "brown", gemType);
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

		// method_5431 already calls method_8413 on the server, so on this path the server gets two
		// calls with the same position, state and flag 3.
		this.method_5431();
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
		}
	}

	@Override
	public void method_5431() {
		// Adds, after the super call, a server-side method_8413 call that passes the current state
		// as both old and new with flag 3. setPocketUUID, setOwnerUUID, consumeGem and both
		// restore methods inherit this through their method_5431 calls.
		super.method_5431();
		// Force update when inventory changes
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
		}
	}

	public void startOpen(class_1657 player) {
		// Forwards directly to the inherited method_5435; stopOpen does the same with method_5432.
		super.method_5435(player);
	}

	public void stopOpen(class_1657 player) {
		super.method_5432(player);
	}

	/**
	 * The body is empty, so this call has no effect here.
	 */
	@Override
	public void method_54873(@Nullable class_1657 player) {
	}

	public UUID getPocketUUID() {
		return pocketUUID;
	}

	public void setPocketUUID(UUID pocketUUID) {
		// Accepts null, in which case method_11007 writes no pocket UUID.
		this.pocketUUID = pocketUUID;
		this.method_5431();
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
	 * Returns "Unknown" with no owner, and the owner's name when method_14602 finds them. It
	 * returns "Player" when the owner is not found or when field_11863 or method_8503 is null.
	 */
	public String getOwnerName() {
		if (ownerUUID == null)
			return "Unknown";
		if (field_11863 != null && field_11863.method_8503() != null) {
			class_3222 player = field_11863.method_8503().method_3760().method_14602(ownerUUID);
			if (player != null)
				return player.method_5477().getString();
		}
		return "Player";
	}

	public boolean allowsEntities() {
		// True unless slot 5 holds class_1802.field_8276. An empty slot or any other item gives
		// true.
		class_1799 entitySlot = this.method_5438(5);
		return entitySlot.method_7960() || entitySlot.method_7909() != class_1802.field_8276;
	}

	public boolean allowsPlayers() {
		// True unless slot 4 holds class_1802.field_8719. An empty slot or any other item gives
		// true.
		class_1799 leadSlot = this.method_5438(4);
		return leadSlot.method_7960() || leadSlot.method_7909() != class_1802.field_8719;
	}

	// ===== GEM CONSUMPTION SYSTEM =====

	/**
	 * Check if a specific gem was consumed
	 * @param gemType "merchant", "deco", "crafty", or "garden"
	 * @return true if the gem was consumed
	 */
	public boolean hasConsumedGem(String gemType) {
		// Matching is exact and case-sensitive, so "Merchant" gives false. A null gemType throws
		// NullPointerException, because that is what a switch on a String does.
		return switch (gemType) {
			case "merchant" -> this.merchantGemConsumed;
			case "deco" -> this.decoGemConsumed;
			case "crafty" -> this.craftyGemConsumed;
			case "garden" -> this.gardenGemConsumed;
			default -> false;
		};
	}

	/**
	 * Consume a specific gem type (marks it as used)
	 * @param gemType "merchant", "deco", "crafty", or "garden"
	 */
	public void consumeGem(String gemType) {
		// An unknown name changes no flag but still calls method_5431. A null name throws
		// NullPointerException before either runs.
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
	 * Get the number of gems consumed
	 */
	public int getConsumedGemCount() {
		// Result ranges from 0 to 4.
		int count = 0;
		if (this.merchantGemConsumed) count++;
		if (this.decoGemConsumed) count++;
		if (this.craftyGemConsumed) count++;
		if (this.gardenGemConsumed) count++;
		return count;
	}

	/**
	 * Save gems to item NBT
	 */
	public class_2499 saveGemsToItem() {
		// Entry i of the returned list stands for slot i. Empty or unencodable slots become empty
		// compounds, which restoreGemsFromItem skips.
		class_2499 itemsTag = new class_2499();

		System.out.println("[DEBUG SAVE] Checking inventory for gems...");
		System.out.println("[DEBUG SAVE] Live container size: " + stacks.size());
		System.out.println("[DEBUG SAVE] Cached container size: " + cachedInventory.size());

		// Prefer the cached inventory over the live inventory
		class_2371<class_1799> inventoryToSave = cachedInventory;

		// Check if cached inventory has any items
		boolean cacheIsEmpty = true;
		// stacks is used only when every cached slot is empty. If the cache holds anything at all,
		// it wins even where stacks holds more.
		for (class_1799 s : cachedInventory) {
			if (!s.method_7960()) {
				cacheIsEmpty = false;
				break;
			}
		}

		if (cacheIsEmpty) {
			System.out.println("[DEBUG SAVE] Cache is empty, using live inventory as fallback");
			inventoryToSave = stacks;
		} else {
			System.out.println("[DEBUG SAVE] Using cached inventory");
		}

		for (int i = 0; i < inventoryToSave.size(); i++) {
			final int slotIndex = i;
			class_1799 stack = inventoryToSave.get(i);
			System.out.println("[DEBUG SAVE] Slot " + i + ": " + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));

			if (!stack.method_7960()) {
				// field_11863 must be non-null here, because its registry ops are used without a
				// check.
				DataResult<class_2520> result = class_1799.field_24671.encodeStart(this.field_11863.method_30349().method_57093(class_2509.field_11560), stack);
				// A stack that fails to encode keeps an empty entry, so later slots keep their places.
				if (result.result().isEmpty())
					itemsTag.add(new class_2487());

				result.result().ifPresent(tag -> {
					itemsTag.add(tag);
					System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
				});
				result.error()
						.ifPresent(error -> System.out.println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + error));
			} else {
				itemsTag.add(new class_2487());
			}
		}

		// The count always equals the size of the chosen list, six in the usual case.
		System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
		return itemsTag;
	}

	/**
	 * Get the boolean state for merchant gem consumption
	 */
	public boolean isMerchantGemConsumed() {
		return merchantGemConsumed;
	}

	/**
	 * Set the boolean state for merchant gem consumption
	 */
	public void setMerchantGemConsumed(boolean merchantGemConsumed) {
		// Unlike consumeGem, the four flag setters neither call method_5431 nor touch any slot, so
		// no method_8413 update follows.
		this.merchantGemConsumed = merchantGemConsumed;
	}

	/**
	 * Get the boolean state for deco gem consumption
	 */
	public boolean isDecoGemConsumed() {
		return decoGemConsumed;
	}

	/**
	 * Set the boolean state for deco gem consumption
	 */
	public void setDecoGemConsumed(boolean decoGemConsumed) {
		this.decoGemConsumed = decoGemConsumed;
	}

	/**
	 * Get the boolean state for crafty gem consumption
	 */
	public boolean isCraftyGemConsumed() {
		return craftyGemConsumed;
	}

	/**
	 * Set the boolean state for crafty gem consumption
	 */
	public void setCraftyGemConsumed(boolean craftyGemConsumed) {
		this.craftyGemConsumed = craftyGemConsumed;
	}

	/**
	 * Get the boolean state for garden gem consumption
	 */
	public boolean isGardenGemConsumed() {
		return gardenGemConsumed;
	}

	/**
	 * Set the boolean state for garden gem consumption
	 */
	public void setGardenGemConsumed(boolean gardenGemConsumed) {
		this.gardenGemConsumed = gardenGemConsumed;
	}

	/**
	 * Restore gems from item NBT
	 */
	public void restoreGemsFromItem(class_2499 gemList) {
		// At most min(list size, slot count) entries are read. Extra entries are ignored, and
		// slots with no entry keep their contents.
		System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
		System.out.println("[DEBUG RESTORE] Container size: " + stacks.size());

		for (int i = 0; i < Math.min(gemList.size(), stacks.size()); i++) {
			class_2520 itemTag = gemList.method_10534(i);
			System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());

			// A non-compound or empty-compound entry, such as the placeholders from
			// saveGemsToItem, leaves that slot unchanged instead of clearing it.
			if (itemTag instanceof class_2487 compound && !compound.method_33133()) {
				final int slot = i;
				// field_11863 must be non-null here, as in saveGemsToItem.
				DataResult<class_1799> result = class_1799.field_24671.parse(this.field_11863.method_30349().method_57093(class_2509.field_11560), compound);

				result.result().ifPresent(itemStack -> {
					// Set in both stacks and cache
					stacks.set(slot, itemStack);
					cachedInventory.set(slot, itemStack.method_7972());

					System.out.println("[DEBUG RESTORE] ✅ Restored gem in slot " + slot + ": " + itemStack.method_7909().toString());
					System.out.println("[DEBUG RESTORE] ✅ Cached restored gem in slot " + slot);

					// Set consumption flag based on which slot this gem is in
					if (!itemStack.method_7960()) {
						// Flags are only raised here, never cleared. Slots 4 and 5 raise no flag.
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
				// On a parse failure the error is logged and the slot keeps its old contents.
				result.error()
						.ifPresent(error -> System.out.println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + error));
			} else {
				System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
			}
		}

		// Mark the block entity as changed
		this.method_5431();
		System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");

		// Send block update to clients
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			// method_5431 above has already sent the same method_8413 call on the server, so this
			// call repeats it.
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
			System.out.println("[DEBUG RESTORE] Sent block update to clients");
		}
	}

	/**
	 * Save gem consumption state to item
	 */
	public String saveConsumedGemsToItem() {
		StringBuilder sb = new StringBuilder();
		// The order is always merchant, deco, crafty, garden. For example, deco and garden
		// consumed give "deco,garden", and none consumed gives "".
		if (this.merchantGemConsumed) sb.append("merchant,");
		if (this.decoGemConsumed) sb.append("deco,");
		if (this.craftyGemConsumed) sb.append("crafty,");
		if (this.gardenGemConsumed) sb.append("garden,");
		// The last character, a comma, is cut only when something was appended.
		String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : ""; // Remove trailing comma

		System.out.println("[DEBUG] Saved consumed gems to item: " + result);
		return result;
	}

	/**
	 * Restore gem consumption state from item
	 */
	public void restoreConsumedGemsFromItem(String gemsString) {
		// Reset all consumption flags
		this.merchantGemConsumed = false;
		this.decoGemConsumed = false;
		this.craftyGemConsumed = false;
		this.gardenGemConsumed = false;

		// After the reset above, a null or empty string leaves all four flags false. Names are
		// split on commas and trimmed, so "deco, garden" sets both, and unknown names are ignored.
		// Slots not named keep their current items.
		if (gemsString != null && !gemsString.isEmpty()) {
			String[] gemArray = gemsString.split(",");
			for (String gemType : gemArray) {
				switch (gemType.trim()) {
					case "merchant" -> {
						this.merchantGemConsumed = true;
						// The flag is raised before the placement, so method_5447 finds it already
						// true and sends no message or persistence call. The placement still
						// replaces slot 0 with a single gem, updates the cache and sends the
						// update.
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

		// This runs once more after all placements, including when the string named no gems.
		this.method_5431();
		int count = this.getConsumedGemCount();
		System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
	}

	@Override
	public class_2596 method_38235() {
		return this.getUpdatePacket();
	}
}
