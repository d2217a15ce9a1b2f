// Stand-in for Minecraft's Item: settings and the handlers the host calls.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
	private final class_1793 settings;

	/**
	 * Minecraft's Item constructor throws when the settings carry no item id, but this one takes
	 * any settings.
	 */
	public class_1792(class_1793 settings) {
		this.settings = settings;
	}

	@Override
	public class_1792 method_8389() {
		return this;
	}

	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1269.field_5811;
	}

	public class_1269 method_7884(class_1838 context) {
		return class_1269.field_5811;
	}

	public void method_54465(class_1799 stack, class_1657 player) {
	}

	public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
	}

	public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
	}

	/** The stand-in has no enchantments, which are what make a stack glint by default. */
	public boolean method_7886(class_1799 stack) {
		return false;
	}

	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41178.method_10221(this));
	}

	public interface class_9635 {
		class_9635 DEFAULT = new class_9635() {
		};
	}

	public static class class_1793 {
		class_1814 rarity = class_1814.field_8906;
		int maxCount = 64;
		boolean fireproof;
		class_5321<class_1792> key;

		public class_1793 method_7894(class_1814 rarity) {
			this.rarity = rarity;
			return this;
		}

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		public class_1793 method_24359() {
			this.fireproof = true;
			return this;
		}
	}
}
