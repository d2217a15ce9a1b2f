// Stand-in for Minecraft's Items: the vanilla items the mod names, and item registration.
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
	public static final class_1792 field_8162 = method_63747(class_5321.method_29179(class_7924.field_41197, class_2960.method_60654("air")), class_1792::new);
	public static final class_1792 field_8719 = method_63747(class_5321.method_29179(class_7924.field_41197, class_2960.method_60654("lead")), class_1792::new);
	public static final class_1792 field_8276 = method_63747(class_5321.method_29179(class_7924.field_41197, class_2960.method_60654("string")), class_1792::new);
	public static final class_1792 field_8620 = method_63747(class_5321.method_29179(class_7924.field_41197, class_2960.method_60654("iron_ingot")), class_1792::new);

	private class_1802() {
	}

	public static class_1792 method_63747(class_5321<class_1792> key, Function<class_1792.class_1793, ? extends class_1792> factory) {
		return method_51348(key, factory, new class_1792.class_1793());
	}

	/**
	 * Registers with no block-item step, unlike Minecraft, which adds a BlockItem's blocks to the
	 * item map here.
	 */
	public static class_1792 method_51348(class_5321<class_1792> key, Function<class_1792.class_1793, ? extends class_1792> factory, class_1792.class_1793 settings) {
		settings.key = key;
		return class_2378.method_10230(class_7923.field_41178, key.method_29177(), factory.apply(settings));
	}
}
