/*
 * Places the white bag block directly above the clicked block when that block passes the state
 * check, replacing whatever is in the space above.
 */
package net.mcreator.havenbag.procedures;

import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.minecraft.class_1936;
import net.minecraft.class_2338;

public class HavenBagWhiteRightclickedOnBlockProcedure {
	public static boolean eventResult = true;

	public static void execute(class_1936 world, double x, double y, double z) {
		if (world.method_8320(class_2338.method_49637(x, y, z)).method_26225()) {
			world.method_8652(class_2338.method_49637(x, y + 1, z), HavenbagModBlocks.WHITE_BAG_BLOCK.method_9564(), 3);
		}
	}
}
