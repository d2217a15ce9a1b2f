/*
 * Implements a yellow bag item that keeps all of its state in the stack's custom data tag: a
 * four-entry item list, pocket and owner UUIDs each stored as two long halves, an owner name, and
 * a comma-separated gem string. Using it in the air opens a BagGUIMenu over a four-slot container
 * that is loaded from that list and written back to it. Using it on a block places the yellow bag
 * block beside the clicked face and copies the stack's UUIDs, gems, lead and string slots and
 * stored items into the new block entity. The pocket UUID is derived from a player UUID plus
 * BAG_COLOR, so the same player and colour always give the same pocket.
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
import net.mcreator.havenbag.block.entity.YellowBagBlockBlockEntity;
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

public class HavenBagYellowItem extends class_1792 {

	/**
	 * Hashed together with the player UUID in generatePocketUUID, so the pocket depends on both
	 * the player and this string.
	 */
	private static final String BAG_COLOR = "YELLOW";

	public HavenBagYellowItem(class_1792.class_1793 properties) {
		super(properties.method_7894(class_1814.field_8904).method_7889(1).method_24359());
	}

	/**
	 * The provider captures the stack from the used hand, so the container it builds writes its
	 * changes back into that same stack's custom data.
	 */
	private class_3908 createMenuProvider(class_1799 stack, class_1657 entity, class_1268 hand) {
		return new class_3908() {
			@Override
			public class_2561 method_5476() {
				return class_2561.method_43470("Haven Bag");
			}

			@Override
			public class_1703 createMenu(int id, class_1661 playerInventory, class_1657 player) {
				// BagGUIMenu receives this buffer holding the entity's block position and then 0
				// for hand field_5808 or 1 for the other hand.
				class_2540 packetBuffer = new class_2540(Unpooled.buffer());
				packetBuffer.method_10807(entity.method_24515());
				packetBuffer.method_52997(hand == class_1268.field_5808 ? 0 : 1);

				class_1277 inventory = new class_1277(4) {
					@Override
					public int method_5444() {
						return 1;
					}
				};

				class_9279 nbtComponent = stack.method_58694(class_9334.field_49628);
				if (nbtComponent != null) {
					class_2487 rootTag = nbtComponent.method_57461();
					rootTag.method_10554("inventory_haven_bag_yellow").ifPresent(itemsTag -> {
						// Only the first four list entries are read, and entry i goes to slot i;
						// an entry that is not a compound or fails to parse leaves its slot empty.
						for (int i = 0; (i < (Math.min(itemsTag.size(), 4))); i++) {
							class_2520 itemTag = itemsTag.method_10534(i);
							if (itemTag instanceof class_2487 compound) {
								int slot = i;
								class_1799.field_24671.parse(player.method_73183().method_30349().method_57093(class_2509.field_11560), compound).result().ifPresent(itemStack -> inventory.method_5447(slot, itemStack));
							}
						}
					});
				}

				// The list is rewritten on every inventory change and stored beside the bag's
				// other data.
				inventory.method_5489(inv -> {
					// Empty slots are written as empty compounds so list index stays equal to slot
					// index, e.g. an item only in slot 2 saves as [{}, {}, item, {}]; an item that
					// fails to encode is also saved as {} and reloads as an empty slot.
					class_2499 itemsTag = new class_2499();
					for (class_1799 itemStack : inventory) {
						if (!itemStack.method_7960()) {
							DataResult<class_2520> result = class_1799.field_24671.encodeStart(player.method_73183().method_30349().method_57093(class_2509.field_11560), itemStack);
							itemsTag.add(result.result().orElseGet(class_2487::new));
						} else {
							itemsTag.add(new class_2487());
						}
					}
					// Starts from the existing custom data, or the empty default, so the owner,
					// pocket and gem keys survive the rewrite.
					class_2487 savedTag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
					savedTag.method_10566("inventory_haven_bag_yellow", itemsTag);
					stack.method_57379(class_9334.field_49628, class_9279.method_57456(savedTag));
				});

				return new BagGUIMenu(id, playerInventory, inventory, packetBuffer);
			}
		};
	}

	/**
	 * Adds three translated lines, then the gem count and names parsed from ConsumedGems, then the
	 * owner; e.g. "garden, crafty" gives "Applied Gems: 2/4" followed by Garden and Crafty, where
	 * "/4" is fixed text.
	 */
	@Override
	public void method_67187(class_1799 itemstack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> components, class_1836 flag) {
		super.method_67187(itemstack, context, tooltipDisplay, components, flag);

		components.accept(class_2561.method_43471("item.havenbag.haven_bag_yellow.description_0"));
		components.accept(class_2561.method_43471("item.havenbag.haven_bag_yellow.description_1"));
		components.accept(class_2561.method_43471("item.havenbag.haven_bag_yellow.description_2"));

		// Show the applied gems
		class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();

		int gemCount = 0;
		List<String> appliedGems = new ArrayList<>();

		if (tag.method_10545("ConsumedGems")) {
			tag.method_10558("ConsumedGems").ifPresent(consumedGemsStr -> {
				if (!consumedGemsStr.isEmpty()) {
					// Entries are trimmed but not checked, so an id without a case below is shown
					// as written; an empty string adds no gems and the count stays 0.
					String[] gems = consumedGemsStr.split(",");
					for (String gemId : gems) {
						appliedGems.add(gemId.trim());
					}
				}
			});
		}

		gemCount = appliedGems.size();

		// Show gem count
		components.accept(class_2561.method_43470("§5✦ Applied Gems: §e" + gemCount + "§7/§e4"));

		// Show each applied gem
		for (String gem : appliedGems) {
			String displayName = switch (gem) {
				case "garden" -> "§2Garden";
				case "deco" -> "§bDeco";
				case "merchant" -> "§6Merchant";
				case "crafty" -> "§aCrafty";
				default -> gem;
			};
			components.accept(class_2561.method_43470("  §8• " + displayName));
		}

		// Show owner
		UUID ownerUUID = getOwnerUUID(itemstack);
		if (ownerUUID != null) {
			String ownerName = getOwnerName(itemstack);
			if (ownerName != null && !ownerName.isEmpty()) {
				components.accept(class_2561.method_43470("§6Owner: §e" + ownerName));
			} else {
				// With no usable stored name, the first eight characters of the UUID string are
				// shown, e.g. "1a2b3c4d...".
				String ownerDisplay = ownerUUID.toString().substring(0, 8) + "...";
				components.accept(class_2561.method_43470("§6Owner: §e" + ownerDisplay));
			}
		}
	}

	@Override
	public class_1269 method_7836(class_1937 world, class_1657 entity, class_1268 hand) {
		// The menu opens only on the server side. The use counts as handled, so the other hand is
		// not used too.
		super.method_7836(world, entity, hand);
		if (entity instanceof class_3222 serverPlayer)
			serverPlayer.method_17355(createMenuProvider(serverPlayer.method_5998(hand), entity, hand));
		return class_1269.field_5812;
	}

	/**
	 * Returns field_5812 after placing the block and field_5814 when there is no player, the
	 * target position fails method_26215, or the block yields no placement state.
	 */
	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		class_1657 player = context.method_8036();
		class_1799 itemstack = context.method_8041();
		class_2338 clickedPos = context.method_8037();

		if (player != null) {
			// Pocket UUID priority: the one stored on the stack, else one derived from the stored
			// owner, else one derived from the user; it is saved to the stack before placement so
			// the same pocket is used next time.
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
				System.out.println("[DEBUG] Placing YELLOW bag with UUID: " + pocketUUID);
			}

			// The bag goes into the position next to the clicked face, not into the clicked block
			// itself.
			class_2338 placePos = clickedPos.method_10093(context.method_8038());

			if (world.method_8320(placePos).method_26215()) {
				class_1750 placeContext = new class_1750(context);
				class_2680 blockState = HavenbagModBlocks.YELLOW_BAG_BLOCK.method_9605(placeContext);

				if (blockState != null) {
					world.method_8652(placePos, blockState, 3);

					// If the new block entity is not a YellowBagBlockBlockEntity, the block stays
					// placed without any of this setup, and the stack is still shrunk below.
					if (world.method_8321(placePos) instanceof YellowBagBlockBlockEntity bagEntity) {
						bagEntity.setPocketUUID(pocketUUID);

						UUID itemOwnerUUID = getOwnerUUID(itemstack);
						if (itemOwnerUUID != null) {
							// The stack's owner wins over whoever places the bag, so an owned bag
							// keeps its owner when someone else sets it down.
							bagEntity.setOwnerUUID(itemOwnerUUID);
						} else {
							bagEntity.setOwnerUUID(player.method_5667());
						}

						// Restore gems stored on the item
						class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
						class_2487 tag = customData.method_57461();
						if (tag.method_10545("StoredGems")) {
							// A StoredGems list with at least one entry is passed to
							// restoreGemsFromItem; an empty list or a missing key skips the
							// restore.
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

						// Restore unlock state from stored LeadCount
						if (tag.method_10545("LeadCount")) {
							// Cases: LeadCount 3 puts 3 leads in slot 4; LeadCount 0, or a value
							// that does not read as an int, leaves slot 4 empty; no LeadCount key
							// at all puts 1 lead in slot 4 and 1 string in slot 5.
							int leadCount = tag.method_10550("LeadCount").orElse(0);
							if (leadCount > 0) {
								class_1799 leadStack = new class_1799(class_1802.field_8719, leadCount);
								bagEntity.method_5447(4, leadStack);
								System.out.println("[DEBUG] Restored " + leadCount + " lead items to slot 4");
							} else {
								System.out.println("[DEBUG] Bag was previously unlocked (LeadCount=0), leaving slot 4 empty");
							}
						} else {
							class_1799 leadStack = new class_1799(class_1802.field_8719, 1);
							bagEntity.method_5447(4, leadStack);
							System.out.println("[DEBUG] Newly crafted bag - added 1 lead item to slot 4 (bag starts locked)");

							// Add string to slot 5 for newly crafted bags
							class_1799 stringStack = new class_1799(class_1802.field_8276, 1);
							bagEntity.method_5447(5, stringStack);
							System.out.println("[DEBUG] Newly crafted bag - added 1 string to slot 5 (entities blocked by default)");
						}

						// The items put in the bag while it was an item go into its slots 0-3; one that its slot
						// does not take drops beside the bag.
						tag.method_10554("inventory_haven_bag_yellow").ifPresent(items -> {
							// This runs after the gem and lead steps, so a slot already filled by
							// then sends the stored item to the ground at the block centre (x+0.5,
							// y+0.5, z+0.5).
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

						// Restore previously unlocked gems
						HavenBagGemPersistence.restoreGemsToBagEntity(player, "yellow", bagEntity);
						// Registered under the block entity's owner as set above; a level that is
						// not a class_3218 is passed as null.
						HavenBagPlacementTracker.registerPlacedBag(world instanceof class_3218 serverLevel ? serverLevel : null, bagEntity.getOwnerUUID(), "yellow", placePos);
					}

					// Unless the player's method_68878 check is true, one bag is taken from the
					// stack.
					if (!player.method_68878()) {
						itemstack.method_7934(1);
					}

					return class_1269.field_5812;
				} else {
					return class_1269.field_5814;
				}
			} else {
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

			// Transfer unlocked gems to item
			if (player instanceof class_3222 serverPlayer) {
				String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "yellow");
				if (!unlockedGems.isEmpty()) {
					class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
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

			// Transfer unlocked gems to item
			if (player instanceof class_3222 serverPlayer) {
				String unlockedGems = HavenBagGemPersistence.getUnlockedGemsString(serverPlayer, "yellow");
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
	 * MD5 of "<uuid>:<colour>" in UTF-8 gives 16 bytes, read by ByteBuffer as two big-endian longs
	 * for the UUID halves, so equal inputs always give the same UUID; if the digest throws, a
	 * random UUID is returned, which is not repeatable.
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
	 * Each setter re-reads the current custom data before writing, so successive setter calls keep
	 * each other's keys.
	 */
	private void setPocketUUID(class_1799 stack, UUID pocketUUID) {
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
		tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
	}

	/**
	 * Returns null unless both halves are present and read as longs.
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
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
		tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
	}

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
		class_9279 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
		class_2487 tag = customData.method_57461();
		tag.method_10582("OwnerName", ownerName);
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
	}

	/**
	 * Returns null when there is no OwnerName key, and "Unknown" when the key exists but does not
	 * read as a string.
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
