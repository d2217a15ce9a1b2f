// Stand-in for Minecraft's Blocks: air, stone, and block registration.
package net.minecraft;

import java.util.function.Function;

public final class class_2246 {
	public static final class_2248 field_10124 = method_63053(class_5321.method_29179(class_7924.field_41254, class_2960.method_60654("air")), class_2248::new, class_4970.class_2251.method_9637().method_22488());
	public static final class_2248 field_10340 = method_63053(class_5321.method_29179(class_7924.field_41254, class_2960.method_60654("stone")), class_2248::new, class_4970.class_2251.method_9637());

	private class_2246() {
	}

	/**
	 * Unlike Minecraft, this does not put the key into the settings before the factory runs.
	 */
	public static class_2248 method_63053(class_5321<class_2248> key, Function<class_4970.class_2251, ? extends class_2248> factory, class_4970.class_2251 settings) {
		return class_2378.method_10230(class_7923.field_41175, key.method_29177(), factory.apply(settings));
	}
}
