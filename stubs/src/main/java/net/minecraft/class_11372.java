// Stand-in for Minecraft's WriteView: writes a block entity's values into an NBT compound.
package net.minecraft;

public class class_11372 {
	final class_2487 tag;

	public class_11372(class_2487 tag) {
		this.tag = tag;
	}

	public void method_71466(String key, long value) {
		tag.method_10544(key, value);
	}
}
