/*
 * Creates and registers the mod's 28 items under havenbag:<name> and keeps each in a static field
 * that stays null until load runs. Five gems and seven bag items come from their own item classes
 * through register. The other sixteen are block items that block builds around blocks from
 * HavenbagModBlocks, so HavenbagModBlocks.load must run first or those items wrap null.
 * BagGUIScreen reads four of the gem fields for its slot hints, so load must also run before that
 * screen draws.
 */
package net.mcreator.havenbag.init;

import java.util.function.Function;

import net.mcreator.havenbag.item.BasegemItem;
import net.mcreator.havenbag.item.CraftyhavengemItem;
import net.mcreator.havenbag.item.DecohavengemItem;
import net.mcreator.havenbag.item.GardenhavengemItem;
import net.mcreator.havenbag.item.HavenBagBlackItem;
import net.mcreator.havenbag.item.HavenBagBlueItem;
import net.mcreator.havenbag.item.HavenBagBrownItem;
import net.mcreator.havenbag.item.HavenBagGreenItem;
import net.mcreator.havenbag.item.HavenBagRedItem;
import net.mcreator.havenbag.item.HavenBagWhiteItem;
import net.mcreator.havenbag.item.HavenBagYellowItem;
import net.mcreator.havenbag.item.MerchanthavengemItem;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class HavenbagModItems {
	public static class_1792 GARDENHAVENGEM;
	public static class_1792 DECOHAVENGEM;
	public static class_1792 MERCHANTHAVENGEM;
	public static class_1792 CRAFTYHAVENGEM;
	public static class_1792 BASEGEM;
	public static class_1792 BOUNCY_EXIT_GREEN;
	public static class_1792 BOUNCY_EXIT_YELLOW;
	public static class_1792 BOUNCY_EXIT_WHITE;
	public static class_1792 BOUNCY_EXIT_BROWN;
	public static class_1792 BOUNCY_EXIT_RED;
	public static class_1792 BOUNCY_EXIT_BLUE;
	public static class_1792 BOUNCY_EXIT_BLACK;
	public static class_1792 HAVEN_BAG_BLACK;
	public static class_1792 HAVEN_BAG_BLUE;
	public static class_1792 HAVEN_BAG_BROWN;
	public static class_1792 HAVEN_BAG_GREEN;
	public static class_1792 HAVEN_BAG_RED;
	public static class_1792 HAVEN_BAG_WHITE;
	public static class_1792 HAVEN_BAG_YELLOW;
	public static class_1792 WHITE_LEATHER_BLOCK;
	public static class_1792 BLACK_LEATHER_BLOCK;
	public static class_1792 RED_LEATHER_BLOCK;
	public static class_1792 BROWN_LEATHER_BLOCK;
	public static class_1792 GREEN_LEATHER_BLOCK;
	public static class_1792 YELLOW_LEATHER_BLOCK;
	public static class_1792 BLUE_LEATHER_BLOCK;
	public static class_1792 TELEPORT_OUT;
	public static class_1792 DERPER;

	/**
	 * Items are registered in call order. Each block item's name repeats its block's name, so
	 * havenbag:teleport_out names both the block and its item.
	 */
	public static void load() {
		GARDENHAVENGEM = register("gardenhavengem", GardenhavengemItem::new);
		DECOHAVENGEM = register("decohavengem", DecohavengemItem::new);
		MERCHANTHAVENGEM = register("merchanthavengem", MerchanthavengemItem::new);
		CRAFTYHAVENGEM = register("craftyhavengem", CraftyhavengemItem::new);
		BASEGEM = register("basegem", BasegemItem::new);
		// Every block item except DERPER gets a new class_1793 with method_24359 applied. DERPER
		// alone goes through the two-argument block with untouched properties.
		BOUNCY_EXIT_GREEN = block(HavenbagModBlocks.BOUNCY_EXIT_GREEN, "bouncy_exit_green", new class_1792.class_1793().method_24359());
		BOUNCY_EXIT_YELLOW = block(HavenbagModBlocks.BOUNCY_EXIT_YELLOW, "bouncy_exit_yellow", new class_1792.class_1793().method_24359());
		BOUNCY_EXIT_WHITE = block(HavenbagModBlocks.BOUNCY_EXIT_WHITE, "bouncy_exit_white", new class_1792.class_1793().method_24359());
		BOUNCY_EXIT_BROWN = block(HavenbagModBlocks.BOUNCY_EXIT_BROWN, "bouncy_exit_brown", new class_1792.class_1793().method_24359());
		BOUNCY_EXIT_RED = block(HavenbagModBlocks.BOUNCY_EXIT_RED, "bouncy_exit_red", new class_1792.class_1793().method_24359());
		BOUNCY_EXIT_BLUE = block(HavenbagModBlocks.BOUNCY_EXIT_BLUE, "bouncy_exit_blue", new class_1792.class_1793().method_24359());
		BOUNCY_EXIT_BLACK = block(HavenbagModBlocks.BOUNCY_EXIT_BLACK, "bouncy_exit_black", new class_1792.class_1793().method_24359());
		// The seven bag items come from their own classes rather than from block, so none of them
		// depends on a HavenbagModBlocks field.
		HAVEN_BAG_BLACK = register("haven_bag_black", HavenBagBlackItem::new);
		HAVEN_BAG_BLUE = register("haven_bag_blue", HavenBagBlueItem::new);
		HAVEN_BAG_BROWN = register("haven_bag_brown", HavenBagBrownItem::new);
		HAVEN_BAG_GREEN = register("haven_bag_green", HavenBagGreenItem::new);
		HAVEN_BAG_RED = register("haven_bag_red", HavenBagRedItem::new);
		HAVEN_BAG_WHITE = register("haven_bag_white", HavenBagWhiteItem::new);
		HAVEN_BAG_YELLOW = register("haven_bag_yellow", HavenBagYellowItem::new);
		WHITE_LEATHER_BLOCK = block(HavenbagModBlocks.WHITE_LEATHER_BLOCK, "white_leather_block", new class_1792.class_1793().method_24359());
		BLACK_LEATHER_BLOCK = block(HavenbagModBlocks.BLACK_LEATHER_BLOCK, "black_leather_block", new class_1792.class_1793().method_24359());
		RED_LEATHER_BLOCK = block(HavenbagModBlocks.RED_LEATHER_BLOCK, "red_leather_block", new class_1792.class_1793().method_24359());
		BROWN_LEATHER_BLOCK = block(HavenbagModBlocks.BROWN_LEATHER_BLOCK, "brown_leather_block", new class_1792.class_1793().method_24359());
		GREEN_LEATHER_BLOCK = block(HavenbagModBlocks.GREEN_LEATHER_BLOCK, "green_leather_block", new class_1792.class_1793().method_24359());
		YELLOW_LEATHER_BLOCK = block(HavenbagModBlocks.YELLOW_LEATHER_BLOCK, "yellow_leather_block", new class_1792.class_1793().method_24359());
		BLUE_LEATHER_BLOCK = block(HavenbagModBlocks.BLUE_LEATHER_BLOCK, "blue_leather_block", new class_1792.class_1793().method_24359());
		TELEPORT_OUT = block(HavenbagModBlocks.TELEPORT_OUT, "teleport_out", new class_1792.class_1793().method_24359());
		DERPER = block(HavenbagModBlocks.DERPER, "derper");
	}

	/**
	 * The factory is a constructor reference that takes a class_1793, so each item class needs
	 * such a constructor. The key is built in the registry named by class_7924.field_41197.
	 */
	private static <I extends class_1792> I register(String name, Function<class_1792.class_1793, ? extends I> supplier) {
		// Unchecked cast to I, which holds only as long as method_63747 returns what the factory
		// built.
		return (I) class_1802.method_63747(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("havenbag", name)), supplier);
	}

	/**
	 * Shorthand for a block item with a fresh, unmodified class_1793.
	 */
	private static class_1792 block(class_2248 block, String name) {
		return block(block, name, new class_1792.class_1793());
	}

	private static class_1792 block(class_2248 block, String name, class_1792.class_1793 properties) {
		// The lambda builds a class_1747 for the given block from the properties object it
		// receives, while properties itself is passed to method_51348 as a separate argument.
		return class_1802.method_51348(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("havenbag", name)), prop -> new class_1747(block, prop), properties);
	}
}
