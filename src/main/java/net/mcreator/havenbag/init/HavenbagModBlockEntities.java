/*
 * Registers one block entity type for each of the seven coloured bag blocks and keeps each type in
 * a static field, which stays null until load runs. Each type is built with
 * FabricBlockEntityTypeBuilder around a single block read from HavenbagModBlocks.
 * HavenbagModBlocks.load must therefore run first, or each type is built around a null block. Ids
 * take the form havenbag:<name>, for example havenbag:red_bag_block.
 */
package net.mcreator.havenbag.init;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.mcreator.havenbag.block.entity.BlackBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.BlueBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.GreenBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.RedBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.YellowBagBlockBlockEntity;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class HavenbagModBlockEntities {
	public static class_2591<BlackBagBlockBlockEntity> BLACK_BAG_BLOCK;
	public static class_2591<BlueBagBlockBlockEntity> BLUE_BAG_BLOCK;
	public static class_2591<BrownBagBlockBlockEntity> BROWN_BAG_BLOCK;
	public static class_2591<GreenBagBlockBlockEntity> GREEN_BAG_BLOCK;
	public static class_2591<RedBagBlockBlockEntity> RED_BAG_BLOCK;
	public static class_2591<WhiteBagBlockBlockEntity> WHITE_BAG_BLOCK;
	public static class_2591<YellowBagBlockBlockEntity> YELLOW_BAG_BLOCK;

	public static void load() {
		BLACK_BAG_BLOCK = register("black_bag_block", HavenbagModBlocks.BLACK_BAG_BLOCK, BlackBagBlockBlockEntity::new);
		BLUE_BAG_BLOCK = register("blue_bag_block", HavenbagModBlocks.BLUE_BAG_BLOCK, BlueBagBlockBlockEntity::new);
		BROWN_BAG_BLOCK = register("brown_bag_block", HavenbagModBlocks.BROWN_BAG_BLOCK, BrownBagBlockBlockEntity::new);
		GREEN_BAG_BLOCK = register("green_bag_block", HavenbagModBlocks.GREEN_BAG_BLOCK, GreenBagBlockBlockEntity::new);
		RED_BAG_BLOCK = register("red_bag_block", HavenbagModBlocks.RED_BAG_BLOCK, RedBagBlockBlockEntity::new);
		WHITE_BAG_BLOCK = register("white_bag_block", HavenbagModBlocks.WHITE_BAG_BLOCK, WhiteBagBlockBlockEntity::new);
		YELLOW_BAG_BLOCK = register("yellow_bag_block", HavenbagModBlocks.YELLOW_BAG_BLOCK, YellowBagBlockBlockEntity::new);
	}

	/**
	 * T ties the returned type to the factory's entity class, so each field gets a type for its
	 * own entity. The built type is registered in class_7923.field_41181, and method_10230 hands
	 * back the value it registered.
	 */
	private static <T extends class_2586> class_2591<T> register(String registryname, class_2248 block, FabricBlockEntityTypeBuilder.Factory<? extends T> supplier) {
		return class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("havenbag", registryname), FabricBlockEntityTypeBuilder.<T>create(supplier, new class_2248[]{block}).build());
	}
}
