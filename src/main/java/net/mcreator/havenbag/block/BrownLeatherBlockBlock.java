/*
 * Defines a plain block with fixed sound and strength settings, a method that returns 15 for every
 * state, and a walk hook that passes only the entity to
 * LeatherBlockEntityWalksOnTheBlockProcedure.
 */
package net.mcreator.havenbag.block;

import net.mcreator.havenbag.procedures.LeatherBlockEntityWalksOnTheBlockProcedure;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class BrownLeatherBlockBlock extends class_2248 {
	public BrownLeatherBlockBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11543).method_9629(-1.0F, 3600000F));
	}

	public int method_9505(class_2680 state) {
		return 15;
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		// Parent handling runs first; unlike the bag block's hook, the procedure receives neither
		// the world nor the position.
		super.method_9591(world, pos, blockstate, entity);
		LeatherBlockEntityWalksOnTheBlockProcedure.execute(entity);
	}
}
