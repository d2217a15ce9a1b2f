// Stand-in for Minecraft's LootTable: pools rolled in turn, parsed from the data pack's JSON.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class class_52 {
	private final List<class_55> pools;

	private class_52(List<class_55> pools) {
		this.pools = pools;
	}

	public List<class_55> pools() {
		return pools;
	}

	public List<class_1799> generate(class_5819 random) {
		List<class_1799> out = new ArrayList<>();
		for (class_55 pool : pools)
			pool.generate(random, out);
		return out;
	}

	/** Reads "pools" with constant "rolls" and item or empty "entries" of a "weight". */
	public static class_53 parse(JsonObject json) {
		class_53 builder = new class_53();
		if (json.has("pools"))
			for (JsonElement poolJson : json.getAsJsonArray("pools")) {
				JsonObject pool = poolJson.getAsJsonObject();
				// Rolls must be a plain number here; Minecraft also accepts number-provider
				// objects such as uniform ranges.
				class_55.class_56 poolBuilder = class_55.method_347().method_352(class_44.method_32448(pool.has("rolls") ? pool.get("rolls").getAsFloat() : 1.0F));
				for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
					JsonObject entry = entryJson.getAsJsonObject();
					int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
					// Every other entry type, such as a tag or a nested table, becomes an empty
					// entry here, and conditions and functions are not read.
					if (entry.get("type").getAsString().equals("minecraft:item"))
						poolBuilder.with(class_77.method_411(class_7923.field_41178.method_10223(class_2960.method_60654(entry.get("name").getAsString()))).method_437(weight).method_419());
					else
						poolBuilder.with(class_73.method_401().method_437(weight).method_419());
				}
				builder.pool(poolBuilder.method_355());
			}
		return builder;
	}

	public static final class class_53 {
		private final List<class_55> pools = new ArrayList<>();

		/** Fabric API's FabricLootTableBuilder.pool, injected into the table builder. */
		public class_53 pool(class_55 pool) {
			pools.add(pool);
			return this;
		}

		public class_52 build() {
			return new class_52(List.copyOf(pools));
		}
	}
}
