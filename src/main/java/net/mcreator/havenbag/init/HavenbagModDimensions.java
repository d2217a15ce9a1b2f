/*
 * Forwards dimension setup to HavenDimensionDimension.load, its only step.
 */
package net.mcreator.havenbag.init;

import net.mcreator.havenbag.world.dimension.HavenDimensionDimension;

public class HavenbagModDimensions {
	public static void load() {
		HavenDimensionDimension.load();
	}
}
