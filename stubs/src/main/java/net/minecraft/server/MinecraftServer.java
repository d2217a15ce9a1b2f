// Stand-in for Minecraft's server: the overworld plus one level per data/<ns>/dimension/<name>.json,
// the loot tables of the data packs on the class path (each passed through Fabric's MODIFY event),
// the command manager, the players online, and saving of each level's saved data.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class MinecraftServer {
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final Map<class_5321<class_52>, class_52> lootTables = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324(this);
	private final class_3485 structureTemplateManager = new class_3485();
	private final class_5321<class_1937> overworld = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("overworld"));
	private final class_2170 commandManager;

	public MinecraftServer(Path worldDir) {
		worlds.put(overworld, new class_3218(this, overworld, worldDir.resolve("data")));
		for (class_2960 id : findData("dimension").keySet()) {
			class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
			worlds.put(key, new class_3218(this, key, worldDir.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("data")));
		}
		for (Map.Entry<class_2960, URL> table : findData("loot_table").entrySet()) {
			class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079, table.getKey());
			class_52.class_53 builder = class_52.parse(readJson(table.getValue()));
			// Fabric takes the source from the pack a table comes from, not its namespace; here a
			// minecraft table is VANILLA and every other is MOD, so DATA_PACK and REPLACED never
			// occur.
			LootTableSource source = table.getKey().method_12836().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD;
			// Fabric's REPLACE event is never fired here, unlike in Fabric, where it runs before
			// MODIFY.
			LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, class_7225.class_7874.STATIC);
			lootTables.put(key, builder.build());
		}
		commandManager = new class_2170();
	}

	public class_5321<class_1937> overworldKey() {
		return overworld;
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	public Iterable<class_3218> method_3738() {
		return worlds.values();
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public class_2170 method_3734() {
		return commandManager;
	}

	public class_3485 getStructureTemplateManager() {
		return structureTemplateManager;
	}

	public class_52 getLootTable(class_5321<class_52> key) {
		return lootTables.get(key);
	}

	/**
	 * Only each level's saved data is written; the real server also saves chunks and players.
	 */
	public void save() {
		for (class_3218 world : worlds.values())
			world.method_17983().save();
	}

	private static JsonObject readJson(URL url) {
		try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Every data/<ns>/<folder>/<path>.json on the class path, by ns:path. */
	private static Map<class_2960, URL> findData(String folder) {
		Map<class_2960, URL> found = new TreeMap<>();
		try {
			for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
				if (root.getProtocol().equals("jar")) {
					try {
						FileSystems.newFileSystem(root.toURI(), Map.of());
					} catch (FileSystemAlreadyExistsException ignored) {
					}
				}
				Path data = Path.of(root.toURI());
				try (Stream<Path> namespaces = Files.list(data)) {
					for (Path namespace : namespaces.toList()) {
						Path base = namespace.resolve(folder);
						if (!Files.isDirectory(base))
							continue;
						try (Stream<Path> files = Files.walk(base)) {
							for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
								String path = base.relativize(file).toString().replace('\\', '/');
								found.put(class_2960.method_60655(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)), file.toUri().toURL());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}
}
