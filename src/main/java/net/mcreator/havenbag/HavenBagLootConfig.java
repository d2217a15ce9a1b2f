/*
 * Holds the gem loot chances, as percentages, in one static LootRates loaded from a JSON file in
 * the Fabric config directory. Until load runs, and whenever loading fails, the defaults apply. A
 * successful load rewrites the file with the clamped values, so out-of-range or missing entries
 * are corrected on disk.
 */
package net.mcreator.havenbag;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class HavenBagLootConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "havenbag-loot-rates.json";
	/**
	 * Base chance of 10 percent; the four others are 1 percent each.
	 */
	private static final LootRates DEFAULT_RATES = new LootRates(10.0D, 1.0D, 1.0D, 1.0D, 1.0D);

	/**
	 * Replaced wholesale by load; getRates hands out this same object, not a copy.
	 */
	private static LootRates currentRates = DEFAULT_RATES;

	private HavenBagLootConfig() {
	}

	public static void load() {
		Path configPath = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
		try {
			Files.createDirectories(configPath.getParent());
			// On first run, the defaults are written out and kept.
			if (!Files.exists(configPath)) {
				currentRates = DEFAULT_RATES;
				writeConfig(configPath, currentRates);
				HavenbagMod.LOGGER.info("Created Haven Bag loot config at {}", configPath);
				return;
			}

			try (Reader reader = Files.newBufferedReader(configPath)) {
				// Gson builds LootRates through the no-arg constructor, so fields absent from the
				// JSON keep their default values.
				LootRates loaded = GSON.fromJson(reader, LootRates.class);
				currentRates = sanitize(loaded);
			}

			// Rewriting after a successful read brings the file's content in line with the
			// sanitized values.
			writeConfig(configPath, currentRates);
		} catch (Exception exception) {
			currentRates = DEFAULT_RATES;
			HavenbagMod.LOGGER.warn("Failed to load Haven Bag loot config, using defaults", exception);
		}
	}

	public static LootRates getRates() {
		return currentRates;
	}

	private static void writeConfig(Path configPath, LootRates rates) throws IOException {
		try (Writer writer = Files.newBufferedWriter(configPath)) {
			GSON.toJson(rates, writer);
		}
	}

	private static LootRates sanitize(LootRates rates) {
		// A null result from Gson, as on empty input, falls back to defaults.
		if (rates == null)
			return DEFAULT_RATES;
		return new LootRates(
				clampPercent(rates.baseGemChancePercent),
				clampPercent(rates.gardenGemChancePercent),
				clampPercent(rates.decoGemChancePercent),
				clampPercent(rates.merchantGemChancePercent),
				clampPercent(rates.craftyGemChancePercent)
		);
	}

	/**
	 * NaN and infinities become 0; other values are clamped to 0..100, so 150 becomes 100 and -5
	 * becomes 0.
	 */
	private static double clampPercent(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return 0.0D;
		return Math.max(0.0D, Math.min(100.0D, value));
	}

	public static final class LootRates {
		public double baseGemChancePercent;
		public double gardenGemChancePercent;
		public double decoGemChancePercent;
		public double merchantGemChancePercent;
		public double craftyGemChancePercent;

		/**
		 * Copies the defaults field by field.
		 */
		public LootRates() {
			this(DEFAULT_RATES.baseGemChancePercent, DEFAULT_RATES.gardenGemChancePercent,
					DEFAULT_RATES.decoGemChancePercent, DEFAULT_RATES.merchantGemChancePercent,
					DEFAULT_RATES.craftyGemChancePercent);
		}

		public LootRates(double baseGemChancePercent, double gardenGemChancePercent, double decoGemChancePercent,
				double merchantGemChancePercent, double craftyGemChancePercent) {
			this.baseGemChancePercent = baseGemChancePercent;
			this.gardenGemChancePercent = gardenGemChancePercent;
			this.decoGemChancePercent = decoGemChancePercent;
			this.merchantGemChancePercent = merchantGemChancePercent;
			this.craftyGemChancePercent = craftyGemChancePercent;
		}
	}
}
