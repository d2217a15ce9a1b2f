// Stand-in for Minecraft's Inventory: numbered slots of item stacks.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

public interface class_1263 extends Iterable<class_1799> {
	int method_5439();

	boolean method_5442();

	class_1799 method_5438(int slot);

	void method_5447(int slot, class_1799 stack);

	/** Takes up to amount items out of the slot; the stack in the slot shrinks in place. */
	default class_1799 method_5434(int slot, int amount) {
		class_1799 taken = method_5438(slot).method_7971(amount);
		method_5431();
		return taken;
	}

	default class_1799 method_5441(int slot) {
		return method_5434(slot, method_5438(slot).method_7947());
	}

	void method_5431();

	void method_5448();

	default int method_5444() {
		return 99;
	}

	default boolean method_5437(int slot, class_1799 stack) {
		return true;
	}

	default void method_5435(class_1657 player) {
	}

	default void method_5432(class_1657 player) {
	}

	@Override
	default Iterator<class_1799> iterator() {
		return new Iterator<>() {
			private int next;

			@Override
			public boolean hasNext() {
				return next < method_5439();
			}

			@Override
			public class_1799 next() {
				if (!hasNext())
					throw new NoSuchElementException();
				return method_5438(next++);
			}
		};
	}
}
