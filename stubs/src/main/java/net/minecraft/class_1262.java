// Stand-in for Minecraft's Inventories: a slot list saved as an "Items" list of slot-numbered stacks.
package net.minecraft;

public final class class_1262 {
	private class_1262() {
	}

	public static void method_5426(class_11372 view, class_2371<class_1799> stacks) {
		class_2499 items = new class_2499();
		// Every slot, empty ones too, goes to the codec here, whereas Minecraft skips empty stacks
		// when writing the list.
		for (int slot = 0; slot < stacks.size(); slot++) {
			int index = slot;
			class_1799.field_24671.encodeStart(class_2509.field_11560, stacks.get(slot)).result().ifPresent(tag -> {
				class_2487 entry = (class_2487) tag;
				entry.method_10569("Slot", index);
				items.add(entry);
			});
		}
		view.tag.method_10566("Items", items);
	}

	public static void method_5429(class_11368 view, class_2371<class_1799> stacks) {
		view.tag.method_10554("Items").ifPresent(items -> {
			for (int i = 0; i < items.size(); i++)
				items.method_10602(i).ifPresent(entry -> {
					int slot = entry.method_10550("Slot").orElse(-1);
					if (slot >= 0 && slot < stacks.size())
						class_1799.field_24671.parse(class_2509.field_11560, entry).result().ifPresent(stack -> stacks.set(slot, stack));
				});
		});
	}
}
