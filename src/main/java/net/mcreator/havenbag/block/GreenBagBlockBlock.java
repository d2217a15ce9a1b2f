/*
 * Defines a horizontally facing bag block that owns a GreenBagBlockBlockEntity, opens that
 * entity's menu for its owner, and copies the entity's pocket, owner, gem and lead data into the
 * dropped stack's custom data. The facing-dependent shape comes from a shared static map keyed by
 * facing. The constructor builds that map from one field_11043 shape and its rotations. Placement
 * sets the facing property, and the shape lookup reads it back. Stepping on the block hands the
 * world, entity and position to BagBlockEntityWalksOnTheBlockProcedure.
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
import net.mcreator.havenbag.block.entity.GreenBagBlockBlockEntity;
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

public class GreenBagBlockBlock extends class_2383 implements class_2343 {
	/**
	 * The codec builds a fresh instance from default properties, which also reruns makeShapes
	 * through the constructor.
	 */
	private static final MapCodec<GreenBagBlockBlock> CODEC = MapCodec.unit(() -> new GreenBagBlockBlock(class_4970.class_2251.method_9637()));
	/**
	 * Shared by all instances; after makeShapes it holds the four horizontal facings, and the
	 * shape lookup returns whatever entry matches the state's facing.
	 */
	private static final Map<class_2350, class_265> SHAPES = new HashMap<>();

	public GreenBagBlockBlock(class_4970.class_2251 properties) {
		// The caller's properties are extended, not replaced: a sound group, strengths 1 and 10,
		// method_22488, and three constant predicates, the first two always true and the third
		// always false.
		super(properties.method_9626(class_2498.field_11543).method_9629(1f, 10f).method_22488().method_26247((bs, br, bp) -> true).method_26249((bs, br, bp) -> true).method_26236((bs, br, bp) -> false));
		// The default state faces field_11043, the same facing the unrotated base shape is stored
		// under.
		this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
		// Every construction rebuilds the static map, overwriting the same four keys with equal
		// shapes.
		makeShapes();
	}

	private static void makeShapes() {
		// The base shape is the union of one main box and all the listed boxes, described for the
		// field_11043 facing.
		class_265 base = class_259.method_17786(method_9541(3, 0, 3, 13, 7, 13), new class_265[]{method_9541(4, 0, 2, 12, 6, 3), method_9541(4, 0, 13, 12, 6, 14), method_9541(4, 7, 4, 12, 8, 12), method_9541(5, 8, 5, 11, 9, 11), method_9541(6, 10, 6, 10, 11, 10), method_9541(6, 9, 6, 10, 10, 10), method_9541(6, 11, 3, 10, 12, 5), method_9541(11, 11, 6, 13, 12, 10), method_9541(6, 11, 11, 10, 12, 13), method_9541(3, 11, 6, 5, 12, 10), method_9541(5, 11, 6, 6, 12, 10), method_9541(10, 11, 6, 11, 12, 10), method_9541(10, 10, 6, 11, 11, 10), method_9541(5, 10, 6, 6, 11, 10), method_9541(6, 11, 5, 10, 12, 6), method_9541(6, 10, 5, 10, 11, 6), method_9541(6, 10, 10, 10, 11, 11), method_9541(6, 11, 10, 10, 12, 11), method_9541(5, 9, 4, 6, 10, 6), method_9541(7, 9, 4, 8, 10, 6), method_9541(5, 7, 3, 6, 9, 4), method_9541(7, 7, 3, 8, 9, 4), method_9541(4, 5, 1, 6, 7, 3), method_9541(7, 5, 1, 9, 7, 3), method_9541(9, 11, 9, 10, 15, 10), method_9541(7, 11, 9, 8, 13, 10), method_9541(8, 11, 7, 9, 14, 8), method_9541(10, 9, 5, 13, 10, 6), method_9541(6, 9, 10, 7, 10, 11), method_9541(5, 9, 9, 6, 10, 10), method_9541(4, 9, 10, 5, 10, 11), method_9541(5, 9, 11, 6, 10, 12), method_9541(13, 0, 4, 14, 6, 12), method_9541(2, 0, 4, 3, 6, 12)});
		SHAPES.put(class_2350.field_11043, base);
		// The other three facings are rotations of the base, and rotateShape works out how many
		// quarter turns each needs.
		SHAPES.put(class_2350.field_11035, rotateShape(class_2350.field_11043, class_2350.field_11035, base));
		SHAPES.put(class_2350.field_11039, rotateShape(class_2350.field_11043, class_2350.field_11039, base));
		SHAPES.put(class_2350.field_11034, rotateShape(class_2350.field_11043, class_2350.field_11034, base));
	}

	@Override
	public MapCodec<GreenBagBlockBlock> method_53969() {
		return CODEC;
	}

	@Environment(EnvType.CLIENT)
	public static void registerRenderLayer() {
		BlockRenderLayerMap.putBlock(HavenbagModBlocks.GREEN_BAG_BLOCK, class_11515.field_60925);
	}

	public int getLightBlock(class_2680 state, class_1922 worldIn, class_2338 pos) {
		return 0;
	}

	@Override
	public boolean method_9579(class_2680 state) {
		return true;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(field_11177);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// Face the block toward the player
		class_2350 facing = context.method_8042().method_10153();
		System.out.println("[DEBUG GREEN BAG] getStateForPlacement called! Player facing: " + context.method_8042() + ", Block will face: " + facing);
		return this.method_9564().method_11657(field_11177, facing);
	}

	@Override
	public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// This shape query returns an empty shape for every state, unlike the facing-dependent
		// lookup below.
		return class_259.method_1073();
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Reads the precomputed entry for the state's facing, so nothing is built per call.
		return SHAPES.get(state.method_11654(field_11177));
	}

	private static class_265 rotateShape(class_2350 from, class_2350 to, class_265 shape) {
		class_265[] buffer = new class_265[]{shape, class_259.method_1073()};
		// Turn count is the difference of method_10161 indices, kept in 0..3 by adding 4 before
		// the modulo; indices 3 and 2 give (2-3+4)%4 = 3 turns.
		int times = (to.method_10161() - from.method_10161() + 4) % 4;
		for (int i = 0; i < times; i++) {
			// Each box is turned a quarter about the vertical axis in 0..1 block space: x
			// 0.25–0.5, z 0–0.125 becomes x 0.875–1, z 0.25–0.5. The turned boxes are unioned into
			// buffer[1], and the array lets the lambda assign that accumulator.
			buffer[0].method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> buffer[1] = class_259.method_1084(buffer[1], class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
			// The turned result becomes the next pass's input, and the accumulator restarts empty
			// so boxes from the earlier pass are not carried over.
			buffer[0] = buffer[1];
			buffer[1] = class_259.method_1073();
		}
		return buffer[0];
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		super.method_9591(world, pos, blockstate, entity);
		// Runs after the superclass handling, passing the world, entity and position.
		BagBlockEntityWalksOnTheBlockProcedure.execute(world, entity, pos);
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
		// The superclass result is ignored, and this method returns field_5812 on every path.
		super.method_55766(blockstate, world, pos, entity, hit);
		if ((Object) entity instanceof class_1657 player) {
			// Owner-based access control
			if (world.method_8321(pos) instanceof GreenBagBlockBlockEntity bagEntity) {
				java.util.UUID ownerUUID = bagEntity.getOwnerUUID();
				java.util.UUID playerUUID = player.method_5667();

				// Check if player is the owner
				boolean isOwner = ownerUUID != null && ownerUUID.equals(playerUUID);

				// Access is refused only when an owner is recorded and differs; a bag without an
				// owner, or a block entity of another type, falls through to the menu.
				if (ownerUUID != null && !isOwner) {
					// Block access - not the owner
					if (!world.method_8608()) {
						player.method_7353(class_2561.method_43470("§c⚠ This Haven Bag belongs to another player! Only the owner can access the inventory."), true);
					}
					return class_1269.field_5812;
				}
			}

			// Player is the owner, allow access normally
			class_3908 menuprovider = method_17454(blockstate, world, pos);
			if (menuprovider != null) {
				player.method_17355(menuprovider);
			}
		}
		return class_1269.field_5812;
	}

	@Override
	public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
		class_2586 tileEntity = worldIn.method_8321(pos);
		return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new GreenBagBlockBlockEntity(pos, state);
	}

	@Override
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		class_2586 blockEntity = world.method_8321(pos);
		if (blockEntity != null) {
			// The block entity at pos receives method_11012 before the superclass runs its own
			// handling.
			blockEntity.method_11012();
		}
		return super.method_9576(world, pos, state, player);
	}

	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		List<class_1799> dropsOriginal = super.method_9560(state, builder);
		// Data is attached only when there is at least one drop and the loot context's block
		// entity is a GreenBagBlockBlockEntity; only the first stack receives it.
		if (!dropsOriginal.isEmpty()) {
			class_2586 blockEntity = builder.method_51876(class_181.field_1228);
			if (blockEntity instanceof GreenBagBlockBlockEntity bagEntity) {
				class_1799 drop = dropsOriginal.get(0);
				System.out.println("[DEBUG DROP GREEN] Preparing to save bag data");

				// Save Pocket UUID
				java.util.UUID pocketUUID = bagEntity.getPocketUUID();

				// Save to minecraft:custom_data component
				class_2487 tag = drop
						.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
				// The pocket UUID is stored as two longs, which new UUID(most, least) recombines.
				tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
				tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());

				// Save Owner UUID
				java.util.UUID ownerUUID = bagEntity.getOwnerUUID();
				if (ownerUUID != null) {
					tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
					tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());

					// Save Owner name if the owner is online
					class_1937 level = builder.method_51870();
					// OwnerName is written only if the owner is among the server's current
					// players; otherwise only the owner UUID longs are kept.
					String ownerName = getOwnerNameFromUUID(level, ownerUUID);
					if (ownerName != null && !ownerName.isEmpty()) {
						tag.method_10582("OwnerName", ownerName);
					}
				}

				// Save stored gems
				class_2499 gemList = bagEntity.saveGemsToItem();
				System.out.println("[DEBUG DROP GREEN] Gem list size: " + gemList.size());
				// An empty gem list or empty consumed-gem string leaves its key absent instead of
				// storing an empty value.
				if (!gemList.isEmpty()) {
					tag.method_10566("StoredGems", gemList);
					System.out.println("[DEBUG DROP GREEN] Added StoredGems to NBT");
				}

				// Save consumed gems
				String consumedGems = bagEntity.saveConsumedGemsToItem();
				if (!consumedGems.isEmpty()) {
					tag.method_10582("ConsumedGems", consumedGems);
					System.out.println("[DEBUG DROP GREEN] Added ConsumedGems to NBT: " + consumedGems);
				}

				// Save lead state, read directly from slot 4
				class_1799 leadStack = bagEntity.method_5438(4);
				// LeadCount is always written: the slot 4 stack size if it holds field_8719,
				// otherwise 0.
				if (!leadStack.method_7960() && leadStack.method_7909() == class_1802.field_8719) {
					int leadCount = leadStack.method_7947();
					tag.method_10569("LeadCount", leadCount);
					System.out.println("[DEBUG DROP GREEN] Added LeadCount to NBT: " + leadCount + " (bag is locked)");
				} else {
					tag.method_10569("LeadCount", 0);
					System.out.println("[DEBUG DROP GREEN] Added LeadCount to NBT: 0 (bag is unlocked)");
				}

				// Apply updated tag back to item
				drop.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
			}
		}
		return dropsOriginal;
	}

	/**
	 * Helper method to get player name from UUID
	 * Returns player name if found online, null otherwise
	 */
	private String getOwnerNameFromUUID(class_1937 world, java.util.UUID ownerUUID) {
		// Without a world or a server reference no lookup is possible, so null is returned.
		if (world == null || world.method_8503() == null) {
			return null;
		}

		// Try to find online player with matching UUID
		for (class_1657 player : world.method_8503().method_3760().method_14571()) {
			if (player.method_5667().equals(ownerUUID)) {
				return player.method_5477().getString();
			}
		}

		// Player is offline - we can't get their name easily
		return null;
	}
}
