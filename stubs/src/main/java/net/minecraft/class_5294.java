// Stand-in for Minecraft's DimensionEffects: a dimension's sky type and fog.
package net.minecraft;

public abstract class class_5294 {
	/**
	 * These values are stored but never exposed here, unlike Minecraft, which has getters for
	 * them.
	 */
	private final class_5401 skyType;
	private final boolean alternateSkyColor;
	private final boolean brightenLighting;

	public class_5294(class_5401 skyType, boolean alternateSkyColor, boolean brightenLighting) {
		this.skyType = skyType;
		this.alternateSkyColor = alternateSkyColor;
		this.brightenLighting = brightenLighting;
	}

	public abstract class_243 method_28112(class_243 color, float sunHeight);

	public abstract boolean method_28110(int camX, int camY);

	public enum class_5401 {
		field_25639, field_25640, field_25641
	}
}
