/*
 * Keeps, per player and bag colour, a return position (x, y, z, yaw, pitch) and a dimension string
 * in two maps that share one "<playerId>_<bagColor>" key. get obtains the instance for a level
 * through a factory that pairs the empty constructor with load, so stored data enters through
 * loadFromTag. method_75 writes the maps back out as a "Returns" list of compound entries.
 * saveReturnPosition and clearReturnData change both maps together and then call method_80.
 */
package net.mcreator.havenbag;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

public class HavenReturnSavedData extends class_18 {

    private static final String DATA_NAME = "haven_return_data";
    /**
     * Each array holds exactly five values in the order x, y, z, yaw, pitch.
     */
    private final Map<String, double[]> returnPositions = new HashMap<>();
    /**
     * Parallel to returnPositions and keyed the same way, so a save or clear has to update both
     * maps.
     */
    private final Map<String, String> returnDimensions = new HashMap<>();

    public HavenReturnSavedData() {}

    private HavenReturnSavedData(class_2487 tag, class_7225.class_7874 lookupProvider) {
        this.loadFromTag(tag);
    }

    private static HavenReturnSavedData load(class_2487 tag, class_7225.class_7874 lookupProvider) {
        return new HavenReturnSavedData(tag, lookupProvider);
    }

    public static HavenReturnSavedData get(class_3218 level) {
        class_18.class_8645<HavenReturnSavedData> factory = new class_18.class_8645<HavenReturnSavedData>(HavenReturnSavedData::new, HavenReturnSavedData::load,
                class_4284.field_19212);
        // The name passed here must stay "haven_return_data", or earlier stored data will not be
        // found under it.
        return (HavenReturnSavedData) level.method_17983().method_17924(factory, DATA_NAME);
    }

    private void loadFromTag(class_2487 tag) {
        // Both maps are emptied first, so the tag fully replaces any earlier contents.
        this.returnPositions.clear();
        this.returnDimensions.clear();
        class_2499 list = tag.method_10554("Returns", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            // An entry lacking any of the three string fields is dropped. Missing X to Pitch
            // values are not checked here.
            if (!entry.method_10545("PlayerId") || !entry.method_10545("BagColor") || !entry.method_10545("Dimension"))
                continue;
            try {
                String playerId = entry.method_10558("PlayerId");
                String bagColor = entry.method_10558("BagColor");
                String dimension = entry.method_10558("Dimension");
                double x = entry.method_10574("X");
                double y = entry.method_10574("Y");
                double z = entry.method_10574("Z");
                double yaw = entry.method_10574("Yaw");
                double pitch = entry.method_10574("Pitch");
                String key = playerId + "_" + bagColor;
                this.returnPositions.put(key, new double[]{x, y, z, yaw, pitch});
                this.returnDimensions.put(key, dimension);
            } catch (Throwable e) {
                // An entry that throws while being read is skipped, and the rest of the list still
                // loads.
                continue;
            }
        }
    }

    public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookupProvider) {
        class_2499 list = new class_2499();
        for (Map.Entry<String, double[]> e : this.returnPositions.entrySet()) {
            String key = e.getKey();
            double[] arr = e.getValue();
            if (arr == null || arr.length < 5)
                continue;
            // Keys have the form "<playerId>_<bagColor>"; the UUID part holds no underscore
            String[] parts = key.split("_", 2);
            // A key with no underscore cannot be split into its two fields, so it is not written.
            if (parts.length < 2)
                continue;
            class_2487 entry = new class_2487();
            entry.method_10582("PlayerId", parts[0]);
            entry.method_10582("BagColor", parts[1]);
            entry.method_10549("X", arr[0]);
            entry.method_10549("Y", arr[1]);
            entry.method_10549("Z", arr[2]);
            entry.method_10549("Yaw", arr[3]);
            entry.method_10549("Pitch", arr[4]);
            // A position with no dimension entry is still written, with an empty string as its
            // Dimension.
            String dim = this.returnDimensions.getOrDefault(key, "");
            entry.method_10582("Dimension", dim);
            list.add(entry);
        }
        tag.method_10566("Returns", list);
        return tag;
    }

    public void saveReturnPosition(UUID playerId, String bagColor, double[] pos, String dimension) {
        if (playerId == null || bagColor == null || pos == null || pos.length < 5 || dimension == null)
            return;
        String key = playerId.toString() + "_" + bagColor;
        // Only the first five values are copied, so a longer array is cut to five. Later changes
        // to the caller's array do not reach the stored data.
        this.returnPositions.put(key, new double[]{pos[0], pos[1], pos[2], pos[3], pos[4]});
        this.returnDimensions.put(key, dimension);
        this.method_80();
    }

    public double[] getReturnPosition(UUID playerId, String bagColor) {
        if (playerId == null || bagColor == null)
            return null;
        String key = playerId.toString() + "_" + bagColor;
        double[] v = this.returnPositions.get(key);
        // Returns a fresh copy, so callers cannot alter the stored position. The result is null
        // when no position is stored for the key.
        return v == null ? null : new double[]{v[0], v[1], v[2], v[3], v[4]};
    }

    public String getReturnDimension(UUID playerId, String bagColor) {
        if (playerId == null || bagColor == null)
            return null;
        String key = playerId.toString() + "_" + bagColor;
        // The lookup uses the same key form as saveReturnPosition, so bag colours are matched
        // exactly.
        return this.returnDimensions.get(key);
    }

    public void clearReturnData(UUID playerId, String bagColor) {
        if (playerId == null || bagColor == null)
            return;
        String key = playerId.toString() + "_" + bagColor;
        boolean removed = false;
        if (this.returnPositions.containsKey(key)) {
            this.returnPositions.remove(key);
            removed = true;
        }
        if (this.returnDimensions.containsKey(key)) {
            this.returnDimensions.remove(key);
            removed = true;
        }
        // method_80 runs only when at least one map actually held the key.
        if (removed) {
            this.method_80();
        }
    }

    public Set<String> getAllReturnKeys() {
        // This is a read-only view of the position map's keys, not a snapshot, so it reflects
        // later saves and clears.
        return Collections.unmodifiableSet(this.returnPositions.keySet());
    }
}
