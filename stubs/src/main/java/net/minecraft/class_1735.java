// Stand-in for Minecraft's Slot: one slot of an inventory, placed at x, y in its screen.
package net.minecraft;

public class class_1735 {
	public final class_1263 inventory;
	private final int index;
	public final int x;
	public final int y;

	public class_1735(class_1263 inventory, int index, int x, int y) {
		this.inventory = inventory;
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public class_1799 method_7677() {
		return inventory.method_5438(index);
	}

	public void setStack(class_1799 stack) {
		inventory.method_5447(index, stack);
	}

	public boolean method_7680(class_1799 stack) {
		return true;
	}

	/** The host's click on a filled slot: the player takes up to amount items out of it. */
	public class_1799 method_7671(int amount) {
		return inventory.method_5434(index, amount);
	}

	/** The host's click on an empty slot: the player puts the stack in, where the slot takes it. */
	public boolean insert(class_1799 stack) {
		if (!method_7677().method_7960() || !method_7680(stack))
			return false;
		setStack(stack);
		return true;
	}
}
