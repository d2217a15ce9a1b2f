package net.mcreator.havenbag;

import net.fabricmc.api.ModInitializer;
import net.mcreator.havenbag.commands.WhereIsMyBagCommand;
import net.mcreator.havenbag.init.HavenbagModBlockEntities;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.init.HavenbagModItems;
import net.mcreator.havenbag.init.HavenbagModMenus;
import net.mcreator.havenbag.init.HavenbagModTabs;
import net.mcreator.havenbag.init.ModLootTableModifiers;
import net.mcreator.havenbag.procedures.EntityChangeDimensionProcedure;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The "main" entrypoint. Blocks load before items and block entities, which read the block fields,
 * and the bag menu type before anything can open a bag.
 */
public class HavenbagMod implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger(HavenbagMod.class);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing {}", "havenbag");
		HavenbagModBlocks.load();
		HavenbagModItems.load();
		HavenbagModBlockEntities.load();
		HavenbagModMenus.load();
		HavenbagModTabs.load();
		HavenBagLootConfig.load();
		ModLootTableModifiers.load();
		WhereIsMyBagCommand.register();
		EntityChangeDimensionProcedure.load();
	}
}
