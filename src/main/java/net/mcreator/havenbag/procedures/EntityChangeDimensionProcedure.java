/*
 * Registers a Fabric listener that runs after a player changes world and checks each entry into
 * the haven dimension against the return data saved by the bag walk-on procedure. On entry, the
 * player's block position is matched to a pocket color, then the return position and dimension
 * stored under that player and color are looked up. If either is missing, the player gets a chat
 * warning. Leaving the haven dimension is only logged. load must be called for the listener to
 * exist, and each call registers another one.
 */
package net.mcreator.havenbag.procedures;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class EntityChangeDimensionProcedure {
    
    public static void load() {
        System.out.println("[DEBUG] EntityChangeDimensionProcedure loaded - registering world change listener");
        
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            // Any exception thrown while handling the change is caught and printed with its stack
            // trace, so it never leaves the event callback.
            try {
                // Only handle player entities
                if (!((Object) player instanceof class_3222 serverPlayer)) return;
                
                class_5321<class_1937> havenKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("havenbag:haven_dimension"));
                UUID playerId = serverPlayer.method_5667();
                
                // Check if player entered Haven Dimension
                if (destination.method_27983() == havenKey) {
                    // Determine which bag color they're in based on their position
                    class_2338 playerPos = serverPlayer.method_24515();
                    // Null when the position is not within 50 blocks horizontally and 20
                    // vertically of a tracked pocket, or when that pocket's color has not been
                    // registered since the server started.
                    String bagColor = BagBlockEntityWalksOnTheBlockProcedure.getBagColorAtPosition(destination, playerPos);
                    
                    if (bagColor != null) {
                        double[] savedPos = BagBlockEntityWalksOnTheBlockProcedure.getBagReturnPosition(playerId, bagColor);
                        String savedDim = BagBlockEntityWalksOnTheBlockProcedure.getBagReturnDimension(playerId, bagColor);
                        
                        // Both values are stored together, under the same player-and-color key,
                        // when a player steps onto a bag block, so a normal entry reaches this
                        // branch.
                        if (savedPos != null && savedDim != null) {
                            System.out.println("[DEBUG] Player " + serverPlayer.method_5477().getString() + " entered " + bagColor + " bag via external means - return position exists at " + savedDim);
                        } else {
                            // Player has no saved return position for this bag color
                            System.out.println("[DEBUG WARNING] Player " + serverPlayer.method_5477().getString() + " entered " + bagColor + " bag via external means but has NO saved position for this bag color!");
                            // Passed false, so it is sent as a chat message, while the bag
                            // procedure's own notices pass true.
                            serverPlayer.method_7353(class_2561.method_43470("§eWarning: You entered this bag without using it normally first. Exit may not work properly!"), false);
                        }
                    } else {
                        System.out.println("[DEBUG] Player " + serverPlayer.method_5477().getString() + " entered haven dimension but not in a recognized bag pocket");
                    }
                } else if (origin.method_27983() == havenKey) {
                    // Player left Haven Dimension
                    System.out.println("[DEBUG] Player " + serverPlayer.method_5477().getString() + " left haven dimension via external means to " + destination.method_27983().method_29177());
                }
            } catch (Throwable t) {
                System.out.println("[DEBUG ERROR] Exception in EntityChangeDimensionProcedure:");
                t.printStackTrace();
            }
        });
    }
}
