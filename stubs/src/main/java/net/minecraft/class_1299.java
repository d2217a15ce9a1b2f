// Stand-in for Minecraft's EntityType.
package net.minecraft;

/**
 * Holds only an id string here, unlike Minecraft's EntityType, which also builds entities.
 */
public final class class_1299 {
	public static final class_1299 PLAYER = new class_1299("minecraft:player");
	public static final class_1299 ITEM = new class_1299("minecraft:item");
	public static final class_1299 PIG = new class_1299("minecraft:pig");
	private final String id;

	public class_1299(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
