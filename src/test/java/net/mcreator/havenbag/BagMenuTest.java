/*
 * Tests for the bag menu and its screen. Placed bags open a menu whose first six slots are the
 * block entity itself, while a bag item used in the air opens four slots that are saved into the
 * item's custom data. The tests cover who may open a bag, how a gem put into a slot is checked,
 * applied once and remembered per colour, and where BagGUIScreen draws the panel, ghost items,
 * highlights and labels.
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.havenbag.block.entity.GreenBagBlockBlockEntity;
import net.mcreator.havenbag.client.gui.BagGUIScreen;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.init.HavenbagModItems;
import net.mcreator.havenbag.world.inventory.BagGUIMenu;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class BagMenuTest {
	/**
	 * Simulates a right click on the top face of the bag block; the hit position is null because
	 * the tests only use the block position and face.
	 */
	private static void useBag(class_3222 player, class_2338 bag) {
		player.interactionManager.interactBlock(class_1268.field_5808, new class_3965(null, class_2350.field_11036, bag, false));
	}

	@Test
	void ownerOpensTheBagsSixSlotsAndOthersAreWarned() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("BagOwner", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_GREEN, ground);
		GreenBagBlockBlockEntity entity = (GreenBagBlockBlockEntity) TestHost.overworld().method_8321(bag);

		useBag(owner, bag);
		BagGUIMenu menu = assertInstanceOf(BagGUIMenu.class, owner.field_7512);
		// The first six menu slots must share the block entity as their container, so changes in
		// the menu are changes to the placed bag.
		for (int slot = 0; slot < 6; slot++)
			assertSame(entity, menu.method_7611(slot).inventory);
		// Six bag slots plus 27 main inventory slots and 9 hotbar slots.
		assertEquals(6 + 36, menu.slots.size());

		class_3222 stranger = TestHost.player("Stranger", ground);
		useBag(stranger, bag);
		// A stranger gets no menu at all, only the one warning message.
		assertNull(stranger.field_7512);
		assertEquals(List.of("§c⚠ This Haven Bag belongs to another player! Only the owner can access the inventory."), TestHost.messages(stranger));
	}

	@Test
	void aBagWithNoOwnerOpensForAnyone() {
		class_2338 ground = TestHost.ground();
		class_2338 bag = ground.method_10069(0, 1, 0);
		// A bag block set directly has no owner, so any player may open it.
		TestHost.overworld().method_8652(bag, HavenbagModBlocks.RED_BAG_BLOCK.method_9564(), 3);
		class_3222 passerby = TestHost.player("Passerby", ground);
		useBag(passerby, bag);
		assertSame(TestHost.overworld().method_8321(bag), assertInstanceOf(BagGUIMenu.class, passerby.field_7512).method_7611(0).inventory);
	}

	@Test
	void gemInTheMenuIsConsumedOnceTellsTheOwnerAndIsRememberedPerColour() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("GemOwner", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_GREEN, ground);
		GreenBagBlockBlockEntity entity = (GreenBagBlockBlockEntity) TestHost.overworld().method_8321(bag);
		useBag(owner, bag);
		// A rejected insert returns false, consumes nothing and sends no message, as checked over
		// the next three lines.
		assertFalse(owner.field_7512.method_7611(0).insert(new class_1799(class_1802.field_8276)), "a gem slot takes only its gem");
		assertFalse(owner.field_7512.method_7611(1).insert(new class_1799(HavenbagModItems.MERCHANTHAVENGEM)));
		assertFalse(entity.hasConsumedGem("merchant"));
		assertTrue(TestHost.messages(owner).isEmpty());

		assertTrue(owner.field_7512.method_7611(0).insert(new class_1799(HavenbagModItems.MERCHANTHAVENGEM)));
		// Setting the same gem a second time must not apply it again: the owner still receives
		// only one message.
		owner.field_7512.method_7611(0).setStack(new class_1799(HavenbagModItems.MERCHANTHAVENGEM));
		assertTrue(entity.hasConsumedGem("merchant"));
		assertEquals(List.of("§6✓ Merchant Gem applied successfully! Base has been expanded!"), TestHost.messages(owner));
		// The unlock is kept per owner and per colour, so the green bag's merchant gem does not
		// unlock merchant for red.
		assertTrue(HavenBagGemPersistence.isGemUnlocked(owner, "green", "merchant"));
		assertFalse(HavenBagGemPersistence.isGemUnlocked(owner, "red", "merchant"));
		assertEquals("merchant", HavenBagGemPersistence.getUnlockedGemsString(owner, "green"));
	}

	@Test
	void bagItemUsedInTheAirOpensFourSlotsSavedInTheItem() {
		class_3222 player = TestHost.player("AirUser", TestHost.ground());
		class_1799 bagItem = new class_1799(HavenbagModItems.HAVEN_BAG_RED);
		player.getInventory().setStack(class_1268.field_5808, bagItem);
		player.interactionManager.interactItem(class_1268.field_5808);
		BagGUIMenu menu = assertInstanceOf(BagGUIMenu.class, player.field_7512);
		// Four bag slots plus the player's 36 slots.
		assertEquals(4 + 36, menu.slots.size());
		menu.method_7611(2).setStack(new class_1799(HavenbagModItems.CRAFTYHAVENGEM));
		// A change in the item menu is written back at once as a list of four entries under
		// "inventory_haven_bag_red".
		assertEquals(4, bagItem.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10554("inventory_haven_bag_red").orElseThrow().size());

		// Clearing the open menu and using the item again builds a new menu from what the item has
		// saved, so slot 2 keeps the crafty gem.
		player.field_7512 = null;
		player.interactionManager.interactItem(class_1268.field_5808);
		assertSame(HavenbagModItems.CRAFTYHAVENGEM, player.field_7512.method_7611(2).method_7677().method_7909());
		assertTrue(player.field_7512.method_7611(0).method_7677().method_7960());
	}

	@Test
	void bagItemsMenuKeepsTheOwnerAndPocketBesideItsSlots() {
		for (class_1792 bagItem : List.of(HavenbagModItems.HAVEN_BAG_BLUE, HavenbagModItems.HAVEN_BAG_YELLOW)) {
			class_3222 player = TestHost.player("Carrier", TestHost.ground());
			class_1799 stack = new class_1799(bagItem);
			player.craft(stack);
			player.getInventory().setStack(class_1268.field_5808, stack);
			player.interactionManager.interactItem(class_1268.field_5808);
			player.field_7512.method_7611(1).insert(new class_1799(HavenbagModItems.DECOHAVENGEM));
			class_2487 tag = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
			// Saving the slots must not drop the owner and pocket keys that crafting wrote into
			// the same custom data.
			assertEquals(player.method_5477().getString(), tag.method_10558("OwnerName").orElseThrow(), bagItem.toString());
			assertTrue(tag.method_10545("PocketUUIDMost") && tag.method_10545("OwnerUUIDLeast"), bagItem.toString());
			// The list key is built from the item's text form without its namespace; for example
			// "havenbag:haven_bag_blue" gives "inventory_haven_bag_blue".
			assertEquals(4, tag.method_10554("inventory_" + bagItem.toString().substring("havenbag:".length())).orElseThrow().size());
		}
	}

	@Test
	void screenDrawsBackgroundGhostItemsInEmptySlotsAndLabels() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Viewer", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_GREEN, ground);
		useBag(owner, bag);
		owner.field_7512.method_7611(1).setStack(new class_1799(HavenbagModItems.DECOHAVENGEM));
		BagGUIScreen screen = (BagGUIScreen) class_3929.open(owner.field_7512, owner.getInventory(), class_2561.method_43470("Haven Bag"));
		// A 376 by 266 screen centres the 176 by 166 panel at (376 - 176) / 2 = 100 and (266 -
		// 166) / 2 = 50.
		screen.field_22789 = 376;
		screen.field_22790 = 266;
		screen.method_25426();
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0);

		List<String> draws = context.draws;
		assertTrue(draws.contains("texture havenbag:textures/screens/bag_gui.png at 100,50 size 176x166"), draws.toString());
		// Ghost items sit at the panel corner plus the slot offsets; for example slot 0 at offset
		// 22,29 is drawn at 122,79.
		assertTrue(draws.contains("item havenbag:merchanthavengem at 122,79"));
		// The highlight over an empty gem slot covers the 16 by 16 item area, from 122,79 to
		// 138,95.
		assertTrue(draws.contains("fill 122,79 to 138,95 colour 99ffffff"));
		assertTrue(draws.contains("item havenbag:craftyhavengem at 122,100"));
		assertTrue(draws.contains("item havenbag:gardenhavengem at 143,100"));
		assertFalse(draws.contains("fill 143,79 to 159,95 colour 99ffffff"), "no ghost over the filled deco slot");
		assertTrue(draws.contains("item havenbag:decohavengem at 143,79"));
		// The lead and string slots at offset 142 would put any fill at x = 242, but placement
		// filled both slots, so no such fill appears.
		assertFalse(draws.stream().anyMatch(d -> d.startsWith("fill 242,")), "lead and string slots are filled");
		assertTrue(draws.contains("text gui.havenbag.bag_gui.label_bag_lock at 180,83"));
		assertTrue(draws.contains("text gui.havenbag.bag_gui.label_haven_bag_menu at 106,57"));
		assertTrue(draws.contains("text gui.havenbag.bag_gui.label_mob_lock at 195,104"));
	}
}
