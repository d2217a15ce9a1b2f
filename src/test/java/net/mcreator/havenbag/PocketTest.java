/*
 * Drives bag entry and exit on the shared server from TestHost. Each test takes fresh ground, a
 * new player and a newly placed bag, and moves them with stepOn, direct block calls or
 * collideInside. It then checks whether the entity ends up in overworld() or haven(), along with
 * its coordinates, chat messages and the saved return and pocket data. roomX and roomZ turn a
 * pocket UUID into the room corner the asserts expect: entry lands at the corner plus 7.5 on y
 * 107, and the room's structure sits at y 100.
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.init.HavenbagModItems;
import net.mcreator.havenbag.procedures.BagBlockEntityWalksOnTheBlockProcedure;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2514;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class PocketTest {
	/**
	 * Masking keeps the low 31 bits of the high half, so the value is never negative, and modulo
	 * 1000000 gives 0 to 999999; for example 1234567 (0x12D687) survives the mask and gives
	 * 234567.
	 */
	private static int roomX(UUID pocket) {
		return (int) ((pocket.getMostSignificantBits() & 0x7FFFFFFF) % 1000000);
	}

	/**
	 * Same as roomX, but taken from the low half of the UUID.
	 */
	private static int roomZ(UUID pocket) {
		return (int) ((pocket.getLeastSignificantBits() & 0x7FFFFFFF) % 1000000);
	}

	/**
	 * Casts whatever method_8321 gives for pos to WhiteBagBlockBlockEntity, so it suits only
	 * positions where a white bag was placed.
	 */
	private static WhiteBagBlockBlockEntity bag(class_2338 pos) {
		return (WhiteBagBlockBlockEntity) TestHost.overworld().method_8321(pos);
	}

	@Test
	void ownerSteppingOnTheBagEntersItsPocketRoomAndTheReturnPointIsSaved() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Enterer", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		UUID pocket = bag(bag).getPocketUUID();

		// The bag stands at ground plus one (y 65), so stepOn puts the owner on y 66 at the centre
		// of its top, keeping the yaw 180 set by player().
		TestHost.stepOn(owner, TestHost.overworld(), bag);
		assertSame(TestHost.haven(), owner.method_73183());
		assertEquals(roomX(pocket) + 7.5, owner.method_23317());
		assertEquals(107, owner.method_23318());
		assertEquals(roomZ(pocket) + 7.5, owner.method_23321());
		// The return point is where the owner stood when stepping on: bag x + 0.5, y 66, bag z +
		// 0.5, yaw 180, pitch 0.
		assertArrayEquals(new double[]{bag.method_10263() + 0.5, 66, bag.method_10260() + 0.5, 180, 0}, BagBlockEntityWalksOnTheBlockProcedure.getBagReturnPosition(owner.method_5667(), "white"));
		assertEquals("minecraft:overworld", BagBlockEntityWalksOnTheBlockProcedure.getBagReturnDimension(owner.method_5667(), "white"));
		assertTrue(TestHost.messages(owner).contains("§6✨ Entering Haven Dimension..."));
		assertFalse(TestHost.messages(owner).stream().anyMatch(m -> m.startsWith("§eWarning")), "entering through the bag is no external entry");
	}

	@Test
	void aPocketRoomIsBuiltOnceAndNotAgainAfterARestart() throws Exception {
		// Builds a minimal structure: a palette whose only entry is minecraft:stone, and one block
		// using palette state 0 whose pos list holds three equal entries.
		class_2487 stone = new class_2487();
		stone.method_10582("Name", "minecraft:stone");
		class_2499 corner = new class_2499();
		for (int i = 0; i < 3; i++)
			corner.add(new class_2514((byte) 3, 0));
		class_2487 block = new class_2487();
		block.method_10566("pos", corner);
		block.method_10569("state", 0);
		class_2499 palette = new class_2499();
		palette.add(stone);
		class_2499 blocks = new class_2499();
		blocks.add(block);
		class_2487 room = new class_2487();
		room.method_10566("palette", palette);
		room.method_10566("blocks", blocks);
		// The resources folder must be a plain directory so that getResource gives a file URI, and
		// the file has to exist before the first brown bag is entered below.
		class_2507.writeCompressed(room, Path.of(PocketTest.class.getResource("/data").toURI()).resolve("havenbag/structure/brownhaven.nbt"));

		class_2338 ground = TestHost.ground();
		class_3222 builder = TestHost.player("Builder", ground);
		class_2338 bag = TestHost.placeBag(builder, HavenbagModItems.HAVEN_BAG_BROWN, ground);
		UUID pocket = ((BrownBagBlockBlockEntity) TestHost.overworld().method_8321(bag)).getPocketUUID();
		TestHost.stepOn(builder, TestHost.overworld(), bag);
		// Stone at (roomX, 100, roomZ) shows the structure was built for this pocket.
		assertSame(class_2246.field_10340, TestHost.haven().method_8320(new class_2338(roomX(pocket), 100, roomZ(pocket))).getBlock());
		assertTrue(HavenPocketSavedData.get(TestHost.haven()).isStructurePlaced(pocket));

		class_2338 ground2 = TestHost.ground();
		class_3222 returner = TestHost.player("Returner", ground2);
		class_2338 bag2 = TestHost.placeBag(returner, HavenbagModItems.HAVEN_BAG_BROWN, ground2);
		UUID built = ((BrownBagBlockBlockEntity) TestHost.overworld().method_8321(bag2)).getPocketUUID();
		// Marking the pocket as built before anyone enters gives the state a restart would leave,
		// so entry must not build again and the corner that would hold stone stays empty.
		HavenPocketSavedData.get(TestHost.haven()).markStructurePlaced(built);
		TestHost.stepOn(returner, TestHost.overworld(), bag2);
		assertSame(TestHost.haven(), returner.method_73183());
		assertTrue(TestHost.haven().method_8320(new class_2338(roomX(built), 100, roomZ(built))).method_26215(), "a room built in an earlier run keeps what its owner changed");
	}

	@Test
	void lockDistanceAndCooldownRulesKeepPlayersOut() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Locker", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);

		class_3222 guest = TestHost.player("Guest", ground);
		TestHost.stepOn(guest, TestHost.overworld(), bag);
		assertSame(TestHost.overworld(), guest.method_73183());
		assertTrue(TestHost.messages(guest).contains("§c🔒 This Haven Bag is locked! The owner must remove the lead to grant access."));

		// Places the owner 0.8 blocks off the bag centre on x (x + 1.3 instead of x + 0.5) and
		// calls method_9591 directly, because stepOn would recentre the owner.
		owner.setPosition(bag.method_10263() + 1.3, 66, bag.method_10260() + 0.5, 0, 0);
		class_2680 state = TestHost.overworld().method_8320(bag);
		state.getBlock().method_9591(TestHost.overworld(), bag, state, owner);
		assertSame(TestHost.overworld(), owner.method_73183());
		assertTrue(TestHost.messages(owner).contains("§cToo far from bag center - move closer to teleport."));

		// Per the assert, the refused too-far attempt already started the cooldown, so even a
		// centred step right after leaves the owner outside.
		TestHost.stepOn(owner, TestHost.overworld(), bag);
		assertSame(TestHost.overworld(), owner.method_73183(), "a second try within the cooldown does nothing");

		// Emptying slot 4 with method_5447 removes what kept the guest out, which the guest's
		// message calls the lead.
		bag(bag).method_5447(4, class_1799.field_8037);
		class_3222 friend = TestHost.player("Friend", ground);
		TestHost.stepOn(friend, TestHost.overworld(), bag);
		assertSame(TestHost.haven(), friend.method_73183(), "without the lead other players may enter");
	}

	@Test
	void otherEntitiesEnterOnlyWhenTheBagAllowsThem() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("PigKeeper", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		class_1297 pig = new class_1297(class_1299.PIG, TestHost.overworld());
		TestHost.overworld().method_8649(pig);

		TestHost.stepOn(pig, TestHost.overworld(), bag);
		assertSame(TestHost.overworld(), pig.method_73183());
		// Emptying slot 5 lets other entities in; the pig then lands at the same x offset as
		// players.
		bag(bag).method_5447(5, class_1799.field_8037);
		TestHost.stepOn(pig, TestHost.overworld(), bag);
		assertSame(TestHost.haven(), pig.method_73183());
		assertEquals(roomX(bag(bag).getPocketUUID()) + 7.5, pig.method_23317());
		assertTrue(HavenTeleportSafety.hasEntryFallImmunity(pig));
	}

	@Test
	void teleportOutTakesThePlayerBackBesideTheBag() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Leaver", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		// Stone at bag z - 1, level with the bag, gives the spot north of it solid ground, so the
		// exit lands on bag z - 0.5, y 66.
		TestHost.overworld().method_8652(bag.method_10069(0, 0, -1), class_2246.field_10340.method_9564(), 3);
		TestHost.stepOn(owner, TestHost.overworld(), bag);

		// A TELEPORT_OUT block where the owner stands in the haven; collideInside then makes the
		// owner touch it.
		TestHost.haven().method_8652(owner.method_24515(), HavenbagModBlocks.TELEPORT_OUT.method_9564(), 3);
		owner.collideInside();
		assertSame(TestHost.overworld(), owner.method_73183());
		assertEquals(bag.method_10263() + 0.5, owner.method_23317());
		assertEquals(66, owner.method_23318());
		assertEquals(bag.method_10260() - 0.5, owner.method_23321(), "the free spot with solid ground below");
		assertTrue(TestHost.messages(owner).contains("§aReturned to your white bag!"));
	}

	@Test
	void teleportOutWithoutAKnownPocketOrReturnPointGivesTheErrorMessages() {
		class_3222 lost = TestHost.player("Lost", TestHost.ground());
		// Negative coordinates are never a room corner, since roomX and roomZ run from 0 to
		// 999999, so no pocket matches here.
		lost.method_48105(TestHost.haven(), -5000.5, 100, -5000.5, Set.of(), 0, 0, true);
		TestHost.haven().method_8652(lost.method_24515(), HavenbagModBlocks.TELEPORT_OUT.method_9564(), 3);
		lost.collideInside();
		assertTrue(TestHost.messages(lost).contains("§cError: Could not determine which bag you're in!"));

		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Host", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		TestHost.stepOn(owner, TestHost.overworld(), bag);
		class_3222 intruder = TestHost.player("Intruder", ground);
		// Moving the intruder straight into the owner's room, not through the bag, triggers the
		// warning and leaves the intruder with no return point.
		intruder.method_48105(TestHost.haven(), owner.method_23317(), owner.method_23318(), owner.method_23321(), Set.of(), 0, 0, true);
		assertTrue(TestHost.messages(intruder).contains("§eWarning: You entered this bag without using it normally first. Exit may not work properly!"));
		TestHost.haven().method_8652(intruder.method_24515(), HavenbagModBlocks.TELEPORT_OUT.method_9564(), 3);
		intruder.collideInside();
		assertSame(TestHost.haven(), intruder.method_73183());
		assertTrue(TestHost.messages(intruder).contains("§cNo return location found for this white bag! You need to enter it normally first."));
	}

	@Test
	void landingRightAfterEnteringAPocketDealsNoFallDamage() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Faller", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		TestHost.stepOn(owner, TestHost.overworld(), bag);
		// field_6017 is set to 10 right after entry; the entry immunity keeps health at 20 and
		// resets the value to 0.
		owner.field_6017 = 10;
		owner.checkFallDamage(0, true, class_2246.field_10340.method_9564(), owner.method_24515().method_10074());
		assertEquals(20.0F, owner.getHealth());
		assertEquals(0, owner.field_6017);

		class_3222 other = TestHost.player("Jumper", ground);
		// Without entry, the same value costs 7 health (20 down to 13), which shows the check
		// above does exercise the damage path.
		other.field_6017 = 10;
		other.checkFallDamage(0, true, class_2246.field_10340.method_9564(), ground);
		assertEquals(13.0F, other.getHealth());
	}

	@Test
	void bouncyExitAndLeatherBlocksClearFallDistance() {
		// Each block gets its own fresh ground and a new pig; block.toString() names the block
		// that failed.
		for (class_2248 block : new class_2248[]{HavenbagModBlocks.BOUNCY_EXIT_RED, HavenbagModBlocks.BROWN_LEATHER_BLOCK}) {
			class_2338 pos = TestHost.ground();
			TestHost.overworld().method_8652(pos, block.method_9564(), 3);
			class_1297 pig = new class_1297(class_1299.PIG, TestHost.overworld());
			TestHost.overworld().method_8649(pig);
			pig.field_6017 = 6;
			TestHost.stepOn(pig, TestHost.overworld(), pos);
			assertEquals(0, pig.field_6017, block.toString());
		}
	}
}
