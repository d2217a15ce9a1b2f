/*
 * Client-only setup that registers custom fog behaviour for havenbag:haven_dimension with Fabric's
 * dimension rendering registry. The registry is found by reflection, so this code still loads when
 * that API is absent.
 */
package net.mcreator.havenbag.world.dimension;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_5294;

@Environment(EnvType.CLIENT)
public class HavenDimensionDimension {
	public static void load() {
		// Create a DimensionSpecialEffects implementation
		var customEffect = new class_5294(class_5294.class_5401.field_25640, false, false) {
			@Override
			public class_243 method_28112(class_243 color, float sunHeight) {
				return color;
			}

			@Override
			public boolean method_28110(int x, int y) {
				return false;
			}
		};

		// Try to find Fabric DimensionRenderingRegistry at runtime and register effects for this dimension.
		try {
			// A missing class or method goes to the first catch and registration is skipped
			// without any output.
			Class<?> regClass = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry");
			Method m = regClass.getMethod("registerDimensionEffects",
					class_2960.class,
					class_5294.class);
			Method parseMethod = class_2960.class.getMethod("method_60654", String.class);
			Object key = parseMethod.invoke(null, "havenbag:haven_dimension");
			m.invoke(null, key, customEffect);
		} catch (ClassNotFoundException | NoSuchMethodException e) {
			// Registry not available: skip registration
		} catch (Throwable t) {
			// Any other failure, including one thrown inside the registry call, is printed, and
			// load still returns normally.
			t.printStackTrace();
		}
	}
}
