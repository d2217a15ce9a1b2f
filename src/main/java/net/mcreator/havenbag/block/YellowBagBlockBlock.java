/*
 * Defines a four-way facing block that owns a YellowBagBlockBlockEntity. Its shape is a fixed
 * union of small cuboids, turned to match the facing. Using it opens that entity as a menu, but
 * only for its owner, or for anyone when it has no owner. The constructor fills the shared static
 * SHAPES map by building the north shape and rotating it, and method_9530 reads that map by the
 * state's facing. The drop code copies the entity's pocket UUID, owner, gems and slot-4 count into
 * the first dropped stack's custom data, so the item carries the bag's state.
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
import net.mcreator.havenbag.block.entity.YellowBagBlockBlockEntity;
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

public class YellowBagBlockBlock extends class_2383 implements class_2343 {
	/**
	 * The codec has no fields: it rebuilds the block from default settings, which also reruns
	 * makeShapes through the constructor.
	 */
	private static final MapCodec<YellowBagBlockBlock> CODEC = MapCodec.unit(() -> new YellowBagBlockBlock(class_4970.class_2251.method_9637()));

	@Override
	public MapCodec<YellowBagBlockBlock> method_53969() {
		return CODEC;
	}

	/**
	 * Shared by all instances and filled by makeShapes on each construction; repeated puts replace
	 * entries with identical shapes, so one shape per horizontal direction exists once any
	 * instance is built.
	 */
	private static final Map<class_2350, class_265> SHAPES = new HashMap<>();

	@Environment(EnvType.CLIENT)
	public static void registerRenderLayer() {
		BlockRenderLayerMap.putBlock(HavenbagModBlocks.YELLOW_BAG_BLOCK, class_11515.field_60925);
	}

	public int getLightBlock(class_2680 state, class_1922 worldIn, class_2338 pos) {
		return 0;
	}

	public YellowBagBlockBlock(class_4970.class_2251 properties) {
		// Settings chain: sound group, hardness 1 and blast resistance 10, then method_22488 and
		// three per-state predicates that answer true, true and false for every state.
		super(properties.method_9626(class_2498.field_11543).method_9629(1f, 10.0f).method_22488().method_26247((bs, br, bp) -> true).method_26249((bs, br, bp) -> true).method_26236((bs, br, bp) -> false));
		// Default state faces north, matching the base shape stored under that direction.
		this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
		makeShapes();
	}

	private static void makeShapes() {

		class_265 baseShape;
		// Each cuboid is given in sixteenths of a block (0 to 16) for the north-facing model, and
		// their union becomes the base shape.
		baseShape = class_259.method_17786(method_9541(3, 0, 3, 13, 7, 13), method_9541(4, 0, 2, 12, 6, 3), method_9541(4, 0, 13, 12, 6, 14), method_9541(4, 7, 4, 12, 8, 12), method_9541(5, 8, 5, 11, 9, 11), method_9541(6, 10, 6, 10, 11, 10),
				method_9541(6, 9, 6, 10, 10, 10), method_9541(6, 11, 3, 10, 12, 5), method_9541(11, 11, 6, 13, 12, 10), method_9541(6, 11, 11, 10, 12, 13), method_9541(3, 11, 6, 5, 12, 10), method_9541(5, 11, 6, 6, 12, 10), method_9541(10, 11, 6, 11, 12, 10),
				method_9541(10, 10, 6, 11, 11, 10), method_9541(5, 10, 6, 6, 11, 10), method_9541(6, 11, 5, 10, 12, 6), method_9541(6, 10, 5, 10, 11, 6), method_9541(6, 10, 10, 10, 11, 11), method_9541(6, 11, 10, 10, 12, 11), method_9541(5, 9, 4, 6, 10, 6),
				method_9541(7, 9, 4, 8, 10, 6), method_9541(5, 7, 3, 6, 9, 4), method_9541(7, 7, 3, 8, 9, 4), method_9541(4, 5, 1, 6, 7, 3), method_9541(7, 5, 1, 9, 7, 3), method_9541(9, 11, 9, 10, 15, 10), method_9541(7, 11, 9, 8, 13, 10),
				method_9541(8, 11, 7, 9, 14, 8), method_9541(10, 9, 5, 13, 10, 6), method_9541(6, 9, 10, 7, 10, 11), method_9541(5, 9, 9, 6, 10, 10), method_9541(4, 9, 10, 5, 10, 11), method_9541(5, 9, 11, 6, 10, 12), method_9541(13, 0, 4, 14, 6, 12),
				method_9541(2, 0, 4, 3, 6, 12));
		SHAPES.put(class_2350.field_11043, baseShape);
		// The other three facings are derived from north by rotation rather than listed box by
		// box.
		SHAPES.put(class_2350.field_11034, rotateShape(class_2350.field_11043, class_2350.field_11034, baseShape));
		SHAPES.put(class_2350.field_11035, rotateShape(class_2350.field_11043, class_2350.field_11035, baseShape));
		SHAPES.put(class_2350.field_11039, rotateShape(class_2350.field_11043, class_2350.field_11039, baseShape));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// Registers the facing property; without it, setting or reading field_11177 on a state of
		// this block would throw.
		builder.method_11667(field_11177);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// Facing is set to the opposite of the direction given by the placement context.
		return this.method_9564().method_11657(field_11177, context.method_8042().method_10153());
	}

	@Override
	public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Returns an empty shape for this query regardless of state.
		return class_259.method_1073();
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// The map holds all four horizontal directions, so each value field_11177 can take finds a
		// shape.
		return SHAPES.get(state.method_11654(field_11177));
	}

	private static class_265 rotateShape(class_2350 from, class_2350 to, class_265 shape) {
		// Two slots because the lambda below can't reassign a local: slot 0 holds the shape being
		// turned, slot 1 collects the turned boxes.
		class_265[] buffer = new class_265[]{shape, class_259.method_1073()};

		// Number of quarter turns, kept in 0..3 by adding 4 before the modulo; with horizontal
		// indexes, north to east gives (3 - 2 + 4) % 4 = 1, north to south 2, north to west 3.
		int times = (to.method_10161() - from.method_10161() + 4) % 4;
		for (int i = 0; i < times; i++) {
			// Each box is turned a quarter turn about the vertical axis through the block centre:
			// new X spans 1-maxZ to 1-minZ and new Z spans the old X. For example X 0.25..0.375, Z
			// 0.0625..0.1875 becomes X 0.8125..0.9375, Z 0.25..0.375.
			buffer[0].method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> buffer[1] = class_259.method_1084(buffer[1], class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
			buffer[0] = buffer[1];
			// Reset so the next pass starts from an empty union instead of adding to the previous
			// result.
			buffer[1] = class_259.method_1073();
		}

		// With times 0 the input shape comes back unchanged.
		return buffer[0];
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		super.method_9591(world, pos, blockstate, entity);
		BagBlockEntityWalksOnTheBlockProcedure.execute(world, entity, pos);
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
		// The base result is discarded; this method returns field_5812 on every path.
		super.method_55766(blockstate, world, pos, entity, hit);
		// entity is already declared as class_1657, so this matches whenever entity is non-null.
		if ((Object) entity instanceof class_1657 player) {
			// Check if bag is protected and if player is NOT the owner
			if (world.method_8321(pos) instanceof YellowBagBlockBlockEntity bagEntity) {
				java.util.UUID ownerUUID = bagEntity.getOwnerUUID();
				java.util.UUID playerUUID = player.method_5667();
				
				// If bag is protected (has owner) and player is NOT owner, block access
				boolean isOwner = ownerUUID != null && ownerUUID.equals(playerUUID);
				
				if (ownerUUID != null && !isOwner) {
					// Bag is protected and player is not the owner - deny access
					if (!world.method_8608()) {
						player.method_7353(class_2561.method_43470("§c⚠ This Haven Bag belongs to another player! Only the owner can access the inventory."), true);
					}
					return class_1269.field_5812;
				}
			}
			
			// Normal access - player is owner or bag is unprotected
			class_3908 menuprovider = this.method_17454(blockstate, world, pos);
			if (menuprovider != null) {
				player.method_17355(menuprovider);
			}
		}
		return class_1269.field_5812;
	}

	@Override
	public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
		class_2586 tileEntity = worldIn.method_8321(pos);
		// The block entity itself serves as the menu provider; when it isn't one this is null and
		// the caller opens nothing.
		return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new YellowBagBlockBlockEntity(pos, state);
	}

	@Override
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		class_2586 blockEntity = world.method_8321(pos);
		// method_11012 runs on the block entity, when present, before the base break handling.
		if (blockEntity != null)
			blockEntity.method_11012();
		return super.method_9576(world, pos, state, player);
	}

	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		List<class_1799> dropsOriginal = super.method_9560(state, builder);
		// With no base drop there is no stack to carry the bag data.
		if (dropsOriginal.isEmpty())
			return dropsOriginal;
		// The block entity comes from the loot context; if it's absent or of another type, the
		// base drops pass through unchanged.
		class_2586 blockEntity = builder.method_51876(class_181.field_1228);
		if (blockEntity instanceof YellowBagBlockBlockEntity bagEntity) {
			class_1799 drop = dropsOriginal.get(0);
			
			// Save all data to item NBT
			System.out.println("[DEBUG DROP YELLOW] Preparing to save bag data");
			
			// Save PocketUUID
			java.util.UUID pocketUUID = bagEntity.getPocketUUID();
			// Starts from the stack's existing custom data, or an empty default, as a tag that is
			// written back at the end.
			class_2487 tag = drop.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
			// UUIDs are split into two longs under Most and Least keys.
			tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
			tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
			
			// Save OwnerUUID
			java.util.UUID ownerUUID = bagEntity.getOwnerUUID();
			if (ownerUUID != null) {
				tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
				tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
				
				// Save OwnerName
				class_1937 level = builder.method_51870();
				// A name is stored only when the owner is online on this world's server; otherwise
				// only the owner UUID is written.
				String ownerName = getOwnerNameFromUUID(level, ownerUUID);
				if (ownerName != null && !ownerName.isEmpty()) {
					tag.method_10582("OwnerName", ownerName);
				}
			}
			
			// Save stored gems
			class_2499 gemList = bagEntity.saveGemsToItem();
			System.out.println("[DEBUG DROP YELLOW] Gem list size: " + gemList.size());
			// An empty gem list or empty consumed string is skipped, so those keys are absent
			// rather than empty.
			if (!gemList.isEmpty()) {
				tag.method_10566("StoredGems", gemList);
				System.out.println("[DEBUG DROP YELLOW] Added StoredGems to NBT");
			}
			
			// Save consumed gems
			String consumedGems = bagEntity.saveConsumedGemsToItem();
			if (!consumedGems.isEmpty()) {
				tag.method_10582("ConsumedGems", consumedGems);
				System.out.println("[DEBUG DROP YELLOW] Added ConsumedGems to NBT: " + consumedGems);
			}
			
			// Save Lead count
			class_1799 leadStack = bagEntity.method_5438(4);
			// Reads inventory slot 4; LeadCount is always written, holding the stack's count when
			// that slot has the checked item (3 of it stores 3) and 0 otherwise.
			if (!leadStack.method_7960() && leadStack.method_7909() == class_1802.field_8719) {
				int leadCount = leadStack.method_7947();
				tag.method_10569("LeadCount", leadCount);
				System.out.println("[DEBUG DROP YELLOW] Added LeadCount to NBT: " + leadCount + " (bag is locked)");
			} else {
				tag.method_10569("LeadCount", 0);
				System.out.println("[DEBUG DROP YELLOW] Added LeadCount to NBT: 0 (bag is unlocked)");
			}
			
			// Writes the edited tag back as the stack's custom data; without this the added keys
			// would not reach the item.
			drop.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
			
			return dropsOriginal;
		}
		return dropsOriginal;
	}
	
	/**
	 * Get owner name from server using UUID
	 */
	private String getOwnerNameFromUUID(class_1937 world, java.util.UUID ownerUUID) {
		// Without a world or server there is no player list to search.
		if (world == null || world.method_8503() == null) {
			return null;
		}
		
		// Find player by UUID from all online players
		for (class_1657 player : world.method_8503().method_3760().method_14571()) {
			if (player.method_5667().equals(ownerUUID)) {
				return player.method_5477().getString();
			}
		}
		
		// If player not online, return null
		return null;
	}
}
