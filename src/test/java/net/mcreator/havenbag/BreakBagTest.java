/*
 * Tests for breaking a placed bag. Breaking it drops the bag item, which carries the pocket,
 * owner, owner name, applied gems, lead count and the stored slots in its custom data, and placing
 * that item again restores them. A gem taken out through the menu stays applied but is not stored,
 * and a player other than the owner cannot break the bag.
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.init.HavenbagModItems;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class BreakBagTest {
	/**
	 * Returns the stack of the first item entity standing at the given position, and throws if no
	 * item was dropped there.
	 */
	private static class_1799 droppedAt(class_2338 pos) {
		return TestHost.overworld().getEntities().stream()
				.filter(e -> e instanceof class_1542 && e.method_24515().equals(pos))
				.map(e -> ((class_1542) e).getStack()).findFirst().orElseThrow();
	}

	@Test
	void brokenBagDropsItsItemWithAllItsDataAndPlacingItRestoresThem() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Breaker", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_BROWN, ground);
		BrownBagBlockBlockEntity entity = (BrownBagBlockBlockEntity) TestHost.overworld().method_8321(bag);
		UUID pocket = entity.getPocketUUID();
		// Setting slot 1 directly also applies the deco gem, which ConsumedGems then records.
		entity.method_5447(1, new class_1799(HavenbagModItems.DECOHAVENGEM));
		entity.method_5447(4, new class_1799(class_1802.field_8719, 3));

		// The owner's break succeeds and leaves air where the bag was.
		assertTrue(owner.interactionManager.destroyBlock(bag));
		assertTrue(TestHost.overworld().method_8320(bag).method_26215());
		class_1799 drop = droppedAt(bag);
		assertSame(HavenbagModItems.HAVEN_BAG_BROWN, drop.method_7909());
		class_2487 tag = drop.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		assertEquals(pocket, new UUID(tag.method_10537("PocketUUIDMost").orElseThrow(), tag.method_10537("PocketUUIDLeast").orElseThrow()));
		assertEquals(owner.method_5667(), new UUID(tag.method_10537("OwnerUUIDMost").orElseThrow(), tag.method_10537("OwnerUUIDLeast").orElseThrow()));
		assertEquals(owner.method_5477().getString(), tag.method_10558("OwnerName").orElseThrow());
		assertEquals("deco", tag.method_10558("ConsumedGems").orElseThrow());
		assertEquals(3, tag.method_10550("LeadCount").orElseThrow());
		// StoredGems holds one entry for each of the bag's six slots.
		assertEquals(6, tag.method_10554("StoredGems").orElseThrow().size());

		TestHost.useOnTop(owner, drop, ground);
		BrownBagBlockBlockEntity placed = (BrownBagBlockBlockEntity) TestHost.overworld().method_8321(bag);
		assertEquals(pocket, placed.getPocketUUID());
		assertEquals(owner.method_5667(), placed.getOwnerUUID());
		assertSame(HavenbagModItems.DECOHAVENGEM, placed.method_5438(1).method_7909());
		// The three leads from slot 4 come back as a count of three after the item is placed
		// again.
		assertEquals(3, placed.method_5438(4).method_7947());
		assertTrue(placed.hasConsumedGem("deco"));
		// Only the gem that was actually applied is restored as consumed.
		assertFalse(placed.hasConsumedGem("merchant"));
	}

	@Test
	void aGemTakenOutThroughTheMenuIsNotSavedIntoTheDroppedBag() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Taker", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_BLACK, ground);
		owner.interactionManager.interactBlock(class_1268.field_5808, new class_3965(null, class_2350.field_11036, bag, false));
		owner.field_7512.method_7611(1).insert(new class_1799(HavenbagModItems.DECOHAVENGEM));
		// Taking the gem out again through the menu leaves slot 1 empty before the bag is broken.
		assertSame(HavenbagModItems.DECOHAVENGEM, owner.field_7512.method_7611(1).method_7671(1).method_7909());

		assertTrue(owner.interactionManager.destroyBlock(bag));
		class_2487 tag = droppedAt(bag).method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		// The empty slot 1 is stored as an empty entry, so the gem cannot be duplicated by
		// breaking the bag.
		assertTrue(tag.method_10554("StoredGems").orElseThrow().method_10602(1).orElseThrow().method_33133());
		assertEquals("deco", tag.method_10558("ConsumedGems").orElseThrow(), "the gem stays applied");
	}

	@Test
	void onlyTheOwnerCanBreakABag() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Keeper", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_YELLOW, ground);
		class_3222 thief = TestHost.player("Thief", ground);

		// A failed break leaves the block in place and sends the thief a single message.
		assertFalse(thief.interactionManager.destroyBlock(bag));
		assertSame(HavenbagModBlocks.YELLOW_BAG_BLOCK, TestHost.overworld().method_8320(bag).getBlock());
		assertEquals(List.of("§c🔒 This Haven Bag can only be broken by its owner."), TestHost.messages(thief));

		assertTrue(owner.interactionManager.destroyBlock(bag));
		assertInstanceOf(class_1799.class, droppedAt(bag));
	}
}
