// Stand-in for Minecraft's LootableContainerBlockEntity: a container that may name a loot table to
// fill it when first opened.
package net.minecraft;

public abstract class class_2621 extends class_2624 {
	protected class_5321<class_52> lootTable;

	protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
		super(type, pos, state);
	}

	protected boolean method_54871(class_11368 view) {
		lootTable = view.tag.method_10558("LootTable").map(id -> class_5321.method_29179(class_7924.field_50079, class_2960.method_60654(id))).orElse(null);
		return lootTable != null;
	}

	protected boolean method_54872(class_11372 view) {
		if (lootTable == null)
			return false;
		view.tag.method_10582("LootTable", lootTable.method_29177().toString());
		return true;
	}

	public void method_54873(class_1657 player) {
		if (lootTable == null || !(field_11863 instanceof class_3218 world))
			return;
		class_52 table = world.method_8503().getLootTable(lootTable);
		lootTable = null;
		if (table != null) {
			// Fills slots in order from 0 and drops what does not fit, whereas Minecraft scatters
			// loot over random empty slots.
			int slot = 0;
			for (class_1799 stack : table.generate(world.field_9229))
				if (slot < method_5439())
					method_5447(slot++, stack);
		}
	}
}
