package net.mcreator.havenbag.procedures;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.havenbag.HavenPocketSavedData;
import net.mcreator.havenbag.HavenTeleportSafety;
import net.mcreator.havenbag.block.entity.BlackBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.BlueBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.BrownBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.GreenBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.RedBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.WhiteBagBlockBlockEntity;
import net.mcreator.havenbag.block.entity.YellowBagBlockBlockEntity;
import net.minecraft.class_1263;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2696;
import net.minecraft.class_2783;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Moves entities stepping on a bag block into that bag's pocket room. The tracking maps are
 * private static and held only in memory, so they start empty after each restart; the built
 * pockets and expansions are also kept in HavenPocketSavedData.
 */
public class BagBlockEntityWalksOnTheBlockProcedure {
    public static boolean eventResult = true;

    // Storage for return positions when players enter bags normally
    // Keyed by UUID + bag color so each bag type has its own return position
    private static final Map<String, double[]> bagReturnPositions = new HashMap<>();
    /**
     * Uses the same "<playerUUID>_<color>" key as bagReturnPositions. Entries are written and
     * removed together, so both are present or both are absent.
     */
    private static final Map<String, String> bagReturnDimensions = new HashMap<>();

    // Track which structures have been placed (by UUID)
    private static final HashSet<UUID> structuresPlaced = new HashSet<>();
    /**
     * Keys have the form "<pocketUUID>_<direction>", for example "<uuid>_north".
     */
    private static final HashSet<String> expansionsPlaced = new HashSet<>(); // Track "UUID_direction"

    // Track recent teleports to prevent exploit (time-based)
    private static final Map<UUID, Long> pendingTeleports = new HashMap<>();
    /**
     * Only the first branch of the cooldown check uses this value. The wait that actually applies
     * is the 5000 ms below.
     */
    private static final long ENTRY_DELAY_MS = 1000; // 1 second

    public static void execute(class_1936 world, class_1297 entity, class_2338 pos) {
        // Works only on the server level. Client calls and null entities do nothing.
        if (entity == null || !(world instanceof class_3218 serverLevel))
            return;

        // Get the block entity at the position
        class_2586 be = serverLevel.method_8321(pos);

        // Pocket-specific variables
        UUID pocketUUID = null;
        UUID ownerUUID = null;
        boolean allowsPlayers = false;
        boolean allowsEntities = false;
        String bagColor = null;

        // Check if it's any of the 7 bag block entity types
        if (be instanceof BlackBagBlockBlockEntity blackBag) {
            pocketUUID = blackBag.getPocketUUID();
            ownerUUID = blackBag.getOwnerUUID();
            allowsPlayers = blackBag.allowsPlayers();
            allowsEntities = blackBag.allowsEntities();
            bagColor = "black";
        } else if (be instanceof BlueBagBlockBlockEntity blueBag) {
            pocketUUID = blueBag.getPocketUUID();
            ownerUUID = blueBag.getOwnerUUID();
            allowsPlayers = blueBag.allowsPlayers();
            allowsEntities = blueBag.allowsEntities();
            bagColor = "blue";
        } else if (be instanceof RedBagBlockBlockEntity redBag) {
            pocketUUID = redBag.getPocketUUID();
            ownerUUID = redBag.getOwnerUUID();
            allowsPlayers = redBag.allowsPlayers();
            allowsEntities = redBag.allowsEntities();
            bagColor = "red";
        } else if (be instanceof GreenBagBlockBlockEntity greenBag) {
            pocketUUID = greenBag.getPocketUUID();
            ownerUUID = greenBag.getOwnerUUID();
            allowsPlayers = greenBag.allowsPlayers();
            allowsEntities = greenBag.allowsEntities();
            bagColor = "green";
        } else if (be instanceof WhiteBagBlockBlockEntity whiteBag) {
            pocketUUID = whiteBag.getPocketUUID();
            ownerUUID = whiteBag.getOwnerUUID();
            allowsPlayers = whiteBag.allowsPlayers();
            allowsEntities = whiteBag.allowsEntities();
            bagColor = "white";
        } else if (be instanceof YellowBagBlockBlockEntity yellowBag) {
            pocketUUID = yellowBag.getPocketUUID();
            ownerUUID = yellowBag.getOwnerUUID();
            allowsPlayers = yellowBag.allowsPlayers();
            allowsEntities = yellowBag.allowsEntities();
            bagColor = "yellow";
        } else if (be instanceof BrownBagBlockBlockEntity brownBag) {
            pocketUUID = brownBag.getPocketUUID();
            ownerUUID = brownBag.getOwnerUUID();
            allowsPlayers = brownBag.allowsPlayers();
            allowsEntities = brownBag.allowsEntities();
            bagColor = "brown";
        } else {
            // Any other block entity, or none, leaves the entity where it is.
            return; // Not one of our bag types
        }

        // Handle player access type check
        if (entity instanceof class_3222 player) {
            UUID playerUUID = player.method_5667();
            // A bag with a null owner has no owner match, so entry then depends only on
            // allowsPlayers.
            boolean isOwner = ownerUUID != null && ownerUUID.equals(playerUUID);

            // If not owner and players not allowed, block entry
            if (!isOwner && !allowsPlayers) {
                player.method_7353(class_2561.method_43470("§c🔒 This Haven Bag is locked! The owner must remove the lead to grant access."), true);
                return;
            }

            // Anti-exploit: Check time since last teleport
            long currentTime = System.currentTimeMillis();
            // Both branches block any retry within 5000 ms of the last recorded attempt. At 300 ms
            // or 2000 ms the player is refused; at 6000 ms the player is let in. The time is
            // recorded before the distance check, so an attempt refused as too far also restarts
            // the wait.
            if (pendingTeleports.containsKey(playerUUID)) {
                long pendingTime = pendingTeleports.get(playerUUID);
                // Use longer delay once the short delay has passed
                long cooldownMs = (currentTime - pendingTime < ENTRY_DELAY_MS) ? ENTRY_DELAY_MS : 5000;
                if (currentTime - pendingTime < cooldownMs) {
                    return;
                }
            }
            
            // Record time
            pendingTeleports.put(playerUUID, currentTime);
            
            // Save the player's return position for this specific bag when they enter normally
            String positionKey = playerUUID.toString() + "_" + bagColor;
            // Each player keeps one return point per bag colour. Entering a different bag of the
            // same colour overwrites it.
            String currentDim = player.method_51469().method_27983().method_29177().toString();
            // Layout: {x + 0.5, y + 1, z + 0.5, yaw, pitch}, which is the top centre of the bag
            // block. A bag at (10, 64, -3) gives (10.5, 65.0, -2.5).
            bagReturnPositions.put(positionKey, new double[]{
                pos.method_10263() + 0.5,
                pos.method_10264() + 1,
                pos.method_10260() + 0.5,
                entity.method_36454(),
                entity.method_36455()
            });
            bagReturnDimensions.put(positionKey, currentDim);
            System.out.println("[DEBUG] Saved return position for player " + player.method_5477().getString() + " for " + bagColor + " bag at " + pos + " in dimension " + currentDim);
        } else if (!allowsEntities) {
            // If it's a non-player entity and entities are not allowed, block entry
            return;
        }

        // Derive coordinates from the bag's UUID (prevents overlap)
        // Use unsigned values to prevent negative coordinates
        int roomX = (int) ((pocketUUID.getMostSignificantBits() & 0x7FFFFFFF) % 1000000);
        int roomZ = (int) ((pocketUUID.getLeastSignificantBits() & 0x7FFFFFFF) % 1000000);
        int roomY = 100; // Height for the pocket dimension

        // Use the Haven Dimension
        class_5321<class_1937> havenDimKey = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("havenbag:haven_dimension"));
        // If the dimension is not loaded this is null and nothing further happens. The cooldown
        // and return point are already recorded by then.
        class_3218 havenLevel = serverLevel.method_8503().method_3847(havenDimKey);

        if (havenLevel != null) {
            // Place the structure if it hasn't been placed yet (tracked by UUID)
            class_2338 structurePos = new class_2338(roomX, roomY, roomZ);
            // Pockets and expansions built in an earlier run are kept in the haven's saved data.
            HavenPocketSavedData pocketData = HavenPocketSavedData.get(havenLevel);
            structuresPlaced.addAll(pocketData.getAllPocketIds());
            expansionsPlaced.addAll(pocketData.getAllExpansionKeys());

            // Each pocket is built at most once. It is marked as placed even when the template is
            // missing, so a missing template is never retried.
            if (!structuresPlaced.contains(pocketUUID)) {
                // Check if structure exists and place it
                String structureName = bagColor + "haven";
                class_3499 template =
                    havenLevel.method_14183().method_15091(class_2960.method_60654("havenbag:" + structureName));

                if (template != null) {
                    template.method_15172(havenLevel, structurePos, structurePos,
                        new class_3492()
                            .method_15123(class_2470.field_11467)
                            .method_15125(class_2415.field_11302)
                            .method_15133(false),
                        havenLevel.field_9229,
                        3
                    );
                }
                // Runs regardless of whether the template loaded.
                structuresPlaced.add(pocketUUID);
                pocketData.markStructurePlaced(pocketUUID);
            }

            // Place gem expansions if they exist in the bag
            if (be instanceof class_1263 container) {
                // Runs on every entry, so a gem added later gets its room on the next visit. Block
                // entities that are not containers never register a pocket colour.
                placeGemExpansions(havenLevel, structurePos, bagColor, container, pocketUUID);
            }

            // Teleport to the Haven Dimension
            if (entity instanceof class_3222 player) {
                // Check if player is close enough to bag (within 1 block horizontally)
                double playerX = player.method_23317();
                double playerY = player.method_23318();
                double playerZ = player.method_23321();
                // The reference point is 0.3 from the block corner, not the block centre. With the
                // bag at x=10, z=20 and the player at (10.8, 20.8), the distance is about 0.71, so
                // the player enters.
                double bagX = pos.method_10263() + 0.3; // Reference point near block center
                double bagZ = pos.method_10260() + 0.3; // Reference point near block center

                // Calculate horizontal distance only (ignore Y difference)
                double horizontalDistance = Math.sqrt(Math.pow(playerX - bagX, 2) + Math.pow(playerZ - bagZ, 2));

                System.out.println("[DEBUG TELEPORT] Player: (" + playerX + ", " + playerY + ", " + playerZ + ")");
                System.out.println("[DEBUG TELEPORT] Bag center: (" + bagX + ", " + (pos.method_10264() + 1) + ", " + bagZ + ")");
                System.out.println("[DEBUG TELEPORT] Horizontal distance: " + horizontalDistance);

                if (horizontalDistance <= 1.0) { // 1 block horizontal range
                    player.method_7353(class_2561.method_43470("§6✨ Entering Haven Dimension..."), true);

                    // Teleport to the same room position in the Haven Dimension
                    HavenTeleportSafety.markEntry(player);
                    player.method_48105(havenLevel, roomX + 7.5, roomY + 7, roomZ + 7.5, java.util.Set.of(), entity.method_36454(), entity.method_36455(), true);

                    // Resync abilities and active effects after the dimension change
                    player.field_13987.method_14364(new class_2696(player.method_31549()));
                    for (class_1293 effectInstance : player.method_6026()) {
                        player.field_13987.method_14364(new class_2783(player.method_5628(), effectInstance, false));
                    }

                    System.out.println("[DEBUG] Teleported player to haven dimension");
                } else {
                    // A refused attempt still started the 5 s cooldown, so stepping closer right
                    // away does nothing.
                    player.method_7353(class_2561.method_43470("§cToo far from bag center - move closer to teleport."), true);
                    System.out.println("[DEBUG] Player too far from bag center for teleport");
                }
            } else {
                // Teleport entity directly (no distance check for non-players)
                HavenTeleportSafety.markEntry(entity);
                entity.method_48105(havenLevel, roomX + 7.5, roomY + 7, roomZ + 7.5, java.util.Set.of(), entity.method_36454(), entity.method_36455(), true);
                System.out.println("[DEBUG] Teleported " + entity.method_5864().toString() + " to haven dimension");
            }
        }
    }

    /**
     * True when pocket is parent itself or one of its ancestors in the haven's pocket data, at most
     * maxDepth parent steps up.
     */
    public static boolean isUuidInAncestry(UUID parent, UUID pocket, int maxDepth, class_3218 havenLevel) {
        HavenPocketSavedData pocketData = HavenPocketSavedData.get(havenLevel);
        UUID current = parent;
        for (int step = 0; current != null && step <= maxDepth; step++) {
            if (current.equals(pocket))
                return true;
            current = pocketData.getPocketParent(current);
        }
        return false;
    }

    // Helper method to get return position for a player and bag color
    public static double[] getBagReturnPosition(UUID playerId, String bagColor) {
        // Must build the key exactly as execute does.
        String key = playerId.toString() + "_" + bagColor;
        // Null if this player has not entered a bag of this colour normally since the server
        // started.
        return bagReturnPositions.get(key);
    }

    public static String getBagReturnDimension(UUID playerId, String bagColor) {
        String key = playerId.toString() + "_" + bagColor;
        return bagReturnDimensions.get(key);
    }

    // Helper method to clear return position for a player and bag color
    public static void clearBagReturnData(UUID playerId, String bagColor) {
        String key = playerId.toString() + "_" + bagColor;
        bagReturnPositions.remove(key);
        bagReturnDimensions.remove(key);
        System.out.println("[DEBUG] Cleared return data for player " + playerId + " and " + bagColor + " bag");
    }

    /**
     * Detect which bag pocket a player is in based on their position.
     * Returns the bag color (e.g., "red", "blue", etc.) or null if not in a bag pocket.
     */
    public static String getBagColorAtPosition(class_3218 havenLevel, class_2338 playerPos) {
        // Check all tracked structure pockets
        for (UUID pocketUUID : structuresPlaced) {
            // Calculate the room coordinates from UUID (same formula used in teleport)
            int roomX = (int) ((pocketUUID.getMostSignificantBits() & 0x7FFFFFFF) % 1000000);
            int roomZ = (int) ((pocketUUID.getLeastSignificantBits() & 0x7FFFFFFF) % 1000000);
            int roomY = 100;

            // Check if player is within this pocket's bounds (roughly 50 block radius)
            if (Math.abs(playerPos.method_10263() - roomX) <= 50 &&
                Math.abs(playerPos.method_10260() - roomZ) <= 50 &&
                Math.abs(playerPos.method_10264() - roomY) <= 20) {
                
                // Player is in this pocket - now determine which bag color it is
                String color = pocketColorMap.get(pocketUUID);
                // A pocket that was built but never registered a colour is skipped, and the search
                // continues.
                if (color != null) {
                    return color;
                }
            }
        }
        return null;
    }

    // Track UUID -> color mapping for pocket detection
    private static final Map<UUID, String> pocketColorMap = new HashMap<>();

    // Register a pocket's color when it's first created
    private static void registerPocketColor(UUID pocketUUID, String color) {
        pocketColorMap.put(pocketUUID, color);
        System.out.println("[DEBUG] Registered pocket " + pocketUUID + " as " + color + " bag");
    }

    /**
     * Place gem expansions based on which gems are in the bag's inventory
     */
    private static void placeGemExpansions(class_3218 havenLevel, class_2338 basePos, String bagColor, class_1263 container, UUID pocketUUID) {
        // Register this pocket's color for future position lookups
        if (!pocketColorMap.containsKey(pocketUUID)) {
            // The first colour seen for a pocket is kept.
            registerPocketColor(pocketUUID, bagColor);
        }
        
        // Slot 0 = North, Slot 1 = East, Slot 2 = West, Slot 3 = South
        
        // Check slot 0 and place the north expansion if not already placed
        if (!container.method_5438(0).method_7960()) {
            String expansionKey = pocketUUID + "_north";
            if (!expansionsPlaced.contains(expansionKey)) {
                // Recorded as placed even when no template is found. Removing the gem later does
                // not remove the room.
                placeExpansion(havenLevel, basePos, bagColor, "north");
                expansionsPlaced.add(expansionKey);
                HavenPocketSavedData.get(havenLevel).markExpansion(pocketUUID, "north");
                System.out.println("[DEBUG] Placed NORTH expansion for " + bagColor + " bag");
            }
        }
        
        // Check slot 1 and place the east expansion if not already placed
        if (!container.method_5438(1).method_7960()) {
            String expansionKey = pocketUUID + "_east";
            if (!expansionsPlaced.contains(expansionKey)) {
                placeExpansion(havenLevel, basePos, bagColor, "east");
                expansionsPlaced.add(expansionKey);
                HavenPocketSavedData.get(havenLevel).markExpansion(pocketUUID, "east");
                System.out.println("[DEBUG] Placed EAST expansion for " + bagColor + " bag");
            }
        }
        
        // Check slot 2 and place the west expansion if not already placed
        if (!container.method_5438(2).method_7960()) {
            String expansionKey = pocketUUID + "_west";
            if (!expansionsPlaced.contains(expansionKey)) {
                placeExpansion(havenLevel, basePos, bagColor, "west");
                expansionsPlaced.add(expansionKey);
                HavenPocketSavedData.get(havenLevel).markExpansion(pocketUUID, "west");
                System.out.println("[DEBUG] Placed WEST expansion for " + bagColor + " bag");
            }
        }
        
        // Check slot 3 and place the south expansion if not already placed
        if (!container.method_5438(3).method_7960()) {
            String expansionKey = pocketUUID + "_south";
            if (!expansionsPlaced.contains(expansionKey)) {
                placeExpansion(havenLevel, basePos, bagColor, "south");
                expansionsPlaced.add(expansionKey);
                HavenPocketSavedData.get(havenLevel).markExpansion(pocketUUID, "south");
                System.out.println("[DEBUG] Placed SOUTH expansion for " + bagColor + " bag");
            }
        }
    }
    
    /**
     * Place a single expansion structure based on direction
     */
    private static void placeExpansion(class_3218 havenLevel, class_2338 basePos, String bagColor, String direction) {
        // Expansion files are named like "redeast", "blueeast", etc.
        String structureName = bagColor + direction;
        
        class_3499 template =
            havenLevel.method_14183().method_15091(class_2960.method_60654("havenbag:" + structureName));
        
        if (template != null) {
            // Calculate expansion position based on direction
            // Offset from base position to place the expansion room adjacent
            class_2338 expansionPos = basePos;
            
            // Offsets are 14 blocks from the base. Any other direction string would place the room
            // at the base position itself.
            switch (direction) {
                case "north":
                    // North is toward negative Z.
                    expansionPos = basePos.method_10069(0, 0, -14); // -Z direction
                    break;
                case "south":
                    expansionPos = basePos.method_10069(0, 0, 14);  // +Z direction
                    break;
                case "east":
                    expansionPos = basePos.method_10069(14, 0, 0);  // +X direction
                    break;
                case "west":
                    expansionPos = basePos.method_10069(-14, 0, 0); // -X direction
                    break;
            }
            
            template.method_15172(havenLevel, expansionPos, expansionPos,
                new class_3492()
                    .method_15123(class_2470.field_11467)
                    .method_15125(class_2415.field_11302)
                    .method_15133(false),
                havenLevel.field_9229,
                3
            );
        }
    }
}
