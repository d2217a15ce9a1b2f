/*
 * Runs the whereismybag command through method_3734's executeWithPrefix, either as a player or as
 * a source that collects reply text, then compares the replies line by line. It covers the listing
 * format and bag status, dropping records whose bag is gone, the operator rule for naming another
 * player, and input the dispatcher's own parse would reject.
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.havenbag.init.HavenbagModItems;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class WhereIsMyBagTest {
	/**
	 * The command is passed both with and without the leading slash, and both forms are expected
	 * to run.
	 */
	private static void run(class_2168 source, String command) {
		TestHost.server().method_3734().executeWithPrefix(source, command);
	}

	/**
	 * Formats a position as the listing prints it, e.g. [2000, 65, 500] for a bag on the second
	 * ground spot.
	 */
	private static String coordinates(class_2338 pos) {
		return "[" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + "]";
	}

	@Test
	void playerSeesEachPlacedBagWithColourDimensionPositionAndForeignStatus() {
		class_2338 ground = TestHost.ground();
		class_3222 player = TestHost.player("Finder", ground);
		class_2338 white = TestHost.placeBag(player, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		class_2338 ground2 = TestHost.ground();
		class_2338 blue = TestHost.placeBag(player, HavenbagModItems.HAVEN_BAG_BLUE, ground2);
		// The blue bag is overwritten with field_10124 and the neighbour places a red bag on the
		// same ground, so the spot named by the blue record now holds another player's bag.
		TestHost.overworld().method_8652(blue, class_2246.field_10124.method_9564(), 3);
		class_3222 neighbour = TestHost.player("Neighbour", ground2);
		TestHost.placeBag(neighbour, HavenbagModItems.HAVEN_BAG_RED, ground2);

		run(player.getCommandSource(), "/whereismybag");
		List<String> lines = TestHost.messages(player);
		// Indices 0 to 4 are the header, white bag, separator, blue bag and separator, with the
		// bags in placement order.
		assertEquals("§6--- /whereismybag placed bags for player: \"" + player.method_5477().getString() + "\" ---§r", lines.get(0));
		assertEquals("§7- §fWhite Bag§r: §dminecraft:overworld§r §a" + coordinates(white) + "§r", lines.get(1));
		assertEquals("§7- §9Blue Bag§r: §dminecraft:overworld§r §a" + coordinates(blue) + "§r §8[present_owned_by_other]§r", lines.get(3));
		assertEquals(5, lines.size(), "one header, then each bag with its separator");
	}

	@Test
	void aRecordWhoseBagIsGoneIsDroppedAndNotListed() {
		class_2338 ground = TestHost.ground();
		class_3222 player = TestHost.player("Forgetful", ground);
		class_2338 bag = TestHost.placeBag(player, HavenbagModItems.HAVEN_BAG_GREEN, ground);
		// With nothing put back, the record points at no bag, so the command removes it from the
		// saved data instead of listing it.
		TestHost.overworld().method_8652(bag, class_2246.field_10124.method_9564(), 3);

		run(player.getCommandSource(), "whereismybag");
		assertEquals(List.of("§6--- /whereismybag placed bags for player: \"" + player.method_5477().getString() + "\" ---§r"), TestHost.messages(player));
		assertTrue(ReturnLocationSavedData.get(TestHost.overworld()).getPlacedBagsForOwner(player.method_5667()).isEmpty());
	}

	@Test
	void namedPlayerOnlyForOperatorsUnknownNameAndConsoleWithoutPlayer() {
		class_2338 ground = TestHost.ground();
		class_3222 asker = TestHost.player("Asker", ground);
		class_3222 target = TestHost.player("Target", ground);
		TestHost.placeBag(target, HavenbagModItems.HAVEN_BAG_BLACK, ground);

		// The name is lowercased, so the lookup must ignore case, while the header still shows the
		// player's own spelling; index 0 holds the earlier refusal.
		run(asker.getCommandSource(), "whereismybag " + target.method_5477().getString().toLowerCase());
		assertEquals(List.of("You do not have permission to see another player's bags."), TestHost.messages(asker));
		TestHost.server().method_3760().addOperator(asker);
		run(asker.getCommandSource(), "whereismybag " + target.method_5477().getString().toLowerCase());
		assertTrue(TestHost.messages(asker).get(1).contains("\"" + target.method_5477().getString() + "\""));
		assertTrue(TestHost.messages(asker).get(2).contains("Black Bag"));

		List<String> console = new ArrayList<>();
		class_2168 source = new class_2168(TestHost.server(), TestHost.overworld(), null, text -> console.add(text.getString()));
		run(source, "whereismybag Nobody");
		run(source, "whereismybag");
		assertEquals(List.of("Player not found or not online: Nobody", "This command must be run by a player or specify a player name."), console);
	}

	@Test
	void rawInputReachesTheModsListenerAndTheDispatchersRunIsSkipped() {
		List<String> console = new ArrayList<>();
		class_2168 source = new class_2168(TestHost.server(), TestHost.overworld(), null, text -> console.add(text.getString()));
		// The dispatcher's parse stops at "extra", yet only the player-not-found reply comes back,
		// so the mod must handle the raw input and the dispatcher's run must add no error.
		run(source, "whereismybag Nobody extra words");
		assertEquals(List.of("Player not found or not online: Nobody"), console, "the dispatcher alone would reject the extra words");
		// An unknown command must give exactly one more reply, and it is not the mod's.
		run(source, "unknowncommand");
		assertFalse(console.get(1).startsWith("Player"));
		assertEquals(2, console.size());
	}
}
