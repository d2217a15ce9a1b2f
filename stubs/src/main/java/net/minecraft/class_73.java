// Stand-in for Minecraft's EmptyEntry loot entry.
package net.minecraft;

public final class class_73 extends class_79 {
	private class_73(int weight) {
		super(weight);
	}

	/**
	 * Its builder here sets only a weight, while Minecraft's also takes quality, conditions and
	 * functions.
	 */
	public static class_79.class_80 method_401() {
		return new class_79.class_80(class_73::new);
	}

	@Override
	public class_1799 create() {
		return class_1799.field_8037;
	}
}
