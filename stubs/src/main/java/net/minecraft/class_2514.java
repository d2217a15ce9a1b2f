// Stand-in for Minecraft's numeric NBT tags (byte, int, long, float, double), told apart by type id.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2514 implements class_2520 {
	private final byte type;
	private final Number value;

	public class_2514(byte type, Number value) {
		this.type = type;
		this.value = value;
	}

	public Number value() {
		return value;
	}

	@Override
	public byte getTypeId() {
		return type;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		switch (type) {
			case 1 -> output.writeByte(value.byteValue());
			case 3 -> output.writeInt(value.intValue());
			case 4 -> output.writeLong(value.longValue());
			case 5 -> output.writeFloat(value.floatValue());
			default -> output.writeDouble(value.doubleValue());
		}
	}

	@Override
	public class_2520 copy() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2514 other && other.type == type && other.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode() * 31 + type;
	}

	@Override
	public String toString() {
		// Prints the bare number, whereas Minecraft's tags add an SNBT suffix such as b, L, f or
		// d.
		return value.toString();
	}
}
