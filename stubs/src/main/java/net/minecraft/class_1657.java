// Stand-in for Minecraft's PlayerEntity: inventory, abilities, chat messages and the open menu.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

public class class_1657 extends class_1309 {
	private final String name;
	private final class_1661 inventory = new class_1661(this);
	private final class_1656 abilities = new class_1656();
	private int nextSyncId;
	public class_1703 field_7512;
	public final List<class_2561> messages = new ArrayList<>();

	public class_1657(class_1937 world, String name) {
		super(class_1299.PLAYER, world, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
		this.name = name;
	}

	@Override
	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public class_1661 getInventory() {
		return inventory;
	}

	public class_1656 method_31549() {
		return abilities;
	}

	public boolean method_68878() {
		return abilities.creativeMode;
	}

	public class_1799 method_5998(class_1268 hand) {
		return inventory.getStack(hand);
	}

	/**
	 * The overlay flag is ignored here, while in Minecraft it sends the message to the action bar
	 * instead of chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message);
	}

	public OptionalInt method_17355(class_3908 factory) {
		if (factory == null)
			return OptionalInt.empty();
		nextSyncId = nextSyncId % 100 + 1;
		class_1703 menu = factory.createMenu(nextSyncId, inventory, this);
		if (menu == null)
			return OptionalInt.empty();
		field_7512 = menu;
		return OptionalInt.of(nextSyncId);
	}
}
