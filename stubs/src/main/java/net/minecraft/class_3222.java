// Stand-in for Minecraft's ServerPlayerEntity, with the host's inputs: use an item, use a block,
// craft, tick the inventory, run a command.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
	public final class_3244 field_13987 = new class_3244();
	public final class_3225 interactionManager = new class_3225(this);

	public class_3222(class_3218 world, String name) {
		super(world, name);
	}

	public class_3218 method_51469() {
		return (class_3218) method_73183();
	}

	public MinecraftServer getServer() {
		return method_51469().method_8503();
	}

	public class_2168 getCommandSource() {
		return new class_2168(getServer(), method_51469(), this, message -> method_7353(message, false));
	}

	public void craft(class_1799 result) {
		result.method_7909().method_54465(result, this);
		getInventory().insert(result);
	}

	/**
	 * Ticks only the inventory items, unlike Minecraft's player tick, which runs the whole player
	 * update.
	 */
	public void tick() {
		for (int slot = 0; slot < getInventory().method_5439(); slot++) {
			class_1799 stack = getInventory().method_5438(slot);
			if (!stack.method_7960())
				stack.method_7909().method_7888(stack, method_51469(), this, slot == getInventory().selectedSlot ? class_1304.MAINHAND : null);
		}
	}
}
