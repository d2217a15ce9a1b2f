/*
 * Defines a bag block that faces one of four directions, has no collision but a detailed outline
 * shape, and gets its own BrownBagBlockBlockEntity for each placed block. The outline is built
 * once as a union of boxes for the base direction, then turned in quarter steps to fill a static
 * map keyed by direction; the shape method reads from that map using the state's field_11177
 * value. Use opens the block entity's menu only for the owner, or for anyone when no owner is set.
 * When dropped, the first drop stack gets the entity's pocket UUID, owner, gems and lead count
 * written into its custom data.
 */
package net.mcreator.havenbag.block;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.mcreator.havenbag.procedures.BagBlockEntityWalksOnTheBlockProcedure;
import net.minecraft.class_11515;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class BrownBagBlockBlock extends class_2383 implements class_2343 {
    /**
     * A unit codec rebuilds the block from fresh default properties and reads no fields; building
     * it runs the constructor, which fills SHAPES again.
     */
    private static final MapCodec<BrownBagBlockBlock> CODEC = MapCodec.unit(() ->
            new BrownBagBlockBlock(class_4970.class_2251.method_9637()));
    /**
     * Shared by every instance, this map holds one outline per direction and is filled by
     * makeShapes; method_9530 gets null for a direction with no entry.
     */
    private static final Map<class_2350, class_265> SHAPES = new HashMap<>();

    public BrownBagBlockBlock(class_4970.class_2251 properties) {
        super(properties.method_9626(class_2498.field_11543)
                .method_9629(1.0F, 10.0F)
                .method_22488()
                .method_26247((bs, br, bp) -> true)
                .method_26249((bs, br, bp) -> true)
                .method_26236((bs, br, bp) -> false));
        // Sets the default state's field_11177 to field_11043, the base direction that the
        // unturned shape in makeShapes is drawn for.
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
        // Runs on each construction and overwrites the same four map entries, so the shapes are in
        // place before any state lookup.
        makeShapes();
    }

    private static void makeShapes() {
        // The base outline is the union of every listed box, drawn for field_11043; the other
        // three directions are derived from it below instead of being listed by hand.
        class_265 baseShape = class_259.method_17786(class_2248.method_9541(3, 0, 3, 13, 7, 13),
                class_2248.method_9541(4, 0, 2, 12, 6, 3),  // front face
                class_2248.method_9541(4, 0, 13, 12, 6, 14), // back face
                class_2248.method_9541(4, 7, 4, 12, 8, 12),
                class_2248.method_9541(5, 8, 5, 11, 9, 11),
                class_2248.method_9541(6, 10, 6, 10, 11, 10),
                class_2248.method_9541(6, 9, 6, 10, 10, 10),
                class_2248.method_9541(6, 11, 3, 10, 12, 5),
                class_2248.method_9541(11, 11, 6, 13, 12, 10),
                class_2248.method_9541(6, 11, 11, 10, 12, 13),
                class_2248.method_9541(3, 11, 6, 5, 12, 10),
                class_2248.method_9541(5, 11, 6, 6, 12, 10),
                class_2248.method_9541(10, 11, 6, 11, 12, 10),
                class_2248.method_9541(10, 10, 6, 11, 11, 10),
                class_2248.method_9541(5, 10, 6, 6, 11, 10),
                class_2248.method_9541(6, 11, 5, 10, 12, 6),
                class_2248.method_9541(6, 10, 5, 10, 11, 6),
                class_2248.method_9541(6, 10, 10, 10, 11, 11),
                class_2248.method_9541(6, 11, 10, 10, 12, 11),
                class_2248.method_9541(5, 9, 4, 6, 10, 6),
                class_2248.method_9541(7, 9, 4, 8, 10, 6),
                class_2248.method_9541(5, 7, 3, 6, 9, 4),
                class_2248.method_9541(7, 7, 3, 8, 9, 4),
                class_2248.method_9541(4, 5, 1, 6, 7, 3),
                class_2248.method_9541(7, 5, 1, 9, 7, 3),
                class_2248.method_9541(9, 11, 9, 10, 15, 10),
                class_2248.method_9541(7, 11, 9, 8, 13, 10),
                class_2248.method_9541(8, 11, 7, 9, 14, 8),
                class_2248.method_9541(10, 9, 5, 13, 10, 6),
                class_2248.method_9541(6, 9, 10, 7, 10, 11),
                class_2248.method_9541(5, 9, 9, 6, 10, 10),
                class_2248.method_9541(4, 9, 10, 5, 10, 11),
                class_2248.method_9541(5, 9, 11, 6, 10, 12),
                // Pockets
                class_2248.method_9541(13, 0, 4, 14, 6, 12),  // Right pocket
                class_2248.method_9541(2, 0, 4, 3, 6, 12));   // Left pocket

        // North (no rotation needed - this is the base)
        SHAPES.put(class_2350.field_11043, baseShape);
        // South (rotate 180° around Y)
        SHAPES.put(class_2350.field_11035, rotateShape(class_2350.field_11043, class_2350.field_11035, baseShape));
        // West (rotate 270° around Y)
        SHAPES.put(class_2350.field_11039, rotateShape(class_2350.field_11043, class_2350.field_11039, baseShape));
        // East (rotate 90° around Y)
        SHAPES.put(class_2350.field_11034, rotateShape(class_2350.field_11043, class_2350.field_11034, baseShape));
    }

    @Override
    public MapCodec<BrownBagBlockBlock> method_53969() {
        return CODEC;
    }

    @Environment(EnvType.CLIENT)
    public static void registerRenderLayer() {
        BlockRenderLayerMap.putBlock(HavenbagModBlocks.BROWN_BAG_BLOCK, class_11515.field_60925);
    }

    public int getLightBlock(class_2680 state, class_1922 worldIn, class_2338 pos) {
        return 0;
    }

    public boolean method_9579(class_2680 state) {
        return true;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers field_11177 on the state. The constructor, placement and shape lookup all set
        // or read this property, so they need it to exist.
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Face the player: opposite of the player's facing
        class_2350 facing = context.method_8042().method_10153();
        // Prints to standard output on every placement.
        System.out.println("[DEBUG BROWN BAG] getStateForPlacement called! Player facing: " + context.method_8042() + ", Block will face: " + facing);
        // Starts from the default state, so only field_11177 differs from it.
        return this.method_9564().method_11657(field_11177, facing);
    }

    @Override
    public class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // No collision
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The state's field_11177 value picks one of the four outlines that makeShapes stored.
        return SHAPES.get(state.method_11654(field_11177));
    }

    private static class_265 rotateShape(class_2350 from, class_2350 to, class_265 shape) {
        // Slot 0 holds the result of the last finished turn and slot 1 collects the next one. An
        // array is used because the box lambda can only assign into an effectively final variable.
        class_265[] buffer = new class_265[]{shape, class_259.method_1073()};

        // This is the number of quarter turns from from to to. Adding 4 keeps the left side
        // non-negative, since Java's % keeps the sign. For example, indices 2 to 1 give (1 - 2 +
        // 4) % 4 = 3 turns, and equal directions give 0, which returns the shape unchanged.
        int times = (to.method_10161() - from.method_10161() + 4) % 4;

        for (int i = 0; i < times; i++) {
            // Each box is turned a quarter about the vertical axis: the new x runs from 1 - maxZ
            // to 1 - minZ, the new z takes the old x span, and y is kept. For example, a box with
            // z 0.125..0.1875 and x 0.25..0.75 becomes x 0.8125..0.875 and z 0.25..0.75. The
            // turned boxes are unioned one by one into slot 1.
            buffer[0].method_1089((minX, minY, minZ, maxX, maxY, maxZ) ->
                    buffer[1] = class_259.method_1084(buffer[1], class_259.method_1081(1 - maxZ,
                            minY,
                            minX,
                            1 - minZ,
                            maxY,
                            maxX)));
            // Promotes the turned shape and clears the collector, so the next turn starts from
            // this result instead of adding to it.
            buffer[0] = buffer[1];
            buffer[1] = class_259.method_1073();
        }

        return buffer[0];
    }

    @Override
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
        // Parent handling runs first; then the procedure gets the world, the entity and the
        // position.
        super.method_9591(world, pos, state, entity);
        BagBlockEntityWalksOnTheBlockProcedure.execute(world, entity, pos);
    }

    @Override
    public class_1269 method_55766(class_2680 blockstate, class_1937 world, class_2338 pos, class_1657 entity, class_3965 hit) {
        // The parent's result is discarded, and this method's return value comes only from the
        // lines below.
        super.method_55766(blockstate, world, pos, entity, hit);
        if ((Object) entity instanceof class_1657 player) {
            // Check if this bag belongs to a different player
            class_2586 tileEntity = world.method_8321(pos);
            if (tileEntity instanceof BrownBagBlockBlockEntity bagEntity) {
                UUID ownerUUID = bagEntity.getOwnerUUID();
                UUID playerUUID = player.method_5667();

                // Only the owner may access the bag
                boolean isOwner = (ownerUUID != null && ownerUUID.equals(playerUUID));

                // A bag with no owner opens for everybody.
                if (ownerUUID != null && !isOwner) {
                    // Notify player that they can't access this bag
                    if (!world.method_8608()) {
                        // The message is sent only where method_8608 is false. On either side the
                        // method returns field_5812 without opening a menu.
                        player.method_7353(class_2561.method_43470("§c⚠ This Haven Bag belongs to another player! Only the owner can access the inventory."), true);
                    }
                    return class_1269.field_5812;
                }
            }

            // This point is reached by the owner, by anyone when the owner UUID is null, and
            // whenever the block entity is not a BrownBagBlockBlockEntity; a null provider opens
            // nothing.
            class_3908 menuprovider = method_17454(blockstate, world, pos);
            if (menuprovider != null) {
                player.method_17355(menuprovider);
            }
        }
        return class_1269.field_5812;
    }

    @Override
    public class_3908 method_17454(class_2680 state, class_1937 worldIn, class_2338 pos) {
        class_2586 tileEntity = worldIn.method_8321(pos);
        // Returns the block entity itself when it implements class_3908, and null otherwise, for
        // example when there is no block entity at pos.
        return tileEntity instanceof class_3908 menuProvider ? menuProvider : null;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed bag gets its own block entity, which holds the owner, the pocket UUID, the
        // gems and the slot contents read by the use and drop methods.
        return new BrownBagBlockBlockEntity(pos, state);
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Marks any block entity at pos with method_11012, then runs the parent's break handling.
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity != null) {
            blockEntity.method_11012();
        }
        return super.method_9576(world, pos, state, player);
    }

    // Drop Management
    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // Get the default drops (the bag item itself)
        List<class_1799> dropsOriginal = super.method_9560(state, builder);

        // Store the bag's data in the dropped item's custom data
        if (!dropsOriginal.isEmpty()) {
            // The block entity comes from the drop context's field_1228 parameter, not from the
            // world; if it is absent or of another type, the drops are returned untouched.
            class_2586 blockEntity = builder.method_51876(class_181.field_1228);
            if (blockEntity instanceof BrownBagBlockBlockEntity bagEntity) {
                // Only the first stack gets the data; any further drops are left as they are.
                class_1799 drop = dropsOriginal.get(0);
                System.out.println("[DEBUG DROP BROWN] Preparing to save bag data");

                // Save pocket UUID
                UUID pocketUUID = bagEntity.getPocketUUID();
                // Reads the stack's custom data as a compound, or uses field_49302 when the stack
                // has none. Changes reach the stack only through the write-back at the end.
                class_2487 tag = drop.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                // getPocketUUID must be non-null here, since its bits are read without a check.
                // The UUID is stored as two longs, the Most and Least halves, which new UUID(most,
                // least) joins back together.
                tag.method_10544("PocketUUIDMost", pocketUUID.getMostSignificantBits());
                tag.method_10544("PocketUUIDLeast", pocketUUID.getLeastSignificantBits());

                // Save owner UUID and name
                UUID ownerUUID = bagEntity.getOwnerUUID();
                // With no owner, no owner keys are written at all.
                if (ownerUUID != null) {
                    tag.method_10544("OwnerUUIDMost", ownerUUID.getMostSignificantBits());
                    tag.method_10544("OwnerUUIDLeast", ownerUUID.getLeastSignificantBits());

                    // Try to get the owner's name from the world
                    class_1937 level = builder.method_51870();
                    // Returns null unless the owner is online on this server, so an offline owner
                    // leaves no OwnerName key.
                    String ownerName = getOwnerNameFromUUID(level, ownerUUID);
                    if (ownerName != null && !ownerName.isEmpty()) {
                        tag.method_10582("OwnerName", ownerName);
                    }
                }

                // Save stored gems (if any)
                class_2499 gemList = bagEntity.saveGemsToItem();
                System.out.println("[DEBUG DROP BROWN] Gem list size: " + gemList.size());
                // An empty list here, and an empty string below, add no key.
                if (!gemList.isEmpty()) {
                    tag.method_10566("StoredGems", gemList);
                    System.out.println("[DEBUG DROP BROWN] Added StoredGems to NBT");
                }

                // Save consumed gems
                String consumedGems = bagEntity.saveConsumedGemsToItem();
                if (!consumedGems.isEmpty()) {
                    tag.method_10582("ConsumedGems", consumedGems);
                    System.out.println("[DEBUG DROP BROWN] Added ConsumedGems to NBT: " + consumedGems);
                }

                // Save lead count (slot 4); 0 when the bag is unlocked
                class_1799 leadStack = bagEntity.method_5438(4);
                // LeadCount is written in both branches. For example, 3 leads in slot 4 give 3,
                // while an empty slot or any other item there gives 0.
                if (!leadStack.method_7960() && leadStack.method_7909() == class_1802.field_8719) {
                    int leadCount = leadStack.method_7947();
                    tag.method_10569("LeadCount", leadCount);
                    System.out.println("[DEBUG DROP BROWN] Added LeadCount to NBT: " + leadCount + " (bag is locked)");
                } else {
                    tag.method_10569("LeadCount", 0);
                    System.out.println("[DEBUG DROP BROWN] Added LeadCount to NBT: 0 (bag is unlocked)");
                }

                // Stores the filled compound back on the stack as a new custom-data component,
                // after every key has been added.
                drop.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
            }
        }

        return dropsOriginal;
    }

    private String getOwnerNameFromUUID(class_1937 world, UUID ownerUUID) {
        // Try to get the player name from the server's online players
        if (world != null && world.method_8503() != null) {
            // A linear scan of the server's player list. The method returns null when the world is
            // null, when method_8503 gives null, or when no listed player has the UUID.
            for (class_1657 player : world.method_8503().method_3760().method_14571()) {
                if (player.method_5667().equals(ownerUUID)) {
                    return player.method_5477().getString();
                }
            }
        }
        return null;
    }
}
