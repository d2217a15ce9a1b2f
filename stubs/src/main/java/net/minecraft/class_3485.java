// Stand-in for Minecraft's StructureTemplateManager: finds data/<ns>/structure/<path>.nbt on the class
// path, or answers null when there is none.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class class_3485 {
	public class_3499 method_15091(class_2960 id) {
		try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream("data/" + id.method_12836() + "/structure/" + id.method_12832() + ".nbt")) {
			return in == null ? null : new class_3499(class_2507.readCompressed(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
