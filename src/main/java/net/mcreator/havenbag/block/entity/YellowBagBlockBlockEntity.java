/*
 * Holds a six-slot bag container whose first four slots each accept one kind of gem, and records
 * per gem whether one has ever been placed, along with a pocket UUID and an optional owner UUID.
 * Placing a non-empty stack into slots 0 to 3 through method_5447 sets that gem's flag once. On a
 * level where method_8608 is false, and with the owner online, it also passes the event to
 * HavenBagGemPersistence and messages the owner. A second list, cachedInventory, is kept in step
 * with stacks on load, insert, removal and restore. Inventory, UUIDs and flags go to and from
 * block data through method_11007 and method_11014. Items and flags can also be carried through an
 * item as a list tag and a comma-separated string. State changes end in method_5431, which here
 * also sends a block update.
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

public class YellowBagBlockBlockEntity extends class_2621 implements class_1278 {
	/**
	 * The live inventory, six empty slots at construction; slots 0 to 3 are the gem slots, and
	 * slots 4 and 5 are read by allowsPlayers and allowsEntities.
	 */
	private class_2371<class_1799> stacks = class_2371.method_10213(6, class_1799.field_8037);
	/**
	 * Mirror of stacks, refreshed on load, insert, removal and restore; saveGemsToItem prefers it
	 * over stacks unless every cached slot is empty.
	 */
	private class_2371<class_1799> cachedInventory = class_2371.method_10213(6, class_1799.field_8037);
	/**
	 * Random at construction and replaced on load only when both saved halves are present, so a
	 * bag loaded without them keeps the fresh value.
	 */
	private UUID pocketUUID;
	/**
	 * Null until setOwnerUUID or a load with both halves; while null, gem messages are skipped and
	 * getOwnerName returns Unknown.
	 */
	private UUID ownerUUID;

	// Track consumed gems (persists even if gems are removed from inventory)
	private boolean merchantGemConsumed = false;
	private boolean decoGemConsumed = false;
	private boolean craftyGemConsumed = false;
	private boolean gardenGemConsumed = false;

	public YellowBagBlockBlockEntity(class_2338 position, class_2680 state) {
		super(HavenbagModBlockEntities.YELLOW_BAG_BLOCK, position, state);
		this.pocketUUID = UUID.randomUUID();
	}

	/**
	 * If method_54871 returns false, stacks is replaced with a new list of the current size before
	 * method_5429 fills it, and the cache is then refreshed up to the shorter list's length. Gem
	 * flags are stored as longs: only 1 reads as true, any other stored value as false, and a
	 * missing key leaves the field as it was.
	 */
	public void method_11014(class_11368 valueInput) {
		super.method_11014(valueInput);
		if (!this.method_54871(valueInput)) {
			this.stacks = class_2371.method_10213(this.method_5439(), class_1799.field_8037);
		}

		class_1262.method_5429(valueInput, this.stacks);

		// Update cached inventory
		for (int i = 0; i < Math.min(this.stacks.size(), this.cachedInventory.size()); i++) {
			this.cachedInventory.set(i, this.stacks.get(i).method_7972());
		}

		// Load UUID from block
		Optional<Long> mostOpt = valueInput.method_71440("PocketUUIDMost");
		Optional<Long> leastOpt = valueInput.method_71440("PocketUUIDLeast");
		if (mostOpt.isPresent() && leastOpt.isPresent()) {
			this.pocketUUID = new UUID(mostOpt.get(), leastOpt.get());
		}

		// Load Owner UUID
		Optional<Long> ownerMostOpt = valueInput.method_71440("OwnerUUIDMost");
		Optional<Long> ownerLeastOpt = valueInput.method_71440("OwnerUUIDLeast");
		if (ownerMostOpt.isPresent() && ownerLeastOpt.isPresent()) {
			this.ownerUUID = new UUID(ownerMostOpt.get(), ownerLeastOpt.get());
		}

		// Load consumed gems data
		valueInput.method_71440("MerchantGemConsumed")
				.ifPresent((val) -> this.merchantGemConsumed = val == 1L);
		valueInput.method_71440("DecoGemConsumed")
				.ifPresent((val) -> this.decoGemConsumed = val == 1L);
		valueInput.method_71440("CraftyGemConsumed")
				.ifPresent((val) -> this.craftyGemConsumed = val == 1L);
		valueInput.method_71440("GardenGemConsumed")
				.ifPresent((val) -> this.gardenGemConsumed = val == 1L);
	}

	/**
	 * Inventory is written only when method_54872 returns false. The pocket UUID halves and all
	 * four flags, as 1 or 0, are always written. The owner halves are written only when an owner
	 * is set, which matches the both-halves check on load.
	 */
	public void method_11007(class_11372 valueOutput) {
		super.method_11007(valueOutput);
		if (!this.method_54872(valueOutput)) {
			class_1262.method_5426(valueOutput, this.stacks);
		}

		// Save UUID to block
		valueOutput.method_71466("PocketUUIDMost", this.pocketUUID.getMostSignificantBits());
		valueOutput.method_71466("PocketUUIDLeast", this.pocketUUID.getLeastSignificantBits());

		// Save Owner UUID
		if (this.ownerUUID != null) {
			valueOutput.method_71466("OwnerUUIDMost", this.ownerUUID.getMostSignificantBits());
			valueOutput.method_71466("OwnerUUIDLeast", this.ownerUUID.getLeastSignificantBits());
		}

		// Save consumed gems data
		valueOutput.method_71466("MerchantGemConsumed", this.merchantGemConsumed ? 1L : 0L);
		valueOutput.method_71466("DecoGemConsumed", this.decoGemConsumed ? 1L : 0L);
		valueOutput.method_71466("CraftyGemConsumed", this.craftyGemConsumed ? 1L : 0L);
		valueOutput.method_71466("GardenGemConsumed", this.gardenGemConsumed ? 1L : 0L);
	}

	/**
	 * This and method_38235 return the same packet built from this entity, and method_16887
	 * supplies its data from method_38242 with the given lookup provider.
	 */
	public class_2622 getUpdatePacket() {
		return class_2622.method_38585(this);
	}

	public class_2487 method_16887(class_7225.class_7874 lookupProvider) {
		return this.method_38242(lookupProvider);
	}

	public int method_5439() {
		return this.stacks.size();
	}

	/**
	 * Returns true only when every slot is empty; the first non-empty stack ends the scan with
	 * false.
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
		return class_2561.method_43470("yellow_bag_block");
	}

	public int method_5444() {
		return 1;
	}

	/**
	 * Writes field_11867 into a fresh Netty buffer and hands it to BagGUIMenu with this container
	 * and the player inventory.
	 */
	public class_1703 method_5465(int id, class_1661 inventory) {
		return new BagGUIMenu(id, inventory, this, (new class_2540(Unpooled.buffer())).method_10807(this.field_11867));
	}

	public class_2561 method_5476() {
		return class_2561.method_43470("Yellow Bag Block");
	}

	protected class_2371<class_1799> method_11282() {
		return this.stacks;
	}

	/**
	 * Swaps in the given list without touching cachedInventory, so the cache can differ from
	 * stacks until the next load or slot change.
	 */
	protected void method_11281(class_2371<class_1799> stacks) {
		this.stacks = stacks;
	}

	/**
	 * Stores through the parent, mirrors into the cache when the slot lies inside it, then handles
	 * gems: a non-empty stack in slots 0 to 3 sets that slot's flag the first time only. For
	 * example, a stack in slot 2 with craftyGemConsumed false sets it and selects crafty; the same
	 * placement later finds the flag set, leaves gemType null and sends nothing.
	 */
	public void method_5447(int slot, class_1799 stack) {
		// Call parent first
		super.method_5447(slot, stack);

		// Update cache for a valid slot
		if (slot >= 0 && slot < this.cachedInventory.size()) {
			this.cachedInventory.set(slot, stack.method_7972());
		}

		// Check if a gem was placed
		if (!stack.method_7960()) {
			// Stays null unless a flag flips in the switch below, and only a non-null value leads
			// to the persistence call and message.
			String gemType = null;

			// Determine which gem was placed
			switch (slot) {
				case 0 -> {
					if (!merchantGemConsumed) {
						merchantGemConsumed = true;
						gemType = "merchant";
						System.out.println("[DEBUG] Merchant gem consumed!");
					}
				}
				case 1 -> {
					if (!decoGemConsumed) {
						decoGemConsumed = true;
						gemType = "deco";
						System.out.println("[DEBUG] Deco gem consumed!");
					}
				}
				case 2 -> {
					if (!craftyGemConsumed) {
						craftyGemConsumed = true;
						gemType = "crafty";
						System.out.println("[DEBUG] Crafty gem consumed!");
					}
				}
				case 3 -> {
					if (!gardenGemConsumed) {
						gardenGemConsumed = true;
						gemType = "garden";
						System.out.println("[DEBUG] Garden gem consumed!");
					}
				}
			}

			// If a gem was consumed, notify the player
			if (gemType != null && this.field_11863 != null && !this.field_11863.method_8608()) {
				if (this.ownerUUID != null) {
					class_3222 player = this.field_11863.method_8503()
							.method_3760().method_14602(this.ownerUUID);
					if (player != null) {
						// Save to persistence system
						HavenBagGemPersistence.saveGemConsumption(
								player, "yellow", gemType);

						// Send visual feedback
						String message = switch (gemType) {
							case "merchant" -> "§6✓ Merchant Gem applied successfully! Base has been expanded!";
							case "deco" -> "§d✓ Deco Gem applied successfully! Base has been expanded!";
							case "crafty" -> "§b✓ Crafty Gem applied successfully! Base has been expanded!";
							case "garden" -> "§a✓ Garden Gem applied successfully! Base has been expanded!";
							default -> "§7✓ Unknown Gem applied!";
						};

						player.method_7353(
								class_2561.method_43470(message),
								false);
					}
				}
			}
		}

		// Mark changed
		this.method_5431();
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(),
					this.method_11010(), 3);
		}
	}

	/**
	 * Adds a block update with flag 3 after the parent's handling, guarded by a set level on which
	 * method_8608 is false. setPocketUUID, setOwnerUUID, consumeGem and both restore methods rely
	 * on this to save and send their changes.
	 */
	@Override
	public void method_5431() {
		super.method_5431();
		// Sync to clients whenever marked dirty
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(),
					this.method_11010(), 3);
		}
	}

	public void method_5448() {
		// No-op
	}

	public void startOpen(class_1657 player) {
		super.method_5435(player);
	}

	public void stopOpen(class_1657 player) {
		super.method_5432(player);
	}

	public void method_54873(@Nullable class_1657 player) {
		// No-op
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
		// The slot is read after the parent has removed the amount, so the cache holds what
		// remains, not what was taken.
		class_1799 taken = super.method_5434(slot, amount);
		this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
		return taken;
	}

	@Override
	public class_1799 method_5441(int slot) {
		// Like method_5434 but for the whole slot; the cache then holds whatever the slot holds
		// afterwards.
		class_1799 taken = super.method_5441(slot);
		this.cachedInventory.set(slot, this.stacks.get(slot).method_7972());
		return taken;
	}

	/**
	 * Every side gets the same list, 0 up to the current size, so all slots are offered whatever
	 * the side.
	 */
	public int[] method_5494(class_2350 side) {
		// Return all slots as accessible
		return IntStream.range(0, this.method_5439()).toArray();
	}

	public boolean method_5492(int index, class_1799 itemstack, @Nullable class_2350 direction) {
		// Use the same filtering logic for inserting items from hoppers
		return this.method_5437(index, itemstack);
	}

	/**
	 * With six slots every index is refused, so this returns true only for indexes above 5.
	 */
	public boolean method_5493(int index, class_1799 itemstack, class_2350 direction) {
		// Prevent hoppers from extracting from the special slots
		if (index == 0)
			return false; // Merchant Gem Slot
		if (index == 1)
			return false; // Deco Gem Slot
		if (index == 2)
			return false; // Crafty Gem Slot
		if (index == 3)
			return false; // Garden Gem Slot
		if (index == 4)
			return false; // Lead Slot
		if (index == 5)
			return false; // Entity Slot

		// Allow extraction from any other slot
		return true;
	}

	public UUID getPocketUUID() {
		return this.pocketUUID;
	}

	/**
	 * Marking the change makes the new value part of the next save and block update.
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
	 * There are three outcomes: Unknown when no owner is set, the owner's name when the server's
	 * player list finds them, and Player when they are not found or no server is reachable.
	 */
	public String getOwnerName() {
		if (this.ownerUUID == null) {
			return "Unknown";
		}

		if (this.field_11863 != null && this.field_11863.method_8503() != null) {
			class_3222 player = this.field_11863.method_8503()
					.method_3760().method_14602(this.ownerUUID);
			if (player != null) {
				return player.method_5477().getString();
			}
		}

		// If player is offline, return generic name
		return "Player";
	}

	public void setOwnerUUID(UUID uuid) {
		this.ownerUUID = uuid;
		this.method_5431();
		System.out.println("[DEBUG] Set owner UUID to: " + uuid);
	}

	/**
	 * True when slot 5 is empty or holds anything other than field_8276; only that item in slot 5
	 * gives false. allowsPlayers applies the same rule to slot 4 with field_8719.
	 */
	public boolean allowsEntities() {
		class_1799 s = this.method_5438(5);
		return s.method_7960() || s.method_7909() != class_1802.field_8276;
	}

	public boolean allowsPlayers() {
		class_1799 s = this.method_5438(4);
		return s.method_7960() || s.method_7909() != class_1802.field_8719;
	}

	// Check if a gem type has been consumed
	public boolean hasConsumedGem(String gemType) {
		// An unrecognised name gives false, and a null name throws NullPointerException from the
		// string switch.
		return switch (gemType) {
			case "merchant" -> this.merchantGemConsumed;
			case "deco" -> this.decoGemConsumed;
			case "crafty" -> this.craftyGemConsumed;
			case "garden" -> this.gardenGemConsumed;
			default -> false;
		};
	}

	// Mark a gem as consumed
	public void consumeGem(String gemType) {
		// An unrecognised name sets no flag but the change is still marked below.
		switch (gemType) {
			case "merchant" -> this.merchantGemConsumed = true;
			case "deco" -> this.decoGemConsumed = true;
			case "crafty" -> this.craftyGemConsumed = true;
			case "garden" -> this.gardenGemConsumed = true;
		}
		this.method_5431(); // Mark as dirty to save
		System.out.println("[DEBUG] Consumed gem: " + gemType);
	}

	// Get total consumed gems
	public int getConsumedGemCount() {
		// Counts set flags, from 0 to 4; restoreConsumedGemsFromItem prints this after parsing.
		int count = 0;
		if (this.merchantGemConsumed)
			count++;
		if (this.decoGemConsumed)
			count++;
		if (this.craftyGemConsumed)
			count++;
		if (this.gardenGemConsumed)
			count++;
		return count;
	}

	// Save gem items to a list tag for item reference
	public class_2499 saveGemsToItem() {
		// Builds one entry per slot of the chosen inventory, so list index matches slot index. For
		// example, a cache holding only a deco gem in slot 1 gives six entries: an empty compound,
		// the encoded gem, then four empty compounds.
		class_2499 itemsTag = new class_2499();
		System.out.println("[DEBUG SAVE] Checking inventory for gems...");

		// Debug: check container size
		System.out.println("[DEBUG SAVE] Live container size: " + this.stacks.size());
		System.out.println("[DEBUG SAVE] Cached container size: " + this.cachedInventory.size());

		// Use cached inventory first
		class_2371<class_1799> inventoryToSave = this.cachedInventory;
		boolean cacheIsEmpty = true;
		for (class_1799 s : this.cachedInventory) {
			if (!s.method_7960()) {
				cacheIsEmpty = false;
				break;
			}
		}

		// If cache is empty, fall back to live inventory
		if (cacheIsEmpty) {
			System.out.println("[DEBUG SAVE] Cache is empty, using live inventory as fallback");

			inventoryToSave = this.stacks;
		} else {
			System.out.println("[DEBUG SAVE] Using cached inventory");
		}

		// Save all slots using the chosen inventory
		for (int i = 0; i < inventoryToSave.size(); i++) {
			int slotIndex = i;
			class_1799 stack = inventoryToSave.get(i);
			System.out.println("[DEBUG SAVE] Slot " + i + ": " + (stack.method_7960() ? "EMPTY" : stack.method_7909().toString() + " x" + stack.method_7947()));
			if (!stack.method_7960()) {
				// Requires field_11863 to be set, since its registry access supplies the ops that
				// class_1799.field_24671 encodes with.
				DataResult<class_2520> result = class_1799.field_24671.encodeStart(this.field_11863.method_30349().method_57093(class_2509.field_11560), stack);
				// A stack that fails to encode keeps an empty entry, so later slots keep their places.
				if (result.result().isEmpty())
					itemsTag.add(new class_2487());
				result.result().ifPresent((tag) -> {
					itemsTag.add(tag);
					System.out.println("[DEBUG SAVE] Successfully encoded gem for slot " + slotIndex);
				});
				result.error().ifPresent((error) -> {
					System.out.println("[DEBUG SAVE] ERROR encoding gem for slot " + slotIndex + ": " + String.valueOf(error));
				});
			} else {
				itemsTag.add(new class_2487()); // Empty placeholder for empty slots
			}
		}

		System.out.println("[DEBUG SAVE] Saved " + itemsTag.size() + " gem slots to item NBT");
		return itemsTag;
	}

	// Restore gem items from a list tag
	public void restoreGemsFromItem(class_2499 gemList) {
		System.out.println("[DEBUG RESTORE] Attempting to restore " + gemList.size() + " gems from item NBT");
		System.out.println("[DEBUG RESTORE] Container size: " + this.stacks.size());

		// Only the first min(list size, slot count) entries are read; extra entries are ignored,
		// and slots past the end of the list keep their contents.
		for (int i = 0; i < Math.min(gemList.size(), this.stacks.size()); i++) {
			class_2520 itemTag = gemList.method_10534(i);
			System.out.println("[DEBUG RESTORE] Processing slot " + i + ", tag type: " + itemTag.getClass().getSimpleName());

			// Non-compound entries and empty compounds, such as the placeholders saveGemsToItem
			// writes, leave the slot untouched rather than clearing it.
			if (itemTag instanceof class_2487 compound && !compound.method_33133()) {
				int slot = i;
				DataResult<class_1799> result = class_1799.field_24671.parse(this.field_11863.method_30349().method_57093(class_2509.field_11560), compound);
				result.result().ifPresent((itemStack) -> {
					// Writes straight into stacks rather than through method_5447, so no
					// persistence call or owner message happens; the flag for slots 0 to 3 is set
					// directly below.
					stacks.set(slot, itemStack);
					// Also update cached inventory
					cachedInventory.set(slot, itemStack.method_7972());
					System.out.println("[DEBUG RESTORE] ✅ Restored gem in slot " + slot + ": " + itemStack.method_7909().toString());
					System.out.println("[DEBUG RESTORE] ✅ Cached restored gem in slot " + slot);

					// Mark the corresponding gem as consumed (since the item had it in storage)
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
				// A parse failure only prints the error, and the slot keeps what it held.
				result.error().ifPresent((error) -> {
					System.out.println("[DEBUG RESTORE] ❌ ERROR restoring gem for slot " + slot + ": " + String.valueOf(error));
				});
			} else {
				System.out.println("[DEBUG RESTORE] Slot " + i + " is empty or invalid");
			}
		}

		// Mark the BlockEntity as changed so the inventory is persisted
		this.method_5431(); // setChanged() - marks block as dirty, triggers save

		System.out.println("[DEBUG RESTORE] Finished restoring gems, calling setChanged()");

		// Sync to clients
		if (this.field_11863 != null && !this.field_11863.method_8608()) {
			this.field_11863.method_8413(this.field_11867, this.method_11010(), this.method_11010(), 3);
			System.out.println("[DEBUG RESTORE] Sent block update to clients");
		}
	}

	// Save consumed gems to item string
	public String saveConsumedGemsToItem() {
		// Appends the set flags in the fixed order merchant, deco, crafty, garden, each followed
		// by a comma. With merchant and crafty set this builds merchant,crafty, and the substring
		// drops the last comma to give merchant,crafty. With no flags set it returns an empty
		// string.
		StringBuilder sb = new StringBuilder();
		if (this.merchantGemConsumed)
			sb.append("merchant,");
		if (this.decoGemConsumed)
			sb.append("deco,");
		if (this.craftyGemConsumed)
			sb.append("crafty,");
		if (this.gardenGemConsumed)
			sb.append("garden,");
		String result = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		System.out.println("[DEBUG] Saved consumed gems to item: " + result);
		return result;
	}

	// Restore consumed gems from item string
	public void restoreConsumedGemsFromItem(String gemsString) {
		// Clear all flags first
		this.merchantGemConsumed = false;
		// All flags are cleared before parsing, so a null or empty string leaves all four false
		// while the slot items stay as they were.
		this.decoGemConsumed = false;
		this.craftyGemConsumed = false;
		this.gardenGemConsumed = false;

		// Parse and set flags + restore visual gems
		if (gemsString != null && !gemsString.isEmpty()) {
			// Names are split on commas and trimmed, and unknown names are skipped. Each flag is
			// set before its method_5447 call, so that call finds it already true and sends no
			// message or persistence update. For example, merchant,garden sets two flags, puts a
			// new gem stack in slots 0 and 3, and prints a count of 2.
			String[] gems = gemsString.split(",");
			for (String gem : gems) {
				switch (gem.trim()) {
					case "merchant":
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

		this.method_5431(); // Mark as dirty to save
		int count = getConsumedGemCount();
		System.out.println("[DEBUG] Restored " + count + " consumed gems from item");
	}

	@Override
	public class_2596 method_38235() {
		return this.getUpdatePacket();
	}
}
