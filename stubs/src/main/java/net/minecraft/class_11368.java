// Stand-in for Minecraft's ReadView: reads a block entity's saved values from an NBT compound.
package net.minecraft;

import java.util.Optional;

public class class_11368 {
	final class_2487 tag;

	public class_11368(class_2487 tag) {
		this.tag = tag;
	}

	public Optional<Long> method_71440(String key) {
		return tag.method_10537(key);
	}
}
