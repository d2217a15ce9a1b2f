/*
 * Sets a walking entity's fall distance to zero, so landing on this block deals no fall damage.
 */
package net.mcreator.havenbag.procedures;

import net.minecraft.class_1297;

public class LeatherBlockEntityWalksOnTheBlockProcedure {
	public static boolean eventResult = true;

	public static void execute(class_1297 entity) {
		if (entity == null)
			return;
		entity.field_6017 = 0;
	}
}
