/*
 * Extends class_2482 with sound field_11529, the values -1.0 and 3600000 for method_9629,
 * method_22488, and a state predicate that always answers false, and returns 0 from method_9505.
 * Each method_9548 call runs the parent logic first, then passes the world and the entity to
 * TeleportOutEntityCollidesInTheBlockProcedure.
 */
package net.mcreator.havenbag.block;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.procedures.TeleportOutEntityCollidesInTheBlockProcedure;
import net.minecraft.class_10774;
import net.minecraft.class_11515;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class TeleportOutBlock extends class_2482 {
	public TeleportOutBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11529).method_9629(-1.0F, 3600000F).method_22488().method_26236((s, br, bp) -> false));
	}

	@Environment(EnvType.CLIENT)
	public static void registerRenderLayer() {
		BlockRenderLayerMap.putBlock(HavenbagModBlocks.TELEPORT_OUT, class_11515.field_60925);
	}

	@Override
	public int method_9505(class_2680 state) {
		return 0;
	}

	@Override
	public void method_9548(class_2680 blockstate, class_1937 world, class_2338 pos, class_1297 entity, class_10774 insideBlockEffectApplier, boolean moved) {
		super.method_9548(blockstate, world, pos, entity, insideBlockEffectApplier, moved);
		// The position and the moved flag are not passed on; the procedure receives only the world
		// and the entity.
		TeleportOutEntityCollidesInTheBlockProcedure.execute(world, entity);
	}

}
