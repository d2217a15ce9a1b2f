// Stand-in for Minecraft's NBT list tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Only get, size and add(index, element) are overridden, so set and remove throw
 * UnsupportedOperationException here, unlike Minecraft's list tag.
 */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
	private final List<class_2520> values = new ArrayList<>();

	@Override
	public class_2520 get(int index) {
		return values.get(index);
	}

	public class_2520 method_10534(int index) {
		return values.get(index);
	}

	public Optional<class_2487> method_10602(int index) {
		return index < values.size() && values.get(index) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
	}

	public Optional<String> method_10608(int index) {
		return index < values.size() && values.get(index) instanceof class_2519 string ? Optional.of(string.value()) : Optional.empty();
	}

	@Override
	public int size() {
		return values.size();
	}

	@Override
	public void add(int index, class_2520 element) {
		values.add(index, element);
	}

	@Override
	public byte getTypeId() {
		return 9;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeByte(values.isEmpty() ? 0 : values.get(0).getTypeId());
		output.writeInt(values.size());
		for (class_2520 value : values)
			value.write(output);
	}

	@Override
	public class_2499 copy() {
		class_2499 copy = new class_2499();
		for (class_2520 value : values)
			copy.add(value.copy());
		return copy;
	}
}
