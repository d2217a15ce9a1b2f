/*
 * Defines a bag block that stores one of four horizontal facings in field_11177, uses a hand-built
 * outline shape rotated for each facing, has no collision shape, and creates a
 * WhiteBagBlockBlockEntity. Right-clicking opens that entity's menu only for its recorded owner,
 * or for anyone when no owner is recorded. When the block is broken, the first dropped stack gets
 * the entity's pocket and owner UUIDs, the owner's name, stored and consumed gems, and a lead
 * count in its custom data. Outline shapes are built into the static SHAPES map from the
 * constructor and looked up by the state's facing.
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
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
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
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class WhiteBagBlockBlock extends class_2383 implements class_2343 {

	/**
	 * Builds a fresh block from default properties via method_9637, and each such construction
	 * runs makeShapes again.
	 */
	private static final MapCodec<WhiteBagBlockBlock> CODEC = MapCodec.unit(() -> new WhiteBagBlockBlock(class_4970.class_2251.method_9637()));
	/**
	 * Filled only for the four facings put in makeShapes, so method_9530 returns null for any
	 * other key.
	 */
	private static final Map<class_2350, class_265> SHAPES = new HashMap<>(); // Initialisation unique à la déclaration

	public WhiteBagBlockBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11543).method_9629(1f, 10f).method_22488()
				.method_26247((bs, br, bp) -> true).method_26249((bs, br, bp) -> true)
				.method_26236((bs, br, bp) -> false));
		// The default state faces field_11043, the facing the unrotated base shape is drawn for.
		method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
		// SHAPES is static, so every construction rewrites the same four entries with equal
		// shapes.
		makeShapes(); // Remplissage des formes au démarrage
	}

	private static void makeShapes() {
		// A 10x7x10 body box on the 0–16 grid (3..13 by 0..7 by 3..13), merged with the detail
		// boxes below, all drawn for field_11043.
		class_265 baseShape = class_259.method_17786(method_9541(3, 0, 3, 13, 7, 13), new class_265[] {
				// main sac
				method_9541(4, 0, 2, 12, 6, 3), // back
				method_9541(4, 0, 13, 12, 6, 14), // front
				method_9541(4, 7, 4, 12, 8, 12), // top
				method_9541(5, 8, 5, 11, 9, 11), // top 2nd tier

				// rabat
				method_9541(6, 10, 6, 10, 11, 10), // top
				method_9541(6, 9, 6, 10, 10, 10), // fake cylinder

				method_9541(6, 11, 3, 10, 12, 5), // left side

				method_9541(11, 11, 6, 13, 12, 10), // right side

				method_9541(6, 11, 11, 10, 12, 13), // bottom

				// rabat corners
				method_9541(3, 11, 6, 5, 12, 10), // top left
				method_9541(5, 11, 6, 6, 12, 10), // top left 2

				method_9541(10, 11, 6, 11, 12, 10), // top right
				method_9541(10, 10, 6, 11, 11, 10), // second tier
				method_9541(5, 10, 6, 6, 11, 10), // second tier 2

				// rabat perf
				method_9541(6, 11, 5, 10, 12, 6), // right
				method_9541(6, 10, 5, 10, 11, 6), // second tier

				method_9541(6, 10, 10, 10, 11, 11), // left
				method_9541(6, 11, 10, 10, 12, 11), // second tier

				// fake cylinder slant
				method_9541(5, 9, 4, 6, 10, 6), // top left part
				method_9541(7, 9, 4, 8, 10, 6), // top left2 part
				
				method_9541(5, 7, 3, 6, 9, 4), // top left part
				method_9541(7, 7, 3, 8, 9, 4), // top left2 part
				
				method_9541(4, 5, 1, 6, 7, 3), // top left part
				method_9541(7, 5, 1, 9, 7, 3), // top left2 part
				
				
				method_9541(9, 11, 9, 10, 15, 10), // handle 
				method_9541(7, 11, 9, 8, 13, 10), 
				
				method_9541(8, 11, 7, 9, 14, 8),
				
				method_9541(10, 9, 5, 13, 10, 6), // handle holder
				
				// legs
				method_9541(6, 9, 10, 7, 10, 11), // right
				method_9541(5, 9, 9, 6, 10, 10),
				
				method_9541(4, 9, 10, 5, 10, 11), // left
				method_9541(5, 9, 11, 6, 10, 12),
				method_9541(13, 0, 4, 14, 6, 12), // front
				method_9541(2, 0, 4, 3, 6, 12), // back
		});

		SHAPES.put(class_2350.field_11043, baseShape);
		// The other three facings are rotations of the base, and the number of quarter turns comes
		// from the difference of method_10161 indices.
		SHAPES.put(class_2350.field_11034, rotateShape(class_2350.field_11043, class_2350.field_11034, baseShape));
		SHAPES.put(class_2350.field_11035, rotateShape(class_2350.field_11043, class_2350.field_11035, baseShape));
		SHAPES.put(class_2350.field_11039, rotateShape(class_2350.field_11043, class_2350.field_11039, baseShape));
	}

	public MapCodec<WhiteBagBlockBlock> method_53969() {
		return CODEC;
	}

	@Environment(EnvType.CLIENT)
	public static void registerRenderLayer() {
		BlockRenderLayerMap.putBlock(HavenbagModBlocks.WHITE_BAG_BLOCK, class_11515.field_60925);
	}

	public int getLightBlock(class_2680 state, class_1922 worldIn, class_2338 pos) {
		return 0;
	}

	public boolean method_9579(class_2680 state) {
		return true;
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(field_11177);
	}

	public class_2680 method_9605(class_1750 context) {
		// With the debug line below, the log shows both the context direction and the reversed
		// facing that is stored.
		class_2350 facing = context.method_8042().method_10153(); // Inverse la direction
		
		// Debug: afficher la direction
		System.out.println("[DEBUG WHITE BAG] getStateForPlacement called! Player facing: " + context.method_8042() + ", Block will face: " + facing);
		
		return this.method_9564().method_11657(field_11177, facing);
	}

	public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1073(); // Pas de collision physique
	}

	public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// Reads the precomputed shape for the stored facing, so no shape is built per query.
		return SHAPES.get(state.method_11654(field_11177));
	}

	// Méthode pour tourner la hitbox
	private static class_265 rotateShape(class_2350 from, class_2350 to, class_265 shape) {
		// Slot 0 holds the shape being turned and slot 1 collects the next one; an array is used
		// because the box callback lambda can only assign through a captured holder.
		class_265[] buffer = new class_265[] { shape, class_259.method_1073() };
		// Adding 4 before the modulo keeps the count in 0..3 when to's index is lower; from 2 to 1
		// gives (1-2+4)%4 = 3 quarter turns, and from equal to to gives 0, returning the shape
		// unchanged.
		int times = (to.method_10161() - from.method_10161() + 4) % 4;
		for (int i = 0; i < times; i++) {
			// Maps each box to (1-maxZ, minY, minX, 1-minZ, maxY, maxX), a quarter turn about the
			// vertical axis in unit-cube coordinates, and merges it into slot 1; for example x
			// 0.25–0.5, z 0–0.125 becomes x 0.875–1, z 0.25–0.5.
			buffer[0].method_1089((minX, minY, minZ, maxX, maxY, maxZ) -> buffer[1] = class_259.method_1084(buffer[1], class_259.method_1081(1 - maxZ, minY, minX, 1 - minZ, maxY, maxX)));
			buffer[0] = buffer[1];
			// Clears the collector so the next pass does not merge in boxes from the previous
			// turn.
			buffer[1] = class_259.method_1073();
		}
		return buffer[0];
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
		super.method_9591(world, pos, state, entity);
		// Runs the parent handling first, then the shared bag procedure with the world, entity and
		// position.
		BagBlockEntityWalksOnTheBlockProcedure.execute(world, entity, pos);
	}

	@Override
	public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
		super.method_55766(blockstate, world, pos, entity, hit);
		// The parameter is already a class_1657, so this test binds player and rejects only null.
		if ((Object) entity instanceof class_1657 player) {
			// Vérifier si c'est le propriétaire
			if (world.method_8321(pos) instanceof WhiteBagBlockBlockEntity bagEntity) {
				UUID ownerUUID = bagEntity.getOwnerUUID();
				UUID playerUUID = player.method_5667();
				
				// Si le bloc a un propriétaire et que le joueur n'est pas le propriétaire
				boolean isOwner = ownerUUID != null && ownerUUID.equals(playerUUID);
				// A null owner counts as unclaimed and falls through to the menu; a recorded owner
				// that differs from the player is turned away.
				if (ownerUUID != null && !isOwner) {
					// The warning is sent only when method_8608 is false, but both sides return
					// field_5812.
					if (!world.method_8608()) {
						player.method_7353(class_2561.method_43470("\u00a7c\u26a0 This Haven Bag belongs to another player! Only the owner can access the inventory."), true);
					}
					return class_1269.field_5812;
				}
			}
			
			// Ouvrir le menu seulement si c'est le propriétaire
			class_3908 menuprovider = method_17454(blockstate, world, pos);
			if (menuprovider != null) {
				player.method_17355(menuprovider);
			}
		}
		return class_1269.field_5812;
	}

	public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
		class_2586 tileEntity = worldIn.method_8321(pos);
		// Returns null when there is no block entity or it is not a class_3908, and the click then
		// opens nothing.
		return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
	}

	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new WhiteBagBlockBlockEntity(pos, state);
	}

	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		class_2586 blockEntity = world.method_8321(pos);
		if (blockEntity != null) {
			// Runs on the block entity before the parent logic.
			blockEntity.method_11012();
		}
		return super.method_9576(world, pos, state, player);
	}

	@Override
	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		List<class_1799> dropsOriginal = super.method_9560(state, builder);
		// Only the first stack in the drops gets bag data, and only when the loot context carries
		// a WhiteBagBlockBlockEntity.
		if (!dropsOriginal.isEmpty()) {
			class_2586 blockEntity = builder.method_51876(class_181.field_1228);
			if (blockEntity instanceof WhiteBagBlockBlockEntity bagEntity) {
				class_1799 drop = dropsOriginal.get(0);
				
				// Debug: Vérifier si les données sont sauvegardées
				System.out.println("[DEBUG DROP WHITE] Preparing to save bag data");
				
				// Sauvegarder le PocketUUID, OwnerUUID et StoredGems dans le CustomData de l'ItemStack
				UUID pocketUUID = bagEntity.getPocketUUID();
				// Starts from the drop's current custom data, or from the field_49302 default, and
				// is written back onto the stack at the end.
				class_2487 tag = drop.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
				// Each UUID is stored as most- and least-significant longs under paired keys, so
				// both halves are needed to rebuild it.
				tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
				tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());
				
				// Sauvegarder l'OwnerUUID si elle existe
				UUID ownerUUID = bagEntity.getOwnerUUID();
				if (ownerUUID != null) {
					tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
					tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());
					
					// Récupérer et sauvegarder le nom du propriétaire
					class_1937 level = builder.method_51870();
					// Null unless the owner is in the server's player list, so an offline owner's
					// name is left out while the UUID is still written.
					String ownerName = getOwnerNameFromUUID(level, ownerUUID);
					if (ownerName != null && !ownerName.isEmpty()) {
						tag.method_10582("OwnerName", ownerName);
					}
				}
				
				// Sauvegarder les gems
				class_2499 gemList = bagEntity.saveGemsToItem();
				System.out.println("[DEBUG DROP WHITE] Gem list size: " + gemList.size());
				// Empty gem or consumed-gem data leaves its key out rather than writing an empty
				// value.
				if (!gemList.isEmpty()) {
					tag.method_10566("StoredGems", gemList);
					System.out.println("[DEBUG DROP WHITE] Added StoredGems to NBT");
				}
				
				// Sauvegarder les gems consommées
				String consumedGems = bagEntity.saveConsumedGemsToItem();
				if (!consumedGems.isEmpty()) {
					tag.method_10582("ConsumedGems", consumedGems);
					System.out.println("[DEBUG DROP WHITE] Added ConsumedGems to NBT: " + consumedGems);
				}
				
				// Sauvegarder la laisse si le sac est verrouillé (contient une laisse)
				class_1799 leadStack = bagEntity.method_5438(4);
				// Slot 4 counts only when it holds field_8719; any other item or an empty slot
				// records 0, so LeadCount is always written.
				if (!leadStack.method_7960() && leadStack.method_7909() == class_1802.field_8719) {
					int leadCount = leadStack.method_7947();
					tag.method_10569("LeadCount", leadCount);
					System.out.println("[DEBUG DROP WHITE] Added LeadCount to NBT: " + leadCount + " (bag is locked)");
				} else {
					tag.method_10569("LeadCount", 0);
					System.out.println("[DEBUG DROP WHITE] Added LeadCount to NBT: 0 (bag is unlocked)");
				}
				
				drop.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
			}
		}
		return dropsOriginal;
	}
	
	private String getOwnerNameFromUUID(class_1937 world, UUID ownerUUID) {
		// Returns null when the world or its server is missing or no listed player has the UUID;
		// the first match is used.
		if (world != null && world.method_8503() != null) {
			for (class_1657 player : world.method_8503().method_3760().method_14571()) {
				if (player.method_5667().equals(ownerUUID)) {
					return player.method_5477().getString();
				}
			}
		}
		return null;
	}
}
