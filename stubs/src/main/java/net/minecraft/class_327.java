// Stand-in for Minecraft's TextRenderer: a fixed-width font of 6 pixels a character.
package net.minecraft;

public class class_327 {
	public int getWidth(String text) {
		return text.length() * 6;
	}
}
