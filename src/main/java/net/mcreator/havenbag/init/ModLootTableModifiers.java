/*
 * Adds one extra loot pool per Haven Bag gem to every vanilla chest loot table as it is built, so
 * each gem rolls on its own. A Fabric loot-table modify listener, registered by load, filters
 * tables by namespace and path. It reads the configured percentages and turns each into a weighted
 * pool through createChancePool. Any error during injection is logged and does not stop the table
 * from loading.
 */
package net.mcreator.havenbag.init;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.mcreator.havenbag.HavenBagLootConfig;
import net.mcreator.havenbag.HavenbagMod;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_7225;
import net.minecraft.class_73;
import net.minecraft.class_77;

public class ModLootTableModifiers {

    private static final class_2960 GEM_LOOT = class_2960.method_60655("havenbag", "chests/gemloot");

    /**
     * Total weight shared by the gem entry and the empty entry in each pool, so a percentage keeps
     * two decimal places of precision.
     */
    private static final int CHANCE_WEIGHT_SCALE = 10000;

    public static void load() {
        HavenbagMod.LOGGER.info("ModLootTableModifiers: registering loot injection (v3)");

        LootTableEvents.MODIFY.register((class_5321<class_52> key,
                                         class_52.class_53 tableBuilder,
                                         LootTableSource source,
                                         class_7225.class_7874 registries) -> {
            try {
                class_2960 id = key.method_29177();
                // Tables from other namespaces, including this mod's own, are left unchanged.
                if (!"minecraft".equals(id.method_12836())) return;
                String path = id.method_12832();
                // Only chest tables are affected; entity, block and gameplay tables under the
                // vanilla namespace are skipped.
                if (!path.startsWith("chests/")) return;

                HavenbagMod.LOGGER.debug("ModLootTableModifiers: injecting gemloot into " + id);

                // Rates are read again for each matching table, so they reflect the config as it
                // stands when that table is modified.
                HavenBagLootConfig.LootRates r = HavenBagLootConfig.getRates();

                // Each gem gets its OWN independent pool
                tableBuilder.pool(createChancePool(HavenbagModItems.BASEGEM, r.baseGemChancePercent));
                // If a call throws partway through, the pools already added stay on the table and
                // the later ones are missing.
                tableBuilder.pool(createChancePool(HavenbagModItems.GARDENHAVENGEM, r.gardenGemChancePercent));
                tableBuilder.pool(createChancePool(HavenbagModItems.DECOHAVENGEM, r.decoGemChancePercent));
                tableBuilder.pool(createChancePool(HavenbagModItems.MERCHANTHAVENGEM, r.merchantGemChancePercent));
                tableBuilder.pool(createChancePool(HavenbagModItems.CRAFTYHAVENGEM, r.craftyGemChancePercent));

            } catch (Throwable t) {
                HavenbagMod.LOGGER.warn("ModLootTableModifiers: injection error", t);
            }
        });
    }

    /**
     * Builds a pool with one gem entry and one empty entry whose weights add up to
     * CHANCE_WEIGHT_SCALE. For example, 2.5 gives 250 gem against 9750 empty, a 2.5% drop per
     * chest.
     */
    private static class_55 createChancePool(class_1792 gem, double chancePercent) {
        // Convert percentage to weight:
        // 0% => success weight 0 (always empty)
        // 100% => everything success
        int successWeight = (int) Math.round((chancePercent / 100.0) * CHANCE_WEIGHT_SCALE);
        // Clamps out-of-range config values: 150 becomes 10000 (a certain drop) and -5 becomes 0.
        successWeight = Math.max(0, Math.min(CHANCE_WEIGHT_SCALE, successWeight));
        int emptyWeight = CHANCE_WEIGHT_SCALE - successWeight;

        class_55.class_56 pool = class_55.method_347()
            .method_352(class_44.method_32448(1.0F));

        // Entries with zero weight are left out, so a 0% pool holds only the empty entry and a
        // 100% pool holds only the gem.
        if (successWeight > 0) {
            pool.with(
                class_77.method_411(gem)
                    .method_437(successWeight)
                    .method_419()
            );
        }

        if (emptyWeight > 0) {
            pool.with(
                class_73.method_401()
                    .method_437(emptyWeight)
                    .method_419()
            );
        }

        return pool.method_355();
    }
}
