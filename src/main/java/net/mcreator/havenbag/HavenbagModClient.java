package net.mcreator.havenbag;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.havenbag.init.HavenbagModBlocksRenderers;
import net.mcreator.havenbag.init.HavenbagModDimensions;
import net.mcreator.havenbag.init.HavenbagModMenus;
import net.mcreator.havenbag.init.HavenbagModScreens;

@Environment(EnvType.CLIENT)
public class HavenbagModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Client-only entry point; registers block renderers, screens, menus and dimension effects
		// once when the client starts.
		HavenbagModBlocksRenderers.clientLoad();
		HavenbagModScreens.clientLoad();
		HavenbagModMenus.clientLoad();
		HavenbagModDimensions.load();
	}
}
