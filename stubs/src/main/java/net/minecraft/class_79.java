// Stand-in for Minecraft's LootPoolEntry: a weighted entry that yields its stack, or nothing.
package net.minecraft;

import java.util.function.IntFunction;

public abstract class class_79 {
	private final int weight;

	protected class_79(int weight) {
		this.weight = weight;
	}

	public int weight() {
		return weight;
	}

	public abstract class_1799 create();

	public static class class_80 {
		private final IntFunction<class_79> factory;
		private int weight = 1;

		class_80(IntFunction<class_79> factory) {
			this.factory = factory;
		}

		public class_80 method_437(int weight) {
			this.weight = weight;
			return this;
		}

		public class_79 method_419() {
			return factory.apply(weight);
		}
	}
}
