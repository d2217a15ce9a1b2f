/*
 * Defines a horizontally facing bag block that has its own block entity and opens that entity's
 * menu. When placed, the bag turns to face the placer, and its outline comes from a static table
 * built from one north-facing shape. Using the bag opens the menu unless the block entity records
 * a different owner. Stepping on it passes the world, entity and position to a walk procedure.
 * When it is broken, the first dropped stack gets the pocket id, owner, gems and lead count
 * written into its custom data, so the bag's state travels with the item.
 */
package net.mcreator.havenbag.block;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.mcreator.havenbag.block.entity.BlueBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.procedures.BagBlockEntityWalksOnTheBlockProcedure;
import net.minecraft.class_11515;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class BlueBagBlockBlock extends class_2383 implements class_2343 {
/**
 * The codec ignores any encoded data and builds a fresh block from default settings, and building
 * it runs makeShapes again.
 */
private static final MapCodec<BlueBagBlockBlock> CODEC =
    MapCodec.unit(() -> new BlueBagBlockBlock(class_4970.class_2251.method_9637()));

	/**
	 * Keyed by the four horizontal directions and filled by makeShapes from the constructor, so it
	 * stays empty until the first instance exists. Each later construction overwrites the same
	 * four keys with equal shapes.
	 */
	private static final Map<class_2350, class_265> SHAPES = new HashMap<>();
	public BlueBagBlockBlock(class_4970.class_2251 properties) {
		// Adds to the passed settings a sound group, hardness 1 with resistance 10, non-opaque
		// rendering, and three per-position predicates fixed to true, true and false.
		super(properties.method_9626(class_2498.field_11543).method_9629(1f, 10f).method_22488().method_26247((bs, br, bp) -> true).method_26249((bs, br, bp) -> true).method_26236((bs, br, bp) -> false));
		// The default state faces north, the orientation makeShapes uses for its base shape.
		this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
		makeShapes();
	}

	/**
	 * Builds the north-facing shape as a union of boxes measured in sixteenths of a block, then
	 * rotates it to get east, south and west.
	 */
	private static void makeShapes() {
		class_265 shape = class_259.method_17786(method_9541(3, 0, 3, 13, 7, 13), method_9541(4, 0, 2, 12, 6, 3), method_9541(4, 0, 13, 12, 6, 14), method_9541(4, 7, 4, 12, 8, 12), method_9541(5, 8, 5, 11, 9, 11), method_9541(6, 10, 6, 10, 11, 10), method_9541(6, 9, 6, 10, 10, 10), method_9541(6, 11, 3, 10, 12, 5), method_9541(11, 11, 6, 13, 12, 10), method_9541(6, 11, 11, 10, 12, 13), method_9541(3, 11, 6, 5, 12, 10), method_9541(5, 11, 6, 6, 12, 10), method_9541(10, 11, 6, 11, 12, 10), method_9541(10, 10, 6, 11, 11, 10), method_9541(5, 10, 6, 6, 11, 10), method_9541(6, 11, 5, 10, 12, 6), method_9541(6, 10, 5, 10, 11, 6), method_9541(6, 10, 10, 10, 11, 11), method_9541(6, 11, 10, 10, 12, 11), method_9541(5, 9, 4, 6, 10, 6), method_9541(7, 9, 4, 8, 10, 6), method_9541(5, 7, 3, 6, 9, 4), method_9541(7, 7, 3, 8, 9, 4), method_9541(4, 5, 1, 6, 7, 3), method_9541(7, 5, 1, 9, 7, 3), method_9541(9, 11, 9, 10, 15, 10), method_9541(7, 11, 9, 8, 13, 10), method_9541(8, 11, 7, 9, 14, 8), method_9541(10, 9, 5, 13, 10, 6), method_9541(6, 9, 10, 7, 10, 11), method_9541(5, 9, 9, 6, 10, 10), method_9541(4, 9, 10, 5, 10, 11), method_9541(5, 9, 11, 6, 10, 12), method_9541(13, 0, 4, 14, 6, 12), method_9541(2, 0, 4, 3, 6, 12));
		SHAPES.put(class_2350.field_11043, shape);
		SHAPES.put(class_2350.field_11034, rotateShape(class_2350.field_11043, class_2350.field_11034, shape));
		SHAPES.put(class_2350.field_11035, rotateShape(class_2350.field_11043, class_2350.field_11035, shape));
		SHAPES.put(class_2350.field_11039, rotateShape(class_2350.field_11043, class_2350.field_11039, shape));
	}
public MapCodec<BlueBagBlockBlock> method_53969() {
        return CODEC;
    }

	/**
	 * Marked client-only; it gives the registered bag block a render layer in Fabric's render
	 * layer map.
	 */
	@Environment(EnvType.CLIENT)
	public static void registerRenderLayer() {
    	BlockRenderLayerMap.putBlock(HavenbagModBlocks.BLUE_BAG_BLOCK, class_11515.field_60925);
	}

	public boolean method_9579(class_2680 state) {
		return true;
	}

	public int getLightBlock(class_2680 state, class_1922 worldIn, class_2338 pos) {
		return 0;
	}

	/**
	 * Registers the facing property; without it, setting facing in the constructor and at
	 * placement would fail, because the state would lack that property.
	 */
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(field_11177);
	}

	/**
	 * Reverses the player's horizontal facing, so a player looking north places a bag that faces
	 * south, toward them. Prints a debug line on each placement.
	 */
	public class_2680 method_9605(class_1750 context) {
		class_2350 facing = context.method_8042().method_10153();
		System.out.println("[DEBUG BLUE BAG] getStateForPlacement called! Player facing: " + context.method_8042() + ", Block will face: " + facing);
		return this.method_9564().method_11657(field_11177, facing);
	}

	public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1073();
	}

	/**
	 * facing only takes horizontal values and makeShapes fills all four, so once an instance
	 * exists this lookup always finds a shape.
	 */
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return SHAPES.get(state.method_11654(field_11177));
	}

	/**
	 * Rotates a shape by quarter turns about the vertical axis. Steps = (to - from + 4) % 4 on
	 * horizontal indices, so north to east is 1, north to south 2 and north to west 3. Each step
	 * maps box (x1,y,z1)-(x2,y,z2) to (1-z2,y,x1)-(1-z1,y,x2). For example, the north strap at x
	 * 4/16..12/16, z 2/16..3/16 becomes x 13/16..14/16, z 4/16..12/16.
	 */
	private static class_265 rotateShape(class_2350 from, class_2350 to, class_265 shape) {
		// Slot 0 holds the shape being rotated and slot 1 collects the result; an array is needed
		// because the box lambda cannot assign local variables.
		class_265[] buffer = new class_265[]{ shape, class_259.method_1073() };
		int times = (to.method_10161() - from.method_10161() + 4) % 4;
		for (int i = 0; i < times; i++) {
			buffer[0].method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> buffer[1] = class_259.method_1084(buffer[1], class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
			buffer[0] = buffer[1];
			buffer[1] = class_259.method_1073();
		}
		return buffer[0];
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		super.method_9591(world, pos, blockstate, entity);
		BagBlockEntityWalksOnTheBlockProcedure.execute(world, entity, pos);
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
		// The parent's result is discarded; this method returns the same result whether the menu
		// opens, access is refused, or no menu provider exists.
		super.method_55766(blockstate, world, pos, entity, hit);
		if ((Object) entity instanceof class_1657 player) {
			// Check if bag has an owner and verify ownership
			if (world.method_8321(pos) instanceof BlueBagBlockBlockEntity bagEntity) {
				UUID ownerUUID = bagEntity.getOwnerUUID();
				UUID playerUUID = player.method_5667();

				// A bag with no recorded owner is unprotected, so anybody can open it.
				boolean isOwner = ownerUUID != null && ownerUUID.equals(playerUUID);

				// Only a recorded owner who differs from the user blocks access. The warning is
				// sent from the server side only, as an action-bar message.
				if (ownerUUID != null && isOwner == false) {
					// Show message to player
					if (!world.method_8608()) {
						player.method_7353(
							class_2561.method_43470("§c⚠ This Haven Bag belongs to another player! Only the owner can access the inventory."),
							true
						);
					}

					// DO NOT open the inventory - return without opening menu
					return class_1269.field_5812;
				}
			}

			// Opens a menu only when the block entity at this position is itself a menu provider;
			// otherwise nothing opens.
			class_3908 menuprovider = this.method_17454(blockstate, world, pos);
			if (menuprovider != null) {
				player.method_17355(menuprovider);
			}
		}
		return class_1269.field_5812;
	}

	public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
		class_2586 tileEntity = worldIn.method_8321(pos);
		return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
	}

	/**
	 * Each placed bag gets its own block entity, which the other methods read for the owner,
	 * pocket id, gems and inventory slot 4.
	 */
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new BlueBagBlockBlockEntity(pos, state);
	}

	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		class_2586 blockEntity = world.method_8321(pos);
		if (blockEntity != null) {
			blockEntity.method_11012();
		}
		return super.method_9576(world, pos, state, player);
	}

	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		// Starts from the loot-table drops; if that list is empty it is returned as is, and
		// nothing is written.
		List<class_1799> dropsOriginal = super.method_9560(state, builder);
		if (dropsOriginal.isEmpty())
			return dropsOriginal;

		// Get block entity to save state
		class_2586 blockEntity = builder.method_51876(class_181.field_1228);
		if (blockEntity instanceof BlueBagBlockBlockEntity bagEntity) {
			// Only the first stack receives the bag data; any other drops stay unchanged.
			class_1799 drop = dropsOriginal.get(0);

			System.out.println("[DEBUG DROP BLUE] Preparing to save bag data");

			// PRIORITY 1: Save pocket UUID in custom_data
			UUID pocketUUID = bagEntity.getPocketUUID();
			// Reads the stack's existing custom data, or the empty default, and extends it, so
			// earlier keys survive unless they are overwritten below.
			class_2487 customData = drop.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
			// A UUID is stored as two longs, its most and least significant halves, under paired
			// keys.
			customData.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
			customData.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());

			// PRIORITY 2: Save bag owner in custom_data
			UUID ownerUUID = bagEntity.getOwnerUUID();
			if (ownerUUID != null) {
				customData.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
				customData.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());

				class_1937 level = builder.method_51870();
				// A name is found only if the owner is online; otherwise OwnerName is left out and
				// the owner ids remain.
				String ownerName = this.getOwnerNameFromUUID(level, ownerUUID);
				if (ownerName != null && !ownerName.isEmpty()) {
					customData.method_10582("OwnerName", ownerName);
				}
			}

			// PRIORITY 3: Save stored gems (if any)
			class_2499 gemList = bagEntity.saveGemsToItem();
			System.out.println("[DEBUG DROP BLUE] Gem list size: " + gemList.size());
			if (!gemList.isEmpty()) {
				customData.method_10566("StoredGems", gemList);
				System.out.println("[DEBUG DROP BLUE] Added StoredGems to NBT");
			}

			// PRIORITY 4: Save consumed gems types
			String consumedGems = bagEntity.saveConsumedGemsToItem();
			if (!consumedGems.isEmpty()) {
				customData.method_10582("ConsumedGems", consumedGems);
				System.out.println("[DEBUG DROP BLUE] Added ConsumedGems to NBT: " + consumedGems);
			}

			// PRIORITY 5: Save lead count (if bag has a lead used for locking)
			class_1799 leadStack = bagEntity.method_5438(4);
			if (!leadStack.method_7960() && leadStack.method_7909() == class_1802.field_8719) {
				int leadCount = leadStack.method_7947();
				// Locked bag: save its lead count
				customData.method_10569("LeadCount", leadCount);
				System.out.println("[DEBUG DROP BLUE] Added LeadCount to NBT: " + leadCount + " (bag is locked)");
			} else {
				// ALWAYS save LeadCount key = 0 even when bag is unlocked
				customData.method_10569("LeadCount", 0);
				System.out.println("[DEBUG DROP BLUE] Added LeadCount to NBT: 0 (bag is unlocked)");
			}

			// Save all custom_data back to the item
			drop.method_57379(class_9334.field_49628, class_9279.method_57456(customData));
		}

		return dropsOriginal;
	}

	/**
	 * Get owner name from UUID by looking through server players
	 */
	private String getOwnerNameFromUUID(class_1937 world, UUID ownerUUID) {
		// Try to get from server
		if (world != null && world.method_8503() != null) {
			// Returns the name of the first connected player whose id matches. A null world, a
			// world without a server, or an offline owner gives null.
			for (class_1657 player : world.method_8503().method_3760().method_14571()) {
				if (player.method_5667().equals(ownerUUID)) {
					return player.method_5477().getString();
				}
			}
		}

		// Could not find name
		return null;
	}
}
