package net.mcreator.havenbag.init;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.havenbag.world.inventory.BagGUIMenu;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

/**
 * The bag menu type, null until load runs.
 */
public class HavenbagModMenus {
	public static class_3917<BagGUIMenu> BAG_GUI;

	public static void load() {
		BAG_GUI = class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("havenbag", "bag_gui"), new class_3917<BagGUIMenu>(BagGUIMenu::new, class_7701.field_40182));
	}

	/**
	 * The bag menu has no widget whose state the server sends to the client, so the client needs
	 * nothing here beyond the screen that HavenbagModScreens ties to the menu type.
	 */
	@Environment(EnvType.CLIENT)
	public static void clientLoad() {
	}
}
