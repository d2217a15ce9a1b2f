// Stand-in for Minecraft's NBT compound tag: named tags, with getters that answer Optional.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {
	/**
	 * Both directions ignore the ops and pass a copy of the tag itself, so this codec only fits
	 * the NBT ops, while Minecraft's compound codec converts through whatever ops it is given.
	 */
	public static final Codec<class_2487> field_25128 = new Codec<>() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2487 input) {
			return DataResult.success((T) input.copy());
		}

		@Override
		public <T> DataResult<class_2487> parse(DynamicOps<T> ops, T input) {
			return input instanceof class_2487 compound ? DataResult.success(compound.copy()) : DataResult.error("Not a compound tag: " + input);
		}
	};

	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public boolean method_10545(String key) {
		return entries.containsKey(key);
	}

	public class_2520 method_10580(String key) {
		return entries.get(key);
	}

	public class_2520 method_10566(String key, class_2520 value) {
		return entries.put(key, value);
	}

	public Set<String> method_10541() {
		return entries.keySet();
	}

	public boolean method_33133() {
		return entries.isEmpty();
	}

	public void method_10582(String key, String value) {
		entries.put(key, class_2519.method_23256(value));
	}

	public void method_10544(String key, long value) {
		entries.put(key, new class_2514((byte) 4, value));
	}

	public void method_10569(String key, int value) {
		entries.put(key, new class_2514((byte) 3, value));
	}

	public void method_10548(String key, float value) {
		entries.put(key, new class_2514((byte) 5, value));
	}

	public void method_10556(String key, boolean value) {
		entries.put(key, new class_2514((byte) 1, (byte) (value ? 1 : 0)));
	}

	public Optional<String> method_10558(String key) {
		return entries.get(key) instanceof class_2519 string ? Optional.of(string.value()) : Optional.empty();
	}

	private Optional<Number> number(String key) {
		return entries.get(key) instanceof class_2514 number ? Optional.of(number.value()) : Optional.empty();
	}

	public Optional<Integer> method_10550(String key) {
		return number(key).map(Number::intValue);
	}

	public Optional<Long> method_10537(String key) {
		return number(key).map(Number::longValue);
	}

	public Optional<Float> method_10583(String key) {
		return number(key).map(Number::floatValue);
	}

	public Optional<Boolean> method_10577(String key) {
		return number(key).map(n -> n.byteValue() != 0);
	}

	public Optional<class_2499> method_10554(String key) {
		return entries.get(key) instanceof class_2499 list ? Optional.of(list) : Optional.empty();
	}

	public Optional<class_2487> method_10562(String key) {
		return entries.get(key) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
	}

	@Override
	public byte getTypeId() {
		return 10;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
			output.writeByte(entry.getValue().getTypeId());
			output.writeUTF(entry.getKey());
			entry.getValue().write(output);
		}
		output.writeByte(0);
	}

	@Override
	public class_2487 copy() {
		class_2487 copy = new class_2487();
		entries.forEach((key, value) -> copy.entries.put(key, value.copy()));
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2487 other && other.entries.equals(entries);
	}

	@Override
	public int hashCode() {
		return entries.hashCode();
	}

	@Override
	public String toString() {
		// Prints the Java map form {key=value}, not Minecraft's SNBT form {key:value}.
		return entries.toString();
	}
}
