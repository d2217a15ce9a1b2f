/*
 * Defines a block with sound field_11543, the values -1.0 and 3600000 passed to method_9629, and a
 * method_9505 result of 15 for every state. Its method_9591 runs the parent behaviour, then hands
 * only the entity to LeatherBlockEntityWalksOnTheBlockProcedure.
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

public class RedLeatherBlockBlock extends class_2248 {
	public RedLeatherBlockBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11543).method_9629(-1.0F, 3600000F));
	}

	@Override
	public int method_9505(class_2680 state) {
		return 15;
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		super.method_9591(world, pos, blockstate, entity);
		LeatherBlockEntityWalksOnTheBlockProcedure.execute(entity);
	}

}
