/*
 * Puts a green bag block one block above the clicked position, but only when the clicked block's
 * state passes method_26225.
 */
package net.mcreator.havenbag.procedures;

import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.minecraft.class_1936;
import net.minecraft.class_2338;

public class HavenBagGreenRightclickedOnBlockProcedure {
	public static boolean eventResult = true;

	public static void execute(class_1936 world, double x, double y, double z) {
		if (world.method_8320(class_2338.method_49637(x, y, z)).method_26225()) {
			// Flag 3 sends a block update and syncs the change to clients, replacing whatever
			// block was above.
			world.method_8652(class_2338.method_49637(x, y + 1, z), HavenbagModBlocks.GREEN_BAG_BLOCK.method_9564(), 3);
		}
	}
}
