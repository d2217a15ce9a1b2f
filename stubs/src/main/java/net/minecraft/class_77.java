// Stand-in for Minecraft's ItemEntry loot entry.
package net.minecraft;

public final class class_77 extends class_79 {
	private final class_1792 item;

	private class_77(class_1792 item, int weight) {
		super(weight);
		this.item = item;
	}

	public static class_79.class_80 method_411(class_1935 item) {
		return new class_79.class_80(weight -> new class_77(item.method_8389(), weight));
	}

	public class_1792 item() {
		return item;
	}

	@Override
	public class_1799 create() {
		// Count is always one here; Minecraft also applies the entry's functions.
		return new class_1799(item);
	}
}
