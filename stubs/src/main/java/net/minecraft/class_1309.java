// Stand-in for Minecraft's LivingEntity: health and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class class_1309 extends class_1297 {
	private float health = 20.0F;
	private final List<class_1293> effects = new ArrayList<>();

	public class_1309(class_1299 type, class_1937 world, UUID uuid) {
		super(type, world, uuid);
	}

	public float getHealth() {
		return health;
	}

	/**
	 * This only subtracts the amount, while Minecraft also weighs the damage source, armor and
	 * invulnerability.
	 */
	public void damage(float amount) {
		if (amount > 0)
			health = Math.max(0.0F, health - amount);
	}

	public Collection<class_1293> method_6026() {
		return effects;
	}
}
