// Stand-in for Minecraft's PlayerInventory: 36 main slots, the selected hotbar slot and the off hand.
package net.minecraft;

public class class_1661 implements class_1263 {
	public final class_1657 player;
	private final class_2371<class_1799> main = class_2371.method_10213(36, class_1799.field_8037);
	private class_1799 offHand = class_1799.field_8037;
	public int selectedSlot;

	public class_1661(class_1657 player) {
		this.player = player;
	}

	public class_1799 getStack(class_1268 hand) {
		return hand == class_1268.field_5808 ? main.get(selectedSlot) : offHand;
	}

	public void setStack(class_1268 hand, class_1799 stack) {
		if (hand == class_1268.field_5808)
			main.set(selectedSlot, stack);
		else
			offHand = stack;
	}

	@Override
	public int method_5439() {
		return main.size();
	}

	@Override
	public boolean method_5442() {
		return main.stream().allMatch(class_1799::method_7960) && offHand.method_7960();
	}

	@Override
	public class_1799 method_5438(int slot) {
		return main.get(slot);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		main.set(slot, stack);
	}

	@Override
	public void method_5431() {
	}

	@Override
	public void method_5448() {
		main.clear();
		offHand = class_1799.field_8037;
	}

	/**
	 * This fills only the first empty slot, while Minecraft's insertStack first merges into
	 * matching stacks and respects stack limits.
	 */
	public boolean insert(class_1799 stack) {
		for (int slot = 0; slot < main.size(); slot++)
			if (main.get(slot).method_7960()) {
				main.set(slot, stack);
				return true;
			}
		return false;
	}
}
