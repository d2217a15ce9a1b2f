// Stand-in for Minecraft's ItemGroups: the tab keys the mod fills, and filling a tab.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_7706 {
	public static final class_5321<class_1761> field_40195 = key("building_blocks");
	public static final class_5321<class_1761> field_40197 = key("functional_blocks");
	public static final class_5321<class_1761> field_41059 = key("tools_and_utilities");
	public static final class_5321<class_1761> field_41062 = key("ingredients");

	private class_7706() {
	}

	private static class_5321<class_1761> key(String name) {
		return class_5321.method_29179(class_7924.field_44688, class_2960.method_60654(name));
	}

	/** Fills a tab: the stand-in's own tabs are empty, so it holds what the mods add. */
	public static List<class_1799> fill(class_5321<class_1761> key) {
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
		return entries.getStacks();
	}
}
