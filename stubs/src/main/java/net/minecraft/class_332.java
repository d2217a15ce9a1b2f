// Stand-in for Minecraft's DrawContext: no renderer, so each draw is written down as a line of
// text, at screen coordinates; a texture must exist on the class path.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> draws = new ArrayList<>();
	private int offsetX;
	private int offsetY;

	public void translate(int dx, int dy) {
		offsetX += dx;
		offsetY += dy;
	}

	public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
		// Throws on a missing texture, whereas Minecraft logs it and draws its missing-texture
		// pattern.
		if (class_332.class.getClassLoader().getResource(path) == null)
			throw new IllegalStateException("Missing texture " + texture);
		draws.add("texture " + texture + " at " + (x + offsetX) + "," + (y + offsetY) + " size " + width + "x" + height);
	}

	public void method_51427(class_1799 stack, int x, int y) {
		draws.add("item " + stack.method_7909() + " at " + (x + offsetX) + "," + (y + offsetY));
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		// Records the corners as given, whereas Minecraft swaps them so that the first corner is
		// the smaller.
		draws.add("fill " + (x1 + offsetX) + "," + (y1 + offsetY) + " to " + (x2 + offsetX) + "," + (y2 + offsetY) + " colour " + Integer.toHexString(color));
	}

	public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
		draws.add("text " + text.getString() + " at " + (x + offsetX) + "," + (y + offsetY));
		return x + textRenderer.getWidth(text.getString());
	}
}
