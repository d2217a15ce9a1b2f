/*
 * Starts the mod once through TestHost.server() and checks what that start left behind: the
 * registered ids in the havenbag namespace, the default loot config written into GAME_DIR, and the
 * client parts (render layers, the bag menu's screen and the haven dimension's effects).
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.DimensionRenderingRegistry;
import net.mcreator.havenbag.client.gui.BagGUIScreen;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.init.HavenbagModMenus;
import net.mcreator.havenbag.world.inventory.BagGUIMenu;
import net.minecraft.class_11515;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3929;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void serverStartRegistersTheModsContentAndWritesTheDefaultLootConfig() throws Exception {
		TestHost.server();
		// Requires exactly 23 havenbag ids in field_41175, so adding or removing one means
		// updating this count.
		assertEquals(23, class_7923.field_41175.entries().keySet().stream().filter(id -> id.method_12836().equals("havenbag")).count());
		for (String item : List.of("gardenhavengem", "decohavengem", "merchanthavengem", "craftyhavengem", "basegem", "haven_bag_black", "haven_bag_yellow", "bouncy_exit_green", "white_leather_block", "teleport_out", "derper"))
			assertNotNull(class_7923.field_41178.method_10223(class_2960.method_60655("havenbag", item)), item);
		assertNotNull(class_7923.field_41175.method_10223(class_2960.method_60655("havenbag", "derper")));
		for (String color : List.of("black", "blue", "brown", "green", "red", "white", "yellow"))
			assertNotNull(class_7923.field_41181.method_10223(class_2960.method_60655("havenbag", color + "_bag_block")), color);
		assertNotNull(class_7923.field_41187.method_10223(class_2960.method_60655("havenbag", "bag_gui")));
		assertNotNull(TestHost.haven());

		// server() deletes GAME_DIR before its only start, so this file holds the defaults that
		// start itself wrote.
		JsonObject config = JsonParser.parseString(Files.readString(TestHost.GAME_DIR.resolve("config/havenbag-loot-rates.json"))).getAsJsonObject();
		assertEquals(10.0, config.get("baseGemChancePercent").getAsDouble());
		assertEquals(1.0, config.get("craftyGemChancePercent").getAsDouble());
	}

	@Test
	void clientStartRegistersRenderLayersScreenAndDimensionEffects() {
		TestHost.server();
		assertEquals(class_11515.field_60925, BlockRenderLayerMap.LAYERS.get(HavenbagModBlocks.WHITE_BAG_BLOCK));
		assertEquals(class_11515.field_60925, BlockRenderLayerMap.LAYERS.get(HavenbagModBlocks.TELEPORT_OUT));
		// Requires exactly 8 blocks with a render layer entry, including the two above.
		assertEquals(8, BlockRenderLayerMap.LAYERS.size());
		// Builds the menu with id 1 for a new player's inventory, and class_3929.open, given null
		// as its second argument, must return a BagGUIScreen for it.
		BagGUIMenu menu = HavenbagModMenus.BAG_GUI.create(1, TestHost.player("Client", TestHost.ground()).getInventory());
		assertInstanceOf(BagGUIScreen.class, class_3929.open(menu, null, class_2561.method_43470("Haven Bag")));
		assertNotNull(DimensionRenderingRegistry.getDimensionEffects(class_2960.method_60654("havenbag:haven_dimension")));
		// Only a lower bound, so the menu may gain slots without this failing.
		assertTrue(menu.slots.size() >= 6);
	}
}
