// Stand-in for Minecraft's ItemPlacementContext.
package net.minecraft;

public class class_1750 extends class_1838 {
	public class_1750(class_1838 context) {
		super(context.method_8036(), context.hand, context.hit);
	}

	/**
	 * There is no null-player check here, unlike Minecraft, which answers north when there is no
	 * player.
	 */
	public class_2350 method_8042() {
		return class_2350.fromYaw(method_8036().method_36454());
	}
}
