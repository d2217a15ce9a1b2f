// Stand-in for Minecraft's NBT element: the tag types the mod and the host store.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
	byte getTypeId();

	void write(DataOutput output) throws IOException;

	class_2520 copy();

	static class_2520 read(byte type, DataInput input) throws IOException {
		switch (type) {
			case 1: return new class_2514(type, input.readByte());
			case 3: return new class_2514(type, input.readInt());
			case 4: return new class_2514(type, input.readLong());
			case 5: return new class_2514(type, input.readFloat());
			case 6: return new class_2514(type, input.readDouble());
			case 8: return class_2519.method_23256(input.readUTF());
			case 9: {
				class_2499 list = new class_2499();
				byte elementType = input.readByte();
				int size = input.readInt();
				for (int i = 0; i < size; i++)
					list.add(read(elementType, input));
				return list;
			}
			case 10: {
				class_2487 compound = new class_2487();
				for (byte t = input.readByte(); t != 0; t = input.readByte()) {
					String key = input.readUTF();
					compound.method_10566(key, read(t, input));
				}
				return compound;
			}
			// Short, array and other tag types not handled above land here and throw, while
			// Minecraft's reader handles every NBT tag type.
			default: throw new IOException("Unknown tag type " + type);
		}
	}
}
