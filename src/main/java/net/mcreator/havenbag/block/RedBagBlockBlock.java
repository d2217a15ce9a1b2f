/*
 * Defines a placeable bag block whose state has one property, field_11177, and which owns a
 * RedBagBlockBlockEntity. makeShapes builds one outline for field_11043 and turns it into three
 * more with rotateShape, and method_9530 picks the outline by the state's direction. Using the
 * block opens its block entity as a menu unless that entity records a different owner. Breaking it
 * makes method_9560 copy the entity's pocket id, owner, gems, consumed gems and slot 4 count into
 * a tag on the first dropped stack.
 */
package net.mcreator.havenbag.block;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.mcreator.havenbag.block.entity.RedBagBlockBlockEntity;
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
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;

public class RedBagBlockBlock extends class_2383 implements class_2343 {
	/**
	 * Builds a fresh block from method_9637() properties whenever it runs, and since the
	 * constructor calls makeShapes, this also refills SHAPES.
	 */
	private static final MapCodec<RedBagBlockBlock> CODEC = MapCodec.unit(() -> new RedBagBlockBlock(class_4970.class_2251.method_9637()));
	/**
	 * Shared by every instance and keyed by class_2350; only makeShapes writes to it, putting
	 * exactly four entries.
	 */
	private static final Map<class_2350, class_265> SHAPES = new HashMap<>();

	public RedBagBlockBlock(class_4970.class_2251 properties) {
		// Applies sound field_11543, the floats 1 and 10 to method_9629, and method_22488, then
		// adds two state predicates that always answer true and one that always answers false.
		super(properties.method_9626(class_2498.field_11543).method_9629(1f, 10f).method_22488().method_26247((s, r, p) -> {
			return true;
		}).method_26249((s, r, p) -> {
			return true;
		}).method_26236((bs, br, bp) -> false));
		// A block created without a placement context points to field_11043, the direction
		// baseShape is modelled for.
		this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
		// Each construction rebuilds the shapes and overwrites the same four keys, so building the
		// block again never grows the map.
		makeShapes();
	}

	private static void makeShapes() {
		// One main box from method_9541(3, 0, 3, 13, 7, 13) is joined with the array of smaller
		// boxes by class_259.method_17786 into a single shape.
		class_265 baseShape = class_259.method_17786(method_9541(3, 0, 3, 13, 7, 13), new class_265[]{method_9541(4, 0, 2, 12, 6, 3),
				method_9541(4, 0, 13, 12, 6, 14), method_9541(4, 7, 4, 12, 8, 12), method_9541(5, 8, 5, 11, 9, 11),
				method_9541(6, 10, 6, 10, 11, 10), method_9541(6, 9, 6, 10, 10, 10), method_9541(6, 11, 3, 10, 12, 5),
				method_9541(11, 11, 6, 13, 12, 10), method_9541(6, 11, 11, 10, 12, 13), method_9541(3, 11, 6, 5, 12, 10),
				method_9541(5, 11, 6, 6, 12, 10), method_9541(10, 11, 6, 11, 12, 10), method_9541(10, 10, 6, 11, 11, 10),
				method_9541(5, 10, 6, 6, 11, 10), method_9541(6, 11, 5, 10, 12, 6), method_9541(6, 10, 5, 10, 11, 6),
				method_9541(6, 10, 10, 10, 11, 11), method_9541(6, 11, 10, 10, 12, 11), method_9541(5, 9, 4, 6, 10, 6),
				method_9541(7, 9, 4, 8, 10, 6), method_9541(5, 7, 3, 6, 9, 4), method_9541(7, 7, 3, 8, 9, 4),
				method_9541(4, 5, 1, 6, 7, 3), method_9541(7, 5, 1, 9, 7, 3), method_9541(9, 11, 9, 10, 15, 10),
				method_9541(7, 11, 9, 8, 13, 10), method_9541(8, 11, 7, 9, 14, 8), method_9541(10, 9, 5, 13, 10, 6),
				method_9541(6, 9, 10, 7, 10, 11), method_9541(5, 9, 9, 6, 10, 10), method_9541(4, 9, 10, 5, 10, 11),
				method_9541(5, 9, 11, 6, 10, 12), method_9541(13, 0, 4, 14, 6, 12), method_9541(2, 0, 4, 3, 6, 12)});
		SHAPES.put(class_2350.field_11043, baseShape);
		// The other three directions are rotations of baseShape from field_11043, so all four
		// entries share one geometry.
		SHAPES.put(class_2350.field_11035, rotateShape(class_2350.field_11043, class_2350.field_11035, baseShape));
		SHAPES.put(class_2350.field_11039, rotateShape(class_2350.field_11043, class_2350.field_11039, baseShape));
		SHAPES.put(class_2350.field_11034, rotateShape(class_2350.field_11043, class_2350.field_11034, baseShape));
	}

	@Override
	public MapCodec<RedBagBlockBlock> method_53969() {
		return CODEC;
	}

	@Environment(EnvType.CLIENT)
	public static void registerRenderLayer() {
		BlockRenderLayerMap.putBlock(HavenbagModBlocks.RED_BAG_BLOCK, class_11515.field_60925);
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
		// field_11177 is the only property registered, and both method_9605 and method_9530 depend
		// on it.
		builder.method_11667(new class_2769[]{field_11177});
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// The placed state takes method_10153() of the context's method_8042() direction rather
		// than that direction itself; the debug line prints both values.
		class_2350 facing = context.method_8042().method_10153();
		System.out.println("[DEBUG RED BAG] getStateForPlacement called! Player facing: " + context.method_8042() + ", Block will face: " + facing);
		return this.method_9564().method_11657(field_11177, facing);
	}

	@Override
	public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Returns class_259.method_1073() for every state, regardless of the rotated outline that
		// method_9530 gives.
		return class_259.method_1073();
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// The lookup works only for the four directions put by makeShapes; any other field_11177
		// value gets null from the map.
		return SHAPES.get(state.method_11654(field_11177));
	}

	private static class_265 rotateShape(class_2350 from, class_2350 to, class_265 shape) {
		class_265[] buffer = new class_265[]{shape, class_259.method_1073()};
		// Counts steps from the method_10161 indices of the two directions, with +4 keeping the
		// difference non-negative before the modulo. Going from index 3 to index 0 gives (0 - 3 +
		// 4) % 4 = 1 step. Equal directions give 0 steps and return the shape unchanged.
		int times = (to.method_10161() - from.method_10161() + 4) % 4;
		for (int i = 0; i < times; i++) {
			// Each box is remapped so that x becomes 1 - z and z becomes x, with y kept: a quarter
			// turn inside a unit cell. A box spanning x 0.2..0.4 and z 0.1..0.3 becomes x 0.7..0.9
			// and z 0.2..0.4. The array lets the lambda assign the growing method_1084 result to
			// buffer[1].
			buffer[0].method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> buffer[1] = class_259.method_1084(buffer[1], class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
			// The rotated shape becomes the input for the next step and the accumulator is reset,
			// so two steps give a half turn.
			buffer[0] = buffer[1];
			buffer[1] = class_259.method_1073();
		}
		return buffer[0];
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
		super.method_9591(world, pos, state, entity);
		// Runs after the parent's method_9591 and passes the world, the entity and the position to
		// the procedure.
		BagBlockEntityWalksOnTheBlockProcedure.execute(world, entity, pos);
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
		super.method_55766(blockstate, world, pos, entity, hit);
		
		if (!(entity instanceof class_1657)) {
			return class_1269.field_5812;
		}
		class_1657 player = entity;
		
		// owner check - verify if the player is the bag owner
		if (world.method_8321(pos) instanceof RedBagBlockBlockEntity bagEntity) {
			java.util.UUID ownerUUID = bagEntity.getOwnerUUID();
			java.util.UUID playerUUID = player.method_5667();
			
			// A bag with no stored owner is open to every player.
			boolean isOwner = ownerUUID != null && ownerUUID.equals(playerUUID);
			
			// Access is refused only when an owner is stored and differs. Owner A with player B
			// stops here, while no owner, or owner A with player A, falls through.
			if (ownerUUID != null && !isOwner) {
				// show a warning message and cancel
				if (!world.method_8608()) {
					player.method_7353(net.minecraft.class_2561.method_43470("§c⚠ This Haven Bag belongs to another player! Only the owner can access the inventory."), true);
				}
				return class_1269.field_5812;
			}
		}
		
		// A menu opens only if method_17454 finds a class_3908 block entity; otherwise nothing
		// opens. Every exit from this method returns field_5812.
		class_3908 menuprovider = method_17454(blockstate, world, pos);
		if (menuprovider != null) {
			player.method_17355(menuprovider);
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
		// Each placed block gets its own entity, which the owner check, the menu lookup and the
		// drop code read back through method_8321 or the loot builder.
		return new RedBagBlockBlockEntity(pos, state);
	}

	@Override
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {

		class_2586 blockEntity = world.method_8321(pos);
		if (blockEntity != null) {
			// method_11012 is called on whatever block entity is present before the parent's
			// method_9576 runs.
			blockEntity.method_11012();
		}

		return super.method_9576(world, pos, state, player);
	}

	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		List<class_1799> dropsOriginal = super.method_9560(state, builder);
		// With no drops there is no stack to carry the bag data, so the list is returned
		// untouched.
		if (dropsOriginal.isEmpty()) {
			return dropsOriginal;
		}

		// Taken from the loot builder's field_1228 parameter. If it is absent or of another type,
		// the drops return unmodified.
		class_2586 blockEntity = builder.method_51876(class_181.field_1228);

		if (blockEntity instanceof RedBagBlockBlockEntity bagEntity) {
			// Only the first stack receives the data; any further stacks stay as the parent
			// produced them.
			class_1799 drop = dropsOriginal.get(0);

			System.out.println("[DEBUG DROP RED] Preparing to save bag data");

			// save PocketUUID
			java.util.UUID pocketUUID = bagEntity.getPocketUUID();
			// Starts from the stack's existing field_49628 component, or field_49302 when it has
			// none, so existing keys survive unless overwritten below.
			net.minecraft.class_2487 tag = drop.method_58695(net.minecraft.class_9334.field_49628, 
				 net.minecraft.class_9279.field_49302).method_57461();
			// The UUID is split into its two long halves under separate keys. getPocketUUID must
			// return non-null here, or this throws.
			tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
			tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());

			// save OwnerUUID (bag's owner)
			java.util.UUID ownerUUID = bagEntity.getOwnerUUID();
			if (ownerUUID != null) {
				tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
				tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
				
				// save owner name by looking up the player
				net.minecraft.class_1937 level = builder.method_51870();
				// A name is found only if the owner appears among the server's players. Otherwise
				// no OwnerName key is written, though the UUID keys still are.
				String ownerName = getOwnerNameFromUUID(level, ownerUUID);
				
				if (ownerName != null && !ownerName.isEmpty()) {
					tag.method_10582("OwnerName", ownerName);
				}
			}

			// save gems
			net.minecraft.class_2499 gemList = bagEntity.saveGemsToItem();
			System.out.println("[DEBUG DROP RED] Gem list size: " + gemList.size());
			// An empty gem list writes no StoredGems key at all, not an empty list.
			if (!gemList.isEmpty()) {
				tag.method_10566("StoredGems", gemList);
				System.out.println("[DEBUG DROP RED] Added StoredGems to NBT");
			}

			// save consumed gems
			String consumedGems = bagEntity.saveConsumedGemsToItem();
			if (!consumedGems.isEmpty()) {
				tag.method_10582("ConsumedGems", consumedGems);
				System.out.println("[DEBUG DROP RED] Added ConsumedGems to NBT: " + consumedGems);
			}

			// save lock state (lead count)
			class_1799 leadStack = bagEntity.method_5438(4);
			// LeadCount is always written. A stack of 3 of item field_8719 in slot 4 gives 3; an
			// empty slot or any other item gives 0.
			if (!leadStack.method_7960() && leadStack.method_7909() == class_1802.field_8719) {
				int leadCount = leadStack.method_7947();
				tag.method_10569("LeadCount", leadCount);
				System.out.println("[DEBUG DROP RED] Added LeadCount to NBT: " + leadCount + " (bag is locked)");
			} else {
				// no lead - save 0 to indicate unlocked state
				tag.method_10569("LeadCount", 0);
				System.out.println("[DEBUG DROP RED] Added LeadCount to NBT: 0 (bag is unlocked)");
			}

			// apply data to the item
			drop.method_57379(net.minecraft.class_9334.field_49628, 
				 net.minecraft.class_9279.method_57456(tag));

		}

		// The same list is returned, with its first stack now carrying the tag set through
		// method_57379.
		return dropsOriginal;
	}
	
	/**
	 * Looks up the player name by their UUID
	 * @param world The world or server level
	 * @param ownerUUID The UUID of the owner
	 * @return The player name or null if not found
	 */
	private String getOwnerNameFromUUID(net.minecraft.class_1937 world, java.util.UUID ownerUUID) {
		// Without a world, or a server from method_8503(), there is nothing to search, and the
		// caller treats the null as no name.
		if (world == null || world.method_8503() == null) {
			return null;
		}
		
		// look up player by UUID using the server
		for (net.minecraft.class_1657 player : world.method_8503().method_3760().method_14571()) {
			// A linear scan comparing each player's method_5667() UUID; the first match's
			// method_5477() text is returned.
			if (player.method_5667().equals(ownerUUID)) {
				return player.method_5477().getString();
			}
		}
		
		return null;
	}

}
