// Stand-in for Fabric API's DimensionRenderingRegistry: the sky and fog effects of each dimension.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_5294;

public final class DimensionRenderingRegistry {
	private static final Map<class_2960, class_5294> EFFECTS = new HashMap<>();

	private DimensionRenderingRegistry() {
	}

	public static void registerDimensionEffects(class_2960 key, class_5294 effects) {
		if (EFFECTS.putIfAbsent(key, effects) != null)
			throw new IllegalStateException("Effects already registered for " + key);
	}

	/**
	 * This map starts empty, so a vanilla dimension key gives null here, unlike Fabric API, which
	 * looks in the game's own table.
	 */
	public static class_5294 getDimensionEffects(class_2960 key) {
		return EFFECTS.get(key);
	}
}
