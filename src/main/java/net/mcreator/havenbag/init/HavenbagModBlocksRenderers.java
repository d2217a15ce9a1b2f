/*
 * Client-only setup that asks eight block classes, the seven bags and TeleportOutBlock, to
 * register their own render layer. The bouncy exits, the leather blocks and derper get no call
 * here.
 */
package net.mcreator.havenbag.init;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.mcreator.havenbag.block.BlackBagBlockBlock;
import net.mcreator.havenbag.block.BlueBagBlockBlock;
import net.mcreator.havenbag.block.BrownBagBlockBlock;
import net.mcreator.havenbag.block.GreenBagBlockBlock;
import net.mcreator.havenbag.block.RedBagBlockBlock;
import net.mcreator.havenbag.block.TeleportOutBlock;
import net.mcreator.havenbag.block.WhiteBagBlockBlock;
import net.mcreator.havenbag.block.YellowBagBlockBlock;

@Environment(EnvType.CLIENT)
public class HavenbagModBlocksRenderers {
    public static void clientLoad() {
        BlackBagBlockBlock.registerRenderLayer();
        BlueBagBlockBlock.registerRenderLayer();
        BrownBagBlockBlock.registerRenderLayer();
        GreenBagBlockBlock.registerRenderLayer();
        RedBagBlockBlock.registerRenderLayer();
        WhiteBagBlockBlock.registerRenderLayer();
        YellowBagBlockBlock.registerRenderLayer();
		TeleportOutBlock.registerRenderLayer();
    }
}
