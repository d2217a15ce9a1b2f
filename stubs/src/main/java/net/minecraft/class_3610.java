// Stand-in for Minecraft's FluidState; the stand-in has no fluids, so every block holds the empty one.
package net.minecraft;

public final class class_3610 {
	public static final class_3610 EMPTY = new class_3610(null);
	private final class_2960 fluid;

	public class_3610(class_2960 fluid) {
		this.fluid = fluid;
	}

	public boolean method_15769() {
		return fluid == null;
	}
}
