/*
 * Creates and registers the mod's 23 blocks: seven bouncy exits, seven leather blocks, seven bags,
 * teleport_out and derper, each under the id havenbag:<name>. Every field is null until load runs.
 * HavenbagModItems.load and HavenbagModBlockEntities.load both read these fields, so this load
 * must come before either of them. Each block is built by class_2246.method_63053 from a registry
 * key, a constructor reference and a fresh default settings object, and the result is stored in
 * the field of the same name.
 */
package net.mcreator.havenbag.init;

import java.util.function.Function;

import net.mcreator.havenbag.block.BlackBagBlockBlock;
import net.mcreator.havenbag.block.BlackLeatherBlockBlock;
import net.mcreator.havenbag.block.BlueBagBlockBlock;
import net.mcreator.havenbag.block.BlueLeatherBlockBlock;
import net.mcreator.havenbag.block.BouncyExitBlackBlock;
import net.mcreator.havenbag.block.BouncyExitBlueBlock;
import net.mcreator.havenbag.block.BouncyExitBrownBlock;
import net.mcreator.havenbag.block.BouncyExitGreenBlock;
import net.mcreator.havenbag.block.BouncyExitRedBlock;
import net.mcreator.havenbag.block.BouncyExitWhiteBlock;
import net.mcreator.havenbag.block.BouncyExitYellowBlock;
import net.mcreator.havenbag.block.BrownBagBlockBlock;
import net.mcreator.havenbag.block.BrownLeatherBlockBlock;
import net.mcreator.havenbag.block.GreenBagBlockBlock;
import net.mcreator.havenbag.block.GreenLeatherBlockBlock;
import net.mcreator.havenbag.block.RedBagBlockBlock;
import net.mcreator.havenbag.block.RedLeatherBlockBlock;
import net.mcreator.havenbag.block.TeleportOutBlock;
import net.mcreator.havenbag.block.WhiteBagBlockBlock;
import net.mcreator.havenbag.block.WhiteLeatherBlockBlock;
import net.mcreator.havenbag.block.YellowBagBlockBlock;
import net.mcreator.havenbag.block.YellowLeatherBlockBlock;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class HavenbagModBlocks {
    public static class_2248 BOUNCY_EXIT_GREEN;
    public static class_2248 BOUNCY_EXIT_YELLOW;
    public static class_2248 BOUNCY_EXIT_WHITE;
    public static class_2248 BOUNCY_EXIT_BROWN;
    public static class_2248 BOUNCY_EXIT_RED;
    public static class_2248 BOUNCY_EXIT_BLUE;
    public static class_2248 BOUNCY_EXIT_BLACK;
    public static class_2248 WHITE_LEATHER_BLOCK;
    public static class_2248 BLACK_LEATHER_BLOCK;
    public static class_2248 RED_LEATHER_BLOCK;
    public static class_2248 BROWN_LEATHER_BLOCK;
    public static class_2248 GREEN_LEATHER_BLOCK;
    public static class_2248 YELLOW_LEATHER_BLOCK;
    public static class_2248 BLUE_LEATHER_BLOCK;
    public static class_2248 BLACK_BAG_BLOCK;
    public static class_2248 BLUE_BAG_BLOCK;
    public static class_2248 BROWN_BAG_BLOCK;
    public static class_2248 GREEN_BAG_BLOCK;
    public static class_2248 RED_BAG_BLOCK;
    public static class_2248 WHITE_BAG_BLOCK;
    public static class_2248 YELLOW_BAG_BLOCK;
    public static class_2248 TELEPORT_OUT;
    public static class_2248 DERPER;

    /**
     * Blocks are registered in call order. Adding a block takes a field, a line here and, if it
     * needs an item, a matching line in HavenbagModItems.load.
     */
    public static void load() {
        BOUNCY_EXIT_GREEN = register("bouncy_exit_green", BouncyExitGreenBlock::new);
        BOUNCY_EXIT_YELLOW = register("bouncy_exit_yellow", BouncyExitYellowBlock::new);
        BOUNCY_EXIT_WHITE = register("bouncy_exit_white", BouncyExitWhiteBlock::new);
        BOUNCY_EXIT_BROWN = register("bouncy_exit_brown", BouncyExitBrownBlock::new);
        BOUNCY_EXIT_RED = register("bouncy_exit_red", BouncyExitRedBlock::new);
        BOUNCY_EXIT_BLUE = register("bouncy_exit_blue", BouncyExitBlueBlock::new);
        BOUNCY_EXIT_BLACK = register("bouncy_exit_black", BouncyExitBlackBlock::new);
        WHITE_LEATHER_BLOCK = register("white_leather_block", WhiteLeatherBlockBlock::new);
        BLACK_LEATHER_BLOCK = register("black_leather_block", BlackLeatherBlockBlock::new);
        RED_LEATHER_BLOCK = register("red_leather_block", RedLeatherBlockBlock::new);
        BROWN_LEATHER_BLOCK = register("brown_leather_block", BrownLeatherBlockBlock::new);
        GREEN_LEATHER_BLOCK = register("green_leather_block", GreenLeatherBlockBlock::new);
        YELLOW_LEATHER_BLOCK = register("yellow_leather_block", YellowLeatherBlockBlock::new);
        BLUE_LEATHER_BLOCK = register("blue_leather_block", BlueLeatherBlockBlock::new);
        BLACK_BAG_BLOCK = register("black_bag_block", BlackBagBlockBlock::new);
        BLUE_BAG_BLOCK = register("blue_bag_block", BlueBagBlockBlock::new);
        BROWN_BAG_BLOCK = register("brown_bag_block", BrownBagBlockBlock::new);
        GREEN_BAG_BLOCK = register("green_bag_block", GreenBagBlockBlock::new);
        RED_BAG_BLOCK = register("red_bag_block", RedBagBlockBlock::new);
        WHITE_BAG_BLOCK = register("white_bag_block", WhiteBagBlockBlock::new);
        YELLOW_BAG_BLOCK = register("yellow_bag_block", YellowBagBlockBlock::new);
        TELEPORT_OUT = register("teleport_out", TeleportOutBlock::new);
        // class_2248::new gives derper the base block class with default settings and no subclass.
        DERPER = register("derper", class_2248::new);
    }

    /**
     * The supplier receives a class_4970.class_2251 settings object, so each block class needs a
     * constructor that takes one. Settings here always start from method_9637, so any non-default
     * property has to be set by the block class itself.
     */
    private static <B extends class_2248> B register(String name, Function<class_4970.class_2251, B> supplier) {
        // The key is placed in the registry named by class_7924.field_41254. The cast to B is
        // unchecked and holds only as long as method_63053 returns what the supplier built.
        return (B) class_2246.method_63053(class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("havenbag", name)), supplier, class_4970.class_2251.method_9637());
    }
}
