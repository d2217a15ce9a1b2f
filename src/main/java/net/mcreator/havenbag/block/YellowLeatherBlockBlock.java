/*
 * A block with a fixed sound group, hardness -1 and blast resistance 3600000 that passes the
 * entity from method_9591 to LeatherBlockEntityWalksOnTheBlockProcedure after the base handling.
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

public class YellowLeatherBlockBlock extends class_2248 {

	public YellowLeatherBlockBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11543).method_9629(-1f, 3600000f));
	}

	public int method_9505(class_2680 state) {
		// Returns 15 for every state.
		return 15;
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		super.method_9591(world, pos, blockstate, entity);
		// Only the entity is passed on; world and position go unused here.
		LeatherBlockEntityWalksOnTheBlockProcedure.execute(entity);
	}
}
