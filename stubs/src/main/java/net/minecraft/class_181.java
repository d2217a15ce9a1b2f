// Stand-in for Minecraft's LootContextParameters.
package net.minecraft;

public final class class_181 {
	public static final class_169<class_2586> field_1228 = new class_169<>("block_entity");

	private class_181() {
	}
}
