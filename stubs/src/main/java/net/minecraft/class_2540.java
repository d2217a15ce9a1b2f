// Stand-in for Minecraft's PacketByteBuf: a Netty buffer with Minecraft's own value types.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
	private final ByteBuf buf;

	public class_2540(ByteBuf buf) {
		this.buf = buf;
	}

	public class_2540 method_10807(class_2338 pos) {
		buf.writeInt(pos.method_10263()).writeInt(pos.method_10264()).writeInt(pos.method_10260());
		return this;
	}

	public class_2540 method_52997(int value) {
		buf.writeInt(value);
		return this;
	}
}
