// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2680 {
	private final class_2248 block;
	private final Map<class_2769<?>, Comparable<?>> values;

	class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public class_2248 getBlock() {
		return block;
	}

	public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		// Accepts any value, even one the property does not list, and builds a new state on each
		// call; Minecraft rejects unlisted values and shares one state per combination.
		Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
		copy.put(property, value);
		return new class_2680(block, copy);
	}

	public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		@SuppressWarnings("unchecked")
		T value = (T) values.get(property);
		return value;
	}

	public boolean method_26215() {
		return block == class_2246.field_10124;
	}

	public boolean method_26225() {
		return !method_26215() && block.settings.opaque;
	}

	public class_3610 method_26227() {
		return block.method_9545(this);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2680 other && other.block == block && other.values.equals(values);
	}

	@Override
	public int hashCode() {
		return block.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		return "Block{" + class_7923.field_41175.method_10221(block) + "}" + values;
	}
}
