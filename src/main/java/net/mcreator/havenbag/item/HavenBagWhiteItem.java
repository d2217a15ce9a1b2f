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
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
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

public class HavenBagWhiteItem extends class_1792 {
	/**
	 * This value is hashed into every pocket UUID, so changing it gives every player a different
	 * white pocket. The gem persistence calls pass lowercase "white", which is a separate key.
	 */
	private static final String BAG_COLOR = "WHITE";

	public HavenBagWhiteItem(class_1792.class_1793 properties) {
		super(properties.method_7894(class_1814.field_8904).method_7889(1).method_24359());
	}

// Create menu provider for GUI
	private class_3908 createMenuProvider(class_1799 stack, class_1657 entity, class_1268 hand) {
		return new class_3908() {
			@Override
			public class_2561 method_5476() {
				return class_2561.method_43470("Haven Bag");
			}

			@Override
			public class_1703 createMenu(int id, class_1661 playerInventory, class_1657 player) {
				class_2540 packetBuffer = new class_2540(Unpooled.buffer());
				packetBuffer.method_10807(entity.method_24515());
				// BagGUIMenu must read the block position first and then this int: 0 for
				// field_5808, 1 for any other hand.
				packetBuffer.method_52997(hand == class_1268.field_5808 ? 0 : 1);

// Get or create inventory
				class_1277 inventory = new class_1277(4) {
					@Override
					public int method_5444() {
						return 1;
					}
				};

// Load items from NBT (using HavenBag-specific key)
				class_9279 customData = stack.method_58694(class_9334.field_49628);
				if (customData != null) {
					// The key is specific to the white bag and must match the one written on save.
					class_2487 nbtData = customData.method_57461(); nbtData.method_10554("inventory_haven_bag_white").ifPresent(saved -> {
					// Entries past the fourth are ignored, so a longer saved list cannot index
					// outside the container.
					for (int i = 0; i < Math.min(saved.size(), 4); i++) {
						class_2520 itemTag = saved.method_10534(i);
						if (itemTag instanceof class_2487 compound) {
							final int slot = i;
							class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result()
									.ifPresent(itemStack -> inventory.method_5447(slot, itemStack));
						}
					}
				});
				}

// Save items to NBT on change
				inventory.method_5489(inv -> {
					class_2499 itemsTag = new class_2499();
					for (class_1799 itemStack : inventory) {
						if (!itemStack.method_7960()) {
							DataResult<class_2520> result = class_1799.field_24671.encodeStart(player.method_73183().method_30349().method_57093(class_2509.field_11560), itemStack);
							itemsTag.add(result.result().orElseGet(class_2487::new));
						} else {
							// An empty compound stands in for an empty slot, so each later item
							// keeps its slot index. Any entry that doesn't parse leaves its slot
							// empty on load.
							itemsTag.add(new class_2487());
						}
					}
					// Keep the other bag data stored alongside the inventory
					class_2487 nbtData = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
					nbtData.method_10566("inventory_haven_bag_white", itemsTag);
					stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbtData));
				});

				return new BagGUIMenu(id, playerInventory, inventory, packetBuffer);
			}
		};
	}
	
	@Override
public void method_67187(class_1799 itemstack, class_1792.class_9635 context, class_10712 tooltipDisplay,
		Consumer<class_2561> componentConsumer, class_1836 flag) {
	super.method_67187(itemstack, context,tooltipDisplay,componentConsumer, flag);
	componentConsumer.accept(class_2561.method_43471("item.havenbag.haven_bag_white.description_0"));
	componentConsumer.accept(class_2561.method_43471("item.havenbag.haven_bag_white.description_1"));
	componentConsumer.accept(class_2561.method_43471("item.havenbag.haven_bag_white.description_2"));

// Display applied gems from CUSTOM_DATA
	class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
class_2487 tag = customData.method_57461();
	int gemCount = 0;
	List<String> appliedGems = new ArrayList<>();
	
	if (tag.method_10545("ConsumedGems")) {
		tag.method_10558("ConsumedGems").ifPresent(consumedGemsStr -> {
			if (!consumedGemsStr.isEmpty()) {
				// ConsumedGems is a comma-separated list. For example, "garden, deco" gives two
				// entries after trimming. An empty string adds none, and duplicates are counted
				// twice.
				String[] gems = consumedGemsStr.split(",");
				for (String gem : gems) {
					appliedGems.add(gem.trim());
				}
			}
		});
	}
	
	gemCount = appliedGems.size();
	
	// Display gem count
	componentConsumer.accept(class_2561.method_43470("§5✦ Applied Gems: §e" + gemCount + "§7/§e4"));
	
	// Display each applied gem with styling
	for (String gem : appliedGems) {
		String displayName = switch (gem) {
			case "garden" -> "§2Garden";
			case "deco" -> "§bDeco";
			case "merchant" -> "§6Merchant";
			case "crafty" -> "§aCrafty";
			default -> gem;
		};
		componentConsumer.accept(class_2561.method_43470("  §8• " + displayName));
	}
	
	// Display owner
	UUID ownerUUID = getOwnerUUID(itemstack);
	if (ownerUUID != null) {
		String ownerName = getOwnerName(itemstack);
		if (ownerName != null && !ownerName.isEmpty()) {
			componentConsumer.accept(class_2561.method_43470("§6Owner: §e" + ownerName));
		} else {
			// With no usable name, only the first 8 characters of the UUID string are shown, then
			// "...".
			String ownerDisplay = ownerUUID.toString().substring(0, 8) + "...";
			componentConsumer.accept(class_2561.method_43470("§6Owner: §e" + ownerDisplay));
		}
	}
}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 entity, class_1268 hand) {
		super.method_7836(world, entity, hand);
		
// Open bag GUI
		if (entity instanceof class_3222 serverPlayer) {
			// The menu opens only for a server player; the use counts as handled for every caller.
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
// Get or generate UUID for this bag
			UUID pocketUUID = getPocketUUID(itemstack);
			// The pocket UUID comes from the item's owner, so a bag placed by someone else still
			// leads to the owner's pocket. It is written back so later uses skip this.
			if (pocketUUID == null) {
				// Try to get owner UUID from item NBT
				UUID ownerUUID = getOwnerUUID(itemstack);
				if (ownerUUID != null) {
					pocketUUID = generatePocketUUID(ownerUUID, BAG_COLOR);
					setPocketUUID(itemstack, pocketUUID);
				} else {
					// Fallback: generate from player (shouldn't happen in normal flow)
					pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
					setPocketUUID(itemstack, pocketUUID);
				}
			}
			
			if (!world.method_8608()) {
				System.out.println("[DEBUG] Placing WHITE bag with UUID: " + pocketUUID);
			}
			
			// Place the block
			class_2338 placePos = clickedPos.method_10093(context.method_8038());
			// If this check fails or the block yields no state, nothing is placed or consumed and
			// field_5814 is returned.
			if (world.method_8320(placePos).method_26215()) {
				class_1750 placeContext = 
					new class_1750(context);
				
				class_2680 blockState =
					HavenbagModBlocks.WHITE_BAG_BLOCK.method_9605(placeContext);
				
				if (blockState != null) {
					// Flag 3 updates neighbours and sends the change to clients.
					world.method_8652(placePos, blockState, 3);
					
					// Set the UUID and owner on the block entity
					if (world.method_8321(placePos) instanceof WhiteBagBlockBlockEntity bagEntity) {
						bagEntity.setPocketUUID(pocketUUID);
						
						// Set owner UUID if available in item NBT
						UUID itemOwnerUUID = getOwnerUUID(itemstack);
						if (itemOwnerUUID != null) {
							bagEntity.setOwnerUUID(itemOwnerUUID);
						} else {
							// Fallback: set current player as owner (shouldn't happen in normal flow)
							bagEntity.setOwnerUUID(player.method_5667());
						}
						
						// Restore stored gem items from item NBT
						class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
						class_2487 tag = customData.method_57461();
						if (tag.method_10545("StoredGems")) {
							// The cast assumes StoredGems is a list; a tag of another type there
							// throws.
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
						
						// Restore lead items based on LeadCount
						// LeadCount = 0 means bag was previously unlocked, so don't add lead or string
						// LeadCount > 0 restores that many lead items
						// No LeadCount means bag was newly crafted, so add exactly 1 lead and 1 string to trigger locking
						if (tag.method_10545("LeadCount")) {
							int leadCount = tag.method_10550("LeadCount").orElse(0);
							if (leadCount > 0) {
								class_1799 leadStack = new class_1799(class_1802.field_8719, leadCount);
								// Slot 4 of the block entity holds lead and slot 5 holds string;
								// these indexes must match the block entity.
								bagEntity.method_5447(4, leadStack);
								System.out.println("[DEBUG] Restored " + leadCount + " lead items to slot 4");
							} else {
								// Bag was previously unlocked, leave slot 4 empty
								System.out.println("[DEBUG] Bag was previously unlocked (LeadCount=0), leaving slot 4 empty");
							}
						} else {
							// Newly crafted bag, add exactly 1 lead item to trigger locking
							class_1799 leadStack = new class_1799(class_1802.field_8719, 1);
							bagEntity.method_5447(4, leadStack);
							System.out.println("[DEBUG] Newly crafted bag - added 1 lead item to slot 4 (bag starts locked)");
							
							// Also add 1 string item to trigger entity blocking
							class_1799 stringStack = new class_1799(class_1802.field_8276, 1);
							bagEntity.method_5447(5, stringStack);
							System.out.println("[DEBUG] Newly crafted bag - added 1 string to slot 5 (entities blocked by default)");
						}
						
						// The items put in the bag while it was an item go into its slots 0-3; one that its slot
						// does not take drops beside the bag.
						tag.method_10554("inventory_haven_bag_white").ifPresent(items -> {
							for (int i = 0; i < Math.min(items.size(), 4); i++) {
								final int slot = i;
								items.method_10602(i).flatMap(compound -> class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result()).ifPresent(itemStack -> {
									if (bagEntity.method_5438(slot).method_7960() && bagEntity.method_5437(slot, itemStack))
										bagEntity.method_5447(slot, itemStack);
									else
										world.method_8649(new class_1542(world, placePos.method_10263() + 0.5, placePos.method_10264() + 0.5, placePos.method_10260() + 0.5, itemStack));
								});
							}
						});

						// Then restore gems from player-based persistence
						HavenBagGemPersistence.restoreGemsToBagEntity(
							player, "white", bagEntity);
						HavenBagPlacementTracker.registerPlacedBag(world instanceof class_3218 serverLevel ? serverLevel : null, bagEntity.getOwnerUUID(), "white", placePos);
					}
					
					// Consume the item
					if (!player.method_68878()) {
						itemstack.method_7934(1);
					}
					return class_1269.field_5812;
				}
			}
		}
		return class_1269.field_5814;
	}

	/**
	 * Called when the item is crafted by a player.
	 * Generates and saves the pocket UUID and persists any previously unlocked gems.
	 */
	@Override
	public void method_54465(class_1799 stack, class_1657 player) {
		super.method_54465(stack, player);
		// This runs only on the server. The pocket UUID is always reset to the crafter's, but
		// owner and name are only set when missing, so they can point to different players.
		if (!player.method_73183().method_8608()) {
			UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
			setPocketUUID(stack, pocketUUID);
			
			// Initialize owner if not already set
			if (getOwnerUUID(stack) == null) {
				setOwnerUUID(stack, player.method_5667());
				setOwnerName(stack, player.method_5477().getString());
			}
			
			// Persist any previously unlocked gems to the bag item
			if (player instanceof class_3222 serverPlayer) {
				String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "white");
				// An empty string leaves ConsumedGems untouched instead of writing an empty value.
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
	 * Called each tick while the item is in an entity's inventory.
	 * Ensures the item has been initialized with a UUID and persists unlocked gems.
	 */
	@Override
	public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
		super.method_7888(stack, world, entity, slot);
		if (entity instanceof class_1657 player) {
			// A missing owner is the only trigger, so this setup and the gem copy run once per
			// stack. The first player to hold an unowned bag becomes its owner, and later ticks
			// only do this check.
			if (getOwnerUUID(stack) == null) {
				UUID pocketUUID = generatePocketUUID(player.method_5667(), BAG_COLOR);
				setPocketUUID(stack, pocketUUID);
				setOwnerUUID(stack, player.method_5667());
				setOwnerName(stack, player.method_5477().getString());
				
				// Persist any previously unlocked gems to the bag item
				if (player instanceof class_3222 serverPlayer) {
					String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "white");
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
	 * Generate a deterministic UUID based on player UUID and bag color.
	 * This ensures each player gets the same UUID for the same bag type,
	 * but different UUIDs for different bag types.
	 */
	private UUID generatePocketUUID(UUID playerUUID, String bagColor) {
		// The 16-byte MD5 digest is read as two longs, which uses it up exactly, and the bits are
		// kept as they are. The same player UUID with "WHITE" always gives the same pocket UUID,
		// and another colour gives another one. If hashing throws, the random fallback can never
		// be derived again.
		try {
			// Combine player UUID and bag color
			String input = playerUUID.toString() + ":" + bagColor;
			
			// Use MD5 to generate a consistent hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(input.getBytes(StandardCharsets.UTF_8));
			
			// Convert hash to UUID
			ByteBuffer buffer = ByteBuffer.wrap(hash);
			long mostSigBits = buffer.getLong();
			long leastSigBits = buffer.getLong();
			return new UUID(mostSigBits, leastSigBits);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback to random UUID if something goes wrong
			return UUID.randomUUID();
		}
	}

	/**
	 * Store the pocket UUID in the item's NBT
	 */
	private void setPocketUUID(class_1799 stack, UUID pocketUUID) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
		tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
	}

	/**
	 * Get the pocket UUID from the item's NBT
	 */
	public static UUID getPocketUUID(class_1799 stack) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		
		// Both halves must be present and readable as longs; otherwise null is returned, never a
		// partial UUID.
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
	 * Store the owner UUID in the item's NBT
	 */
	private void setOwnerUUID(class_1799 stack, UUID ownerUUID) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
		tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
	}

	/**
	 * Get the owner UUID from the item's NBT
	 */
	public static UUID getOwnerUUID(class_1799 stack) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		
		// Same rule as the pocket UUID: null unless both halves read as longs.
		if (tag.method_10545("OwnerUUIDMost") && tag.method_10545("OwnerUUIDLeast")) {
			Optional<Long> msbOpt = tag.method_10537("OwnerUUIDMost");
			Optional<Long> lsbOpt = tag.method_10537("OwnerUUIDLeast");
			if (msbOpt.isPresent() && lsbOpt.isPresent()) {
				return new UUID(msbOpt.get(), lsbOpt.get());
			}
		}
		
		return null;
	}

	/**
	 * Store the owner name in the item's NBT
	 */
	private void setOwnerName(class_1799 stack, String ownerName) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		tag.method_10582("OwnerName", ownerName);
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
	}

	/**
	 * Get the owner name from the item's NBT
	 */
	public static String getOwnerName(class_1799 stack) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		
		if (tag.method_10545("OwnerName")) {
			// If the key is present but not a string, this returns "Unknown"; if it is absent,
			// null. The tooltip shows the UUID prefix for null or empty.
			return tag.method_10558("OwnerName").orElse("Unknown");
		}
		
		return null;
	}
}
