// Stand-in for Minecraft's PersistentStateManager: saved data of one level, read through its
// type's codec from <level>/data/<id>.dat on first use and written back when the server saves.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
	private final Path directory;
	private final Map<String, Loaded<?>> loaded = new LinkedHashMap<>();

	private record Loaded<T extends class_18>(class_10741<T> type, T state) {
	}

	public class_26(Path directory) {
		this.directory = directory;
	}

	@SuppressWarnings("unchecked")
	public <T extends class_18> T method_17924(class_10741<T> type) {
		Loaded<?> existing = loaded.get(type.id());
		if (existing != null)
			return (T) existing.state();
		T state = read(type);
		loaded.put(type.id(), new Loaded<>(type, state));
		return state;
	}

	private <T extends class_18> T read(class_10741<T> type) {
		Path file = directory.resolve(type.id() + ".dat");
		if (!Files.exists(file))
			return type.constructor().get();
		try (InputStream in = Files.newInputStream(file)) {
			class_2520 data = class_2507.readCompressed(in).method_10580("data");
			return type.codec().parse(class_2509.field_11560, data).result().orElseGet(type.constructor());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		loaded.values().forEach(this::write);
	}

	private <T extends class_18> void write(Loaded<T> entry) {
		if (!entry.state().isDirty())
			return;
		// Writes only the data tag, whereas Minecraft's saved-data files also carry a DataVersion
		// and are updated through the data fixer when read.
		class_2487 root = new class_2487();
		entry.type().codec().encodeStart(class_2509.field_11560, entry.state()).result().ifPresent(data -> root.method_10566("data", data));
		try {
			class_2507.writeCompressed(root, directory.resolve(entry.type().id() + ".dat"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		entry.state().setDirty(false);
	}
}
