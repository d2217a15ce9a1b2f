/*
 * Tests for the bag items: placing each colour as a block, creative use, packing items into a bag
 * item before placing it, ownership carried by the item, data written when a bag is crafted or
 * held, and the tooltip. Each test builds its own ground and players through TestHost, so one
 * test's placed bags do not touch another's counts. Expected pocket UUIDs are recomputed with
 * md5Pocket and compared against what the block entity or the item reports.
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.havenbag.block.entity.BlueBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.RedBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.init.HavenbagModItems;
import net.mcreator.havenbag.item.HavenBagWhiteItem;
import net.minecraft.class_10712;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2338;
import net.minecraft.class_2383;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class BagItemTest {
	/**
	 * Recomputes the expected pocket UUID from the owner and the upper-case colour name. The MD5
	 * digest of the UTF-8 text "owner:COLOUR" is 16 bytes; the first eight become the most
	 * significant half and the next eight the least significant half.
	 */
	private static UUID md5Pocket(UUID owner, String color) throws Exception {
		ByteBuffer hash = ByteBuffer.wrap(MessageDigest.getInstance("MD5").digest((owner + ":" + color).getBytes(StandardCharsets.UTF_8)));
		return new UUID(hash.getLong(), hash.getLong());
	}

	@Test
	void eachColourPlacesItsBagFacingAwayWithPocketOwnerLeadAndStringAndIsUsedUp() throws Exception {
		// Items and colour names are paired by index, so the two lists must keep the same order
		// and length.
		List<class_1792> items = List.of(HavenbagModItems.HAVEN_BAG_BLACK, HavenbagModItems.HAVEN_BAG_BLUE, HavenbagModItems.HAVEN_BAG_BROWN, HavenbagModItems.HAVEN_BAG_GREEN, HavenbagModItems.HAVEN_BAG_RED, HavenbagModItems.HAVEN_BAG_WHITE, HavenbagModItems.HAVEN_BAG_YELLOW);
		List<String> colors = List.of("BLACK", "BLUE", "BROWN", "GREEN", "RED", "WHITE", "YELLOW");
		for (int i = 0; i < items.size(); i++) {
			class_2338 ground = TestHost.ground();
			// A fresh player each round, so the placed-bag count checked at the end of the loop is
			// 1 every time rather than growing.
			class_3222 player = TestHost.player("Placer", ground);
			class_1799 stack = new class_1799(items.get(i));
			TestHost.useOnTop(player, stack, ground);
			class_2338 bag = ground.method_10069(0, 1, 0);

			// The bag is always set on top of the used block, and its facing property must equal
			// class_2350.field_11035 for every colour.
			assertEquals(class_2350.field_11035, TestHost.overworld().method_8320(bag).method_11654(class_2383.field_11177), colors.get(i));
			Object entity = TestHost.overworld().method_8321(bag);
			// The block entity classes differ per colour, so the getters are reached by reflection
			// rather than through a shared type.
			assertEquals(md5Pocket(player.method_5667(), colors.get(i)), entity.getClass().getMethod("getPocketUUID").invoke(entity), colors.get(i));
			assertEquals(player.method_5667(), entity.getClass().getMethod("getOwnerUUID").invoke(entity));
			class_1263 slots = (class_1263) entity;
			// Slot 4 holds the lead and slot 5 the string, the same layout that BagGUIMenu
			// documents.
			assertSame(class_1802.field_8719, slots.method_5438(4).method_7909(), colors.get(i));
			assertSame(class_1802.field_8276, slots.method_5438(5).method_7909(), colors.get(i));
			// A survival player's stack is used up by placing.
			assertTrue(stack.method_7960(), colors.get(i));
			assertEquals(1, ReturnLocationSavedData.get(TestHost.overworld()).getPlacedBagsForOwner(player.method_5667()).size(), colors.get(i));
		}
	}

	@Test
	void creativePlayerKeepsTheBagAndAnOccupiedSpotPlacesNothing() {
		class_2338 ground = TestHost.ground();
		class_3222 player = TestHost.player("Creative", ground);
		// In creative mode the stack survives placement; the second use below reuses the same
		// stack.
		player.method_31549().creativeMode = true;
		class_1799 stack = new class_1799(HavenbagModItems.HAVEN_BAG_BLUE);
		TestHost.useOnTop(player, stack, ground);
		assertInstanceOf(BlueBagBlockBlockEntity.class, TestHost.overworld().method_8321(ground.method_10069(0, 1, 0)));
		assertFalse(stack.method_7960());

		class_2338 occupied = TestHost.ground();
		// Fills the spot above the second ground block so that no bag can go there.
		TestHost.overworld().method_8652(occupied.method_10069(0, 1, 0), HavenbagModBlocks.TELEPORT_OUT.method_9564(), 3);
		TestHost.useOnTop(player, stack, occupied);
		assertSame(HavenbagModBlocks.TELEPORT_OUT, TestHost.overworld().method_8320(occupied.method_10069(0, 1, 0)).getBlock());
		// The failed placement records nothing, so the owner still has exactly the one bag from
		// the first use.
		assertEquals(1, ReturnLocationSavedData.get(TestHost.overworld()).getPlacedBagsForOwner(player.method_5667()).size());
	}

	@Test
	void itemsPutInTheBagItemGoIntoThePlacedBagOrDropBesideIt() {
		class_2338 ground = TestHost.ground();
		class_3222 player = TestHost.player("Packer", ground);
		class_1799 stack = new class_1799(HavenbagModItems.HAVEN_BAG_RED);
		// Using the bag item in the air opens its four-slot menu, and items go into that menu
		// before the bag is placed.
		player.getInventory().setStack(class_1268.field_5808, stack);
		player.interactionManager.interactItem(class_1268.field_5808);
		player.field_7512.method_7611(2).insert(new class_1799(HavenbagModItems.CRAFTYHAVENGEM));
		// Slot 0 of a placed bag accepts only the merchant gem, so this string cannot move into
		// the block when it is placed.
		player.field_7512.method_7611(0).insert(new class_1799(class_1802.field_8276));

		TestHost.useOnTop(player, stack, ground);
		class_2338 bag = ground.method_10069(0, 1, 0);
		RedBagBlockBlockEntity placed = (RedBagBlockBlockEntity) TestHost.overworld().method_8321(bag);
		assertSame(HavenbagModItems.CRAFTYHAVENGEM, placed.method_5438(2).method_7909());
		// Moving the crafty gem into the placed bag also applies it, which sends the owner the
		// message checked below.
		assertTrue(placed.hasConsumedGem("crafty"));
		assertTrue(TestHost.messages(player).contains("§b✓ Crafty Gem applied successfully! Base has been expanded!"));
		assertTrue(placed.method_5438(0).method_7960(), "slot 0 takes only the merchant gem");
		// The string that could not go into slot 0 is dropped as an item entity at the bag's own
		// position.
		assertTrue(TestHost.overworld().getEntities().stream().anyMatch(e -> e instanceof class_1542 item && e.method_24515().equals(bag) && item.getStack().method_7909() == class_1802.field_8276));
	}

	@Test
	void placingABagItemOwnedBySomeoneElseLeadsToTheOwnersPocket() throws Exception {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Owner", ground);
		class_3222 other = TestHost.player("Other", ground);
		class_1799 stack = new class_1799(HavenbagModItems.HAVEN_BAG_WHITE);
		// Crafting marks the owner on the stack; another player placing it still gets the owner's
		// UUID and the owner's white pocket.
		owner.craft(stack);
		TestHost.useOnTop(other, stack, ground);
		WhiteBagBlockBlockEntity bag = (WhiteBagBlockBlockEntity) TestHost.overworld().method_8321(ground.method_10069(0, 1, 0));
		assertEquals(owner.method_5667(), bag.getOwnerUUID());
		assertEquals(md5Pocket(owner.method_5667(), "WHITE"), bag.getPocketUUID());
	}

	@Test
	void craftingOrHoldingWritesOwnerNameAndPocketAndRestoresUnlockedGems() throws Exception {
		class_3222 crafter = TestHost.player("Crafter", TestHost.ground());
		// Unlocking deco for white before crafting makes the crafted white bag carry "deco" in
		// ConsumedGems.
		HavenBagGemPersistence.unlockGem(crafter, "white", "deco");
		class_1799 crafted = new class_1799(HavenbagModItems.HAVEN_BAG_WHITE);
		crafter.craft(crafted);
		assertEquals(crafter.method_5667(), HavenBagWhiteItem.getOwnerUUID(crafted));
		assertEquals(crafter.method_5477().getString(), HavenBagWhiteItem.getOwnerName(crafted));
		assertEquals(md5Pocket(crafter.method_5667(), "WHITE"), HavenBagWhiteItem.getPocketUUID(crafted));
		assertEquals("deco", crafted.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10558("ConsumedGems").orElseThrow());

		class_3222 holder = TestHost.player("Holder", TestHost.ground());
		class_1799 held = new class_1799(HavenbagModItems.HAVEN_BAG_WHITE);
		holder.getInventory().setStack(class_1268.field_5808, held);
		// A tick while the bag is held writes the holder as owner on a stack that has none.
		holder.tick();
		assertEquals(holder.method_5667(), HavenBagWhiteItem.getOwnerUUID(held));
		holder.tick();
		crafter.getInventory().setStack(class_1268.field_5808, held);
		// The crafter now holds a stack that already has an owner, and the tick does not replace
		// it.
		crafter.tick();
		assertEquals(holder.method_5667(), HavenBagWhiteItem.getOwnerUUID(held), "the first holder stays the owner");
	}

	@Test
	void tooltipShowsDescriptionsAppliedGemsAndOwner() {
		class_1799 stack = new class_1799(HavenbagModItems.HAVEN_BAG_WHITE);
		class_2487 tag = new class_2487();
		UUID owner = UUID.fromString("12345678-aaaa-bbbb-cccc-1234567890ab");
		// The UUID is stored as two longs, the form the bag item reads.
		tag.method_10544("OwnerUUIDMost", owner.getMostSignificantBits());
		tag.method_10544("OwnerUUIDLeast", owner.getLeastSignificantBits());
		// Two of four possible gems give the "2/4" count and one line per gem, in the order
		// listed.
		tag.method_10582("ConsumedGems", "merchant, garden");
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
		List<String> lines = new ArrayList<>();
		stack.method_7909().method_67187(stack, null, class_10712.DEFAULT, text -> lines.add(text.getString()), class_1836.BASIC);
		// With no OwnerName the owner line shows the first eight characters of the UUID text, here
		// "12345678", followed by "...".
		assertEquals(List.of("item.havenbag.haven_bag_white.description_0", "item.havenbag.haven_bag_white.description_1", "item.havenbag.haven_bag_white.description_2",
				"§5✦ Applied Gems: §e2§7/§e4", "  §8• §6Merchant", "  §8• §2Garden", "§6Owner: §e12345678..."), lines);

		// Once an OwnerName is present it replaces the shortened UUID on the last line.
		tag.method_10582("OwnerName", "Alex");
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
		lines.clear();
		stack.method_7909().method_67187(stack, null, class_10712.DEFAULT, text -> lines.add(text.getString()), class_1836.BASIC);
		assertEquals("§6Owner: §eAlex", lines.get(lines.size() - 1));
	}
}
