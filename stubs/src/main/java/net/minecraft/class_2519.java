// Stand-in for Minecraft's NBT string tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
	private final String value;

	private class_2519(String value) {
		this.value = value;
	}

	public static class_2519 method_23256(String value) {
		return new class_2519(value);
	}

	public String value() {
		return value;
	}

	@Override
	public byte getTypeId() {
		return 8;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeUTF(value);
	}

	@Override
	public class_2520 copy() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2519 other && other.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		// Quotes without escaping, whereas Minecraft's string tag escapes quotes and backslashes
		// in its SNBT form.
		return '"' + value + '"';
	}
}
