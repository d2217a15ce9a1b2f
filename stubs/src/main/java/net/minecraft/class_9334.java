// Stand-in for Minecraft's DataComponentTypes: the custom data component the mod uses.
package net.minecraft;

public final class class_9334 {
	public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data", class_9279.CODEC);

	private class_9334() {
	}
}
