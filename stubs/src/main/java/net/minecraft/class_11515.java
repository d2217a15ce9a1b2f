// Stand-in for Minecraft's BlockRenderLayer.
package net.minecraft;

public enum class_11515 {
	SOLID, field_60925, TRANSLUCENT
}
