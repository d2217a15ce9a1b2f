// Stand-in for Minecraft's NbtComponent (custom data): an NBT compound, copied in and out.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9279 {
	public static final class_9279 field_49302 = new class_9279(new class_2487());
	static final Codec<class_9279> CODEC = class_2487.field_25128.xmap(class_9279::new, component -> component.nbt);
	private final class_2487 nbt;

	private class_9279(class_2487 nbt) {
		this.nbt = nbt;
	}

	public static class_9279 method_57456(class_2487 nbt) {
		return new class_9279(nbt.copy());
	}

	public class_2487 method_57461() {
		return nbt.copy();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9279 other && other.nbt.equals(nbt);
	}

	@Override
	public int hashCode() {
		return nbt.hashCode();
	}
}
