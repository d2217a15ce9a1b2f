/*
 * Registers a /whereismybag command that lists in chat the placed-bag records a player owns across
 * the server's loaded worlds. It also catches the same command text through
 * MiscEvents.COMMAND_EXECUTE, so the command is answered even when that hook sees it first. Both
 * entry points pick a target player, either the sender or an online player matched by name
 * ignoring case, and then call executeForPlayer. That method gathers records from each world's
 * ReturnLocationSavedData, checks each one against the block entity at its position, drops records
 * whose block entity is gone, and prints one colored line per remaining bag. Errors are caught and
 * mostly turned into chat replies.
 */
package net.mcreator.havenbag.commands;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.mcreator.havenbag.ReturnLocationSavedData;
import net.mcreator.havenbag.event.MiscEvents;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class WhereIsMyBagCommand {
    /**
     * Both listeners funnel into executeForPlayer, so output and the permission rule are the same
     * whichever path handles the command.
     */
    public static void register() {
        // Register /whereismybag [player] with the command dispatcher
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                    class_2170.method_9247("whereismybag")
                            .executes(ctx -> {
                                // /whereismybag -> use the executing player
                                class_2168 source = ctx.getSource();
                                try {
                                    // executeForPlayer catches its own errors, so this catch fires
                                    // when method_9207 throws while resolving the sender, and the
                                    // sender then gets the player-or-name hint.
                                    executeForPlayer(source, source.method_9207());
                                } catch (Throwable ex) {
                                    source.method_9226(() -> class_2561.method_43470("This command must be run by a player or specify a player name."), false);
                                }
                                // The result is always 1, even when no player was found or the
                                // sender lacked permission.
                                return 1;
                            })
                            // /whereismybag <player>
                            .then(class_2170.method_9244("target", StringArgumentType.word())
                                    .executes(ctx -> {
                                        class_2168 source = ctx.getSource();
                                        String targetName = StringArgumentType.getString(ctx, "target");

                                        // Resolve target by searching all online players on the server
                                        MinecraftServer server = source.method_9211();
                                        class_3222 found = null;
                                        // Linear scan of online players where the first name equal
                                        // to the argument ignoring case wins, so "steve" finds
                                        // "Steve"; offline players are never matched.
                                        for (class_3222 p : server.method_3760().method_14571()) {
                                            if (p.method_5477().getString().equalsIgnoreCase(targetName)) {
                                                found = p;
                                                break;
                                            }
                                        }

                                        if (found == null) {
                                            source.method_9226(() -> class_2561.method_43470("Player not found or not online: " + targetName), false);
                                            return 1;
                                        }

                                        executeForPlayer(source, found);
                                        return 1;
                                    })
                            )
            );
        });

        // Intercept raw whereismybag command input and handle it directly; returns false once handled.
        MiscEvents.COMMAND_EXECUTE.register(results -> {
            try {
                String input = null;
                try {
                    // The reader's full string is the raw typed text, which may start with a slash
                    // and carry extra whitespace.
                    input = results.getReader().getString();
                } catch (Throwable t) {
                    input = null;
                }
                // Returning true leaves the command to normal dispatch, and false means this
                // listener has already answered.
                if (input == null) return true;
                input = input.strip();
                if (input.startsWith("/")) input = input.substring(1);
                // The prefix test runs on lowercased text, so "/WhereIsMyBag Alex" is also taken
                // here.
                if (!input.toLowerCase(Locale.ROOT).startsWith("whereismybag")) return true; // not for us, allow default handling

                // determine the executing source via the parse results
                class_2168 source = results.getContext().getSource();
                class_3222 targetPlayer;

                // Parse optional player argument from raw input after the command name.
                String[] parts = input.split("\\s+");
                if (parts.length >= 2) {
                    String targetName = parts[1];
                    // resolve player by name using the source's server
                    class_3218 anyLevel = source.method_9225();
                    MinecraftServer server = anyLevel.method_8503();
                    class_3222 found = null;
                    for (class_3222 p : server.method_3760().method_14571()) {
                        if (p.method_5477().getString().equalsIgnoreCase(targetName)) {
                            found = p;
                            break;
                        }
                    }
                    if (found == null) {
                        source.method_9226(() -> class_2561.method_43470("Player not found or not online: " + targetName), false);
                        return false; // handled
                    }
                    targetPlayer = found;
                } else {
                    // use the executing player
                    try {
                        targetPlayer = source.method_9207();
                    } catch (Throwable ex) {
                        source.method_9226(() -> class_2561.method_43470("This command must be run by a player or specify a player name."), false);
                        return false; // handled
                    }
                }

                // Run the same logic as the registered command
                executeForPlayer(source, targetPlayer);

                // handled
                return false;
            } catch (Throwable t) {
                // Any unexpected failure hands the command back to normal dispatch instead of
                // swallowing it.
                return true;
            }
        });
    }

    private static void executeForPlayer(class_2168 source, class_3222 targetPlayer) {
        // Another player's bags are listed, and their stale records dropped, only for a source
        // with permission level 2.
        if (targetPlayer != source.method_9228() && !source.method_9259(2)) {
            source.method_9226(() -> class_2561.method_43470("You do not have permission to see another player's bags."), false);
            return;
        }
        try {
            UUID playerId = targetPlayer.method_5667();
            // We'll search all loaded server worlds for placed-bag records so results show
            // all bags regardless of which world the command was executed in.
            class_3218 anyLevelForServer = targetPlayer.method_51469();
            // The target's current world is used only to reach the server; the loop below searches
            // every loaded world.
            MinecraftServer server = anyLevelForServer.method_8503();

            // Aggregate placed bags from all loaded server worlds, skipping duplicates
            List<ReturnLocationSavedData.PlacedBag> allPlaced = new ArrayList<>();
            // A record counts as a duplicate when PlacedBag's equals and hashCode say so, while
            // the list keeps first-seen order for the output.
            Set<ReturnLocationSavedData.PlacedBag> dedupe = new HashSet<>();
            for (class_3218 lvl : server.method_3738()) {
                ReturnLocationSavedData rld = ReturnLocationSavedData.get(lvl);
                for (ReturnLocationSavedData.PlacedBag pb : rld.getPlacedBagsForOwner(playerId)) {
                    if (dedupe.add(pb)) {
                        allPlaced.add(pb);
                    }
                }
            }

            // Send a colored header including the player's name
            var header = class_124.field_1065.toString() + "--- /whereismybag placed bags for player: \"" + targetPlayer.method_5477().getString() + "\" ---" + class_124.field_1070;
            source.method_9226(() -> class_2561.method_43470(header), false);

            if (allPlaced.isEmpty()) {
                source.method_9226(() -> class_2561.method_43470(class_124.field_1063.toString() + "(no placed bag blocks recorded)"), false);
            } else {
                // For each placed bag, attempt to resolve the BE's owner and format the chat line
                for (ReturnLocationSavedData.PlacedBag pb : allPlaced) {
                    // A missing color or dimension becomes "unknown", and that text then goes
                    // through the same key lookup and formatting as any real value.
                    String color = pb.color != null ? pb.color : "unknown";
                    String dimStr = pb.dimension != null ? pb.dimension : "unknown";
                    class_2338 pos = pb.pos;

                    String status = "unknown";
                    try {
                        // Any exception while building the key or reading the block entity gives
                        // the status "error". A key with no loaded world gives
                        // "dimension_unloaded", and in that case the record is kept.
                        class_5321<class_1937> dimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(dimStr));
                        class_3218 targetLevel = targetPlayer.method_51469().method_8503().method_3847(dimKey);
                        if (targetLevel == null) {
                            status = "dimension_unloaded";
                        } else {
                            class_2586 be = targetLevel.method_8321(pos);
                            if (be == null) {
                                status = "not_present";
                                // Drop the stale record and skip it in the listing
                                try {
                                    // Removal uses the saved data of the level named in the
                                    // record.
                                    ReturnLocationSavedData rld = ReturnLocationSavedData.get(targetLevel);
                                    rld.removePlacedBag(pb.owner, pb.color, pos);
                                    // continue keeps the entry out of the listing. If removal
                                    // throws, execution falls through and the bag is listed with
                                    // [not_present].
                                    continue;
                                } catch (Throwable ignored) {}
                            } else {
                                UUID beOwner = null;
                                try {
                                    // getMethod finds only a public getOwnerUUID. If the block
                                    // entity has none, or it returns something other than a UUID,
                                    // beOwner stays null and the status becomes
                                    // present_unknown_owner.
                                    Method m = be.getClass().getMethod("getOwnerUUID");
                                    Object ret = m.invoke(be);
                                    if (ret instanceof UUID) beOwner = (UUID) ret;
                                } catch (Throwable ignored) {}
                                if (beOwner != null && beOwner.equals(playerId)) {
                                    status = "present_owned";
                                } else if (beOwner != null) {
                                    status = "present_owned_by_other";
                                } else {
                                    status = "present_unknown_owner";
                                }
                            }
                        }
                    } catch (Throwable e) {
                        status = "error";
                    }

                    // Format: "- <ColorizedColour> Bag: <DIM(colored)> <[x, y, z](colored)> (status if not owned)"
                    String colorDisplay = capitalize(color);
                    // Only show an explicit status when the owner differs or when verification failed.
                    String statusSuffix = "";
                    // For example, when the block entity reports another player's UUID, "
                    // [present_owned_by_other]" is appended. When it reports the target's UUID, no
                    // suffix is added.
                    if (status != null && !status.equals("present_owned")) {
                        statusSuffix = " " + class_124.field_1063.toString() + "[" + status + "]" + class_124.field_1070;
                    }

                    String dimPart = (class_124.field_1064.toString()) + dimStr + class_124.field_1070;
                    String coordPart = (class_124.field_1060.toString()) + "[" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + "]" + class_124.field_1070;
                    // Each line holds a bullet, the capitalized color word in its mapped class_124
                    // style, "Bag", then the dimension and the coordinates, each in its own
                    // class_124 style and ending with field_1070. Color "red" at (10, 64, -3)
                    // shows as "- Red Bag: <dimension> [10, 64, -3]".
                    var line = class_124.field_1080.toString() + "- " + colorToFormatting(color).toString() + colorDisplay + " Bag" + class_124.field_1070 + ": " + dimPart + " " + coordPart + statusSuffix;
                    source.method_9226(() -> class_2561.method_43470(line), false);
                    // separator under each entry for clarity
                    String sep = (class_124.field_1063.toString()) + "---------------------------------------------" + class_124.field_1070;
                    source.method_9226(() -> class_2561.method_43470(sep), false);
                }
            }
        } catch (Throwable t) {
            // This runs only for failures outside the per-bag try, such as reading saved data; any
            // lines already sent stay in chat.
            source.method_9226(() -> class_2561.method_43470("Error while listing placed bags."), false);
        }
    }

    /**
     * Maps seven known color names in any letter case to class_124 constants. A null or any other
     * name gets field_1080, the same style the bullet prefix uses.
     */
    private static class_124 colorToFormatting(String color) {
        if (color == null) return class_124.field_1080;
        switch (color.toLowerCase(Locale.ROOT)) {
            case "black": return class_124.field_1063;
            case "blue": return class_124.field_1078;
            case "brown": return class_124.field_1065;
            case "green": return class_124.field_1060;
            case "red": return class_124.field_1061;
            case "white": return class_124.field_1068;
            case "yellow": return class_124.field_1054;
            default: return class_124.field_1080;
        }
    }

    /**
     * Title-cases a word, so "bLUE" gives "Blue" and "r" gives "R". A null gives an empty string,
     * and an empty string is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s == null ? "" : s;
        if (s.length() == 1) return s.substring(0,1).toUpperCase(Locale.ROOT);
        return s.substring(0,1).toUpperCase(Locale.ROOT) + s.substring(1).toLowerCase(Locale.ROOT);
    }
}
