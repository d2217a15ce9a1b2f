package net.mcreator.havenbag.init;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.havenbag.client.gui.BagGUIScreen;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class HavenbagModScreens {
	/**
	 * Must run after HavenbagModMenus.load, which creates the menu type.
	 */
	public static void clientLoad() {
		class_3929.method_17542(HavenbagModMenus.BAG_GUI, BagGUIScreen::new);
	}

	/**
	 * Lets menu state updates reach the open screen's widgets.
	 */
	public interface FabricScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
