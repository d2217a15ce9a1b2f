/*
 * Tests for the loot rate config, the gem pools added to chest loot tables, the creative tabs and
 * saved data that survives a restart. The config file under the test game directory is written by
 * hand, then loaded and checked, and it is deleted again after each test so the next one starts
 * from default rates. Restarts are simulated by building a new server on the same world storage
 * and reading the saved data back.
 */
package net.mcreator.havenbag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.mcreator.havenbag.init.HavenbagModItems;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_73;
import net.minecraft.class_77;
import net.minecraft.class_7706;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LootTabsAndSavedDataTest {
	/**
	 * The file that HavenBagLootConfig reads and writes back, in the test game directory.
	 */
	private static final Path CONFIG = TestHost.GAME_DIR.resolve("config/havenbag-loot-rates.json");

	@AfterEach
	void restoreDefaultRates() throws Exception {
		// Deletes the file and reloads so the defaults apply again; without this a test's rates
		// would leak into the next test.
		Files.deleteIfExists(CONFIG);
		HavenBagLootConfig.load();
	}

	private static class_52 table(MinecraftServer server, String id) {
		return server.getLootTable(class_5321.method_29179(class_7924.field_50079, class_2960.method_60654(id)));
	}

	/**
	 * Checks a single-roll pool out of a total weight of 10000. A gem entry comes first unless its
	 * weight is 0, and an empty entry makes up the rest unless the gem takes all of it. For
	 * example a weight of 1250 leaves an empty entry of 8750, and the pool has no other entries.
	 */
	private static void assertPool(class_55 pool, class_1935 gem, int gemWeight) {
		assertEquals(1.0F, pool.rolls().value());
		int index = 0;
		if (gemWeight > 0) {
			class_77 entry = (class_77) pool.entries().get(index++);
			assertSame(gem, entry.item());
			assertEquals(gemWeight, entry.weight());
		}
		if (gemWeight < 10000)
			assertEquals(10000 - gemWeight, ((class_73) pool.entries().get(index++)).weight());
		assertEquals(index, pool.entries().size());
	}

	@Test
	void configIsReadClampedWithDefaultsForMissingValuesAndWrittenBack() throws Exception {
		TestHost.server();
		// Values out of range are clamped, NaN reads as 0, and merchant is missing so it keeps its
		// default of 1.
		Files.writeString(CONFIG, "{\"baseGemChancePercent\": 150, \"gardenGemChancePercent\": -5, \"decoGemChancePercent\": NaN, \"craftyGemChancePercent\": 2.5}");
		HavenBagLootConfig.load();
		HavenBagLootConfig.LootRates rates = HavenBagLootConfig.getRates();
		assertEquals(List.of(100.0, 0.0, 0.0, 1.0, 2.5), List.of(rates.baseGemChancePercent, rates.gardenGemChancePercent, rates.decoGemChancePercent, rates.merchantGemChancePercent, rates.craftyGemChancePercent));
		// Loading writes the clamped and defaulted values back into the file.
		JsonObject written = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
		assertEquals(100.0, written.get("baseGemChancePercent").getAsDouble());
		assertEquals(1.0, written.get("merchantGemChancePercent").getAsDouble());

		// Text that is not JSON falls back to all defaults, for example a base rate of 10 and a
		// garden rate of 1.
		Files.writeString(CONFIG, "{ not json");
		HavenBagLootConfig.load();
		assertEquals(10.0, HavenBagLootConfig.getRates().baseGemChancePercent);
		assertEquals(1.0, HavenBagLootConfig.getRates().gardenGemChancePercent);
	}

	@Test
	void vanillaChestTablesGainFiveGemPoolsAtTheConfiguredRatesAndOthersAreLeftAlone() throws Exception {
		TestHost.server();
		Files.writeString(CONFIG, "{\"baseGemChancePercent\": 0, \"gardenGemChancePercent\": 100, \"decoGemChancePercent\": 12.5}");
		HavenBagLootConfig.load();
		// A fresh server builds its loot tables with the rates that were just loaded.
		MinecraftServer server = new MinecraftServer(Path.of("target", "loot-world"));

		List<class_55> pools = table(server, "minecraft:chests/simple_dungeon").pools();
		// The dungeon table keeps its one original pool and gains five gem pools after it, at
		// indexes 1 to 5.
		assertEquals(6, pools.size());
		// A rate of 0 leaves only the empty entry, 100 leaves only the gem, and 12.5 percent
		// becomes a weight of 1250.
		assertPool(pools.get(1), HavenbagModItems.BASEGEM, 0);
		assertPool(pools.get(2), HavenbagModItems.GARDENHAVENGEM, 10000);
		assertPool(pools.get(3), HavenbagModItems.DECOHAVENGEM, 1250);
		// Merchant and crafty are absent from this file, so their default of 1 percent gives a
		// weight of 100.
		assertPool(pools.get(4), HavenbagModItems.MERCHANTHAVENGEM, 100);
		assertPool(pools.get(5), HavenbagModItems.CRAFTYHAVENGEM, 100);
		// An entity table and a table outside the minecraft namespace keep their single pool.
		assertEquals(1, table(server, "minecraft:entities/zombie").pools().size());
		assertEquals(1, table(server, "othermod:chests/vault").pools().size());
	}

	@Test
	void creativeTabsHoldTheModsEntriesInOrder() {
		TestHost.server();
		List<class_1935> functional = class_7706.fill(class_7706.field_40197).stream().map(class_1799::method_7909).map(class_1935.class::cast).toList();
		// The functional tab holds 19 entries, with the four gems and the green bouncy exit first
		// and the yellow bag and the teleport-out item last.
		assertEquals(19, functional.size());
		assertEquals(List.of(HavenbagModItems.GARDENHAVENGEM, HavenbagModItems.DECOHAVENGEM, HavenbagModItems.MERCHANTHAVENGEM, HavenbagModItems.CRAFTYHAVENGEM, HavenbagModItems.BOUNCY_EXIT_GREEN), functional.subList(0, 5));
		assertEquals(List.of(HavenbagModItems.HAVEN_BAG_YELLOW, HavenbagModItems.TELEPORT_OUT), functional.subList(17, 19));
		assertSame(HavenbagModItems.BASEGEM, class_7706.fill(class_7706.field_41062).get(0).method_7909());
		assertEquals(7, class_7706.fill(class_7706.field_40195).size());
		assertSame(HavenbagModItems.BLUE_LEATHER_BLOCK, class_7706.fill(class_7706.field_41059).get(0).method_7909());
	}

	@Test
	void savedDataIsReadBackByAServerStartedAgainOnTheSameStorage() {
		class_2338 ground = TestHost.ground();
		class_3222 owner = TestHost.player("Saver", ground);
		class_2338 bag = TestHost.placeBag(owner, HavenbagModItems.HAVEN_BAG_WHITE, ground);
		// Lock settings are saved under "White" and read back below under "white", and the test
		// expects the same settings either way.
		HavenBagLockSettings.Settings settings = new HavenBagLockSettings.Settings(false, true, false);
		HavenBagLockSettings.save(TestHost.haven(), owner.method_5667(), "White", settings);
		UUID pocket = UUID.randomUUID();
		HavenPocketSavedData.get(TestHost.haven()).markStructurePlaced(pocket);
		// Saving writes all three kinds of data to storage before the second server reads it.
		TestHost.server().save();

		MinecraftServer restarted = new MinecraftServer(TestHost.GAME_DIR.resolve("world"));
		class_3218 overworld = restarted.method_3847(restarted.overworldKey());
		// The placed bag is read back with its colour in lower case, the overworld dimension id
		// and its position.
		assertEquals(List.of(new ReturnLocationSavedData.PlacedBag(owner.method_5667(), "white", "minecraft:overworld", bag)), ReturnLocationSavedData.get(overworld).getPlacedBagsForOwner(owner.method_5667()));
		assertEquals(settings, HavenBagLockSettings.getOrCreate(overworld, owner.method_5667(), "white", HavenBagLockSettings.DEFAULT_SETTINGS));
		class_3218 haven = restarted.method_3847(TestHost.haven().method_27983());
		// Pocket data belongs to the haven dimension, so it is read from that level on the
		// restarted server.
		assertTrue(HavenPocketSavedData.get(haven).isStructurePlaced(pocket));
	}
}
