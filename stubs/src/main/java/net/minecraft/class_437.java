// Stand-in for Minecraft's Screen.
package net.minecraft;

public abstract class class_437 {
	protected final class_2561 title;
	protected final class_327 field_22793 = new class_327();
	public int field_22789;
	public int field_22790;
	public boolean closed;

	protected class_437(class_2561 title) {
		this.title = title;
	}

	protected void method_25426() {
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public boolean method_25404(class_11908 input) {
		if (input.key() != 256)
			return false;
		// Minecraft's Screen closes itself on Escape; this stub only raises the closed flag.
		closed = true;
		return true;
	}
}
