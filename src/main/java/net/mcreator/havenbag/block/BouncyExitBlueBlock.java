/*
 * An unbreakable, highly blast-resistant block that passes each entity stepping on it to the
 * shared bouncy-exit procedure; the other colored exit blocks run the same code.
 */
package net.mcreator.havenbag.block;

import net.mcreator.havenbag.procedures.BouncyExitEntityWalksOnTheBlockProcedure;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

public class BouncyExitBlueBlock extends class_2248 {
	public BouncyExitBlueBlock(class_4970.class_2251 properties) {
		super(properties.method_9626(class_2498.field_11548).method_9629(-1f, 3600000f).method_23352(3f));
	}

	public int method_9505(class_2680 state) {
		return 15;
	}

	@Override
	public void method_9591(class_1937 world, class_2338 pos, class_2680 blockstate, class_1297 entity) {
		super.method_9591(world, pos, blockstate, entity);
		// The default stepping behavior runs first; the procedure receives only the entity, not
		// the world or the position.
		BouncyExitEntityWalksOnTheBlockProcedure.execute(entity);
	}
}
