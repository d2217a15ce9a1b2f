/*
 * Adds this mod's items and blocks to existing creative tabs through Fabric's item group events.
 * load() registers one callback per tab, and each callback appends entries in the written order
 * when that tab's contents are built. Blocks are added through method_8389() as their item form,
 * and items are added directly. Nothing is added unless load() has been called during mod setup,
 * and it must run only once, since each call registers a further set of callbacks.
 */
package net.mcreator.havenbag.init;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_7706;

public class HavenbagModTabs {
	public static void load() {
		// The entries in this callback appear in this tab in the order written. The gems come
		// first, then the bouncy exits, then the bags in a different colour order from the exits.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(tabData -> {
			tabData.method_45421(HavenbagModItems.GARDENHAVENGEM);
			tabData.method_45421(HavenbagModItems.DECOHAVENGEM);
			tabData.method_45421(HavenbagModItems.MERCHANTHAVENGEM);
			tabData.method_45421(HavenbagModItems.CRAFTYHAVENGEM);
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_GREEN.method_8389());
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_YELLOW.method_8389());
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_WHITE.method_8389());
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_BROWN.method_8389());
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_RED.method_8389());
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_BLUE.method_8389());
			tabData.method_45421(HavenbagModBlocks.BOUNCY_EXIT_BLACK.method_8389());
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_BLACK);
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_BLUE);
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_BROWN);
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_GREEN);
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_RED);
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_WHITE);
			tabData.method_45421(HavenbagModItems.HAVEN_BAG_YELLOW);
			tabData.method_45421(HavenbagModBlocks.TELEPORT_OUT.method_8389());
		});
		// This tab gets only the base gem.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(tabData -> {
			tabData.method_45421(HavenbagModItems.BASEGEM);
		});
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(tabData -> {
			tabData.method_45421(HavenbagModBlocks.WHITE_LEATHER_BLOCK.method_8389());
			tabData.method_45421(HavenbagModBlocks.BLACK_LEATHER_BLOCK.method_8389());
			tabData.method_45421(HavenbagModBlocks.RED_LEATHER_BLOCK.method_8389());
			tabData.method_45421(HavenbagModBlocks.BROWN_LEATHER_BLOCK.method_8389());
			tabData.method_45421(HavenbagModBlocks.GREEN_LEATHER_BLOCK.method_8389());
			tabData.method_45421(HavenbagModBlocks.YELLOW_LEATHER_BLOCK.method_8389());
			tabData.method_45421(HavenbagModBlocks.BLUE_LEATHER_BLOCK.method_8389());
		});
		// BLUE_LEATHER_BLOCK is also added to the field_40195 tab above, so it is listed in two
		// tabs.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41059).register(tabData -> {
			tabData.method_45421(HavenbagModBlocks.BLUE_LEATHER_BLOCK.method_8389());
		});
	}
}
