// Stand-in for Minecraft's LootPool: rolls that each pick one entry by weight.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_55 {
	private final class_44 rolls;
	private final List<class_79> entries;

	private class_55(class_44 rolls, List<class_79> entries) {
		this.rolls = rolls;
		this.entries = entries;
	}

	public static class_56 method_347() {
		return new class_56();
	}

	public class_44 rolls() {
		return rolls;
	}

	public List<class_79> entries() {
		return entries;
	}

	/**
	 * Unlike Minecraft's pool, this ignores bonus rolls, conditions, functions and entry quality,
	 * and picks among entries by bare weight.
	 */
	void generate(class_5819 random, List<class_1799> out) {
		int total = entries.stream().mapToInt(class_79::weight).sum();
		for (int roll = 0; roll < (int) rolls.value() && total > 0; roll++) {
			int pick = random.method_43048(total);
			for (class_79 entry : entries) {
				pick -= entry.weight();
				if (pick < 0) {
					class_1799 stack = entry.create();
					if (!stack.method_7960())
						out.add(stack);
					break;
				}
			}
		}
	}

	public static final class class_56 {
		private class_44 rolls = class_44.method_32448(1.0F);
		private final List<class_79> entries = new ArrayList<>();

		public class_56 method_352(class_44 rolls) {
			this.rolls = rolls;
			return this;
		}

		/** Fabric API's FabricLootPoolBuilder.with, injected into the pool builder. */
		public class_56 with(class_79 entry) {
			entries.add(entry);
			return this;
		}

		public class_55 method_355() {
			return new class_55(rolls, List.copyOf(entries));
		}
	}
}
