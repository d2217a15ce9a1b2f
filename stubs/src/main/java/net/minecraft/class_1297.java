// Stand-in for Minecraft's Entity: position, rotation, fall distance, teleport and landing.
package net.minecraft;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;

public class class_1297 {
	private final class_1299 type;
	private final UUID uuid;
	private static int nextId;
	private final int id = ++nextId;
	class_1937 world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;
	public double field_6017;

	public class_1297(class_1299 type, class_1937 world, UUID uuid) {
		this.type = type;
		this.world = world;
		this.uuid = uuid;
	}

	public class_1297(class_1299 type, class_1937 world) {
		this(type, world, UUID.randomUUID());
	}

	public UUID method_5667() {
		return uuid;
	}

	public int method_5628() {
		return id;
	}

	public class_1299 method_5864() {
		return type;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(type.toString());
	}

	public class_1937 method_73183() {
		return world;
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public void setPosition(double x, double y, double z, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	/**
	 * Moves the entity, into another level too; a player moved to another level fires
	 * AFTER_PLAYER_CHANGE_WORLD.
	 */
	public boolean method_48105(class_3218 destination, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch, boolean resetCamera) {
		class_1937 origin = world;
		setPosition(x, y, z, yaw, pitch);
		if (origin != destination) {
			if (origin != null)
				origin.entities.remove(this);
			destination.method_8649(this);
			if (this instanceof class_3222 player && origin instanceof class_3218 originLevel)
				ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, originLevel, destination);
		}
		return true;
	}

	/**
	 * Called on each move: falling adds to the fall distance, and landing deals the fall damage
	 * and clears it.
	 */
	public void checkFallDamage(double heightDifference, boolean onGround, class_2680 state, class_2338 landedPosition) {
		if (onGround) {
			if (field_6017 > 0 && this instanceof class_1309 living)
				living.damage((float) Math.ceil(field_6017 - 3.0));
			field_6017 = 0;
		} else if (heightDifference < 0) {
			field_6017 -= heightDifference;
		}
	}

	/** The host's step: the entity stands on the block below its feet. */
	public void stepOn() {
		class_2338 below = method_24515().method_10074();
		class_2680 state = world.method_8320(below);
		state.getBlock().method_9591(world, below, state, this);
	}

	/** The host's collision: the entity is inside the block at its feet. */
	public void collideInside() {
		class_2338 pos = method_24515();
		class_2680 state = world.method_8320(pos);
		state.getBlock().entityInside(state, world, pos, this);
	}
}
