/*
 * Sets the fall distance of an entity walking on this block back to zero, and does nothing for a
 * null entity.
 */
package net.mcreator.havenbag.procedures;

import net.minecraft.class_1297;

public class BouncyExitEntityWalksOnTheBlockProcedure {
	public static boolean eventResult = true;

	public static void execute(class_1297 entity) {
		if (entity == null)
			return;
		entity.field_6017 = 0.0;
	}
}
