// Stand-in for Minecraft's BlockEntity: the data a block keeps at one position of a level.
package net.minecraft;

public abstract class class_2586 {
	private final class_2591<?> type;
	protected class_1937 field_11863;
	protected final class_2338 field_11867;
	private final class_2680 cachedState;
	private boolean removed;

	public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
		this.type = type;
		this.field_11867 = pos;
		this.cachedState = state;
	}

	protected void method_11014(class_11368 view) {
	}

	protected void method_11007(class_11372 view) {
	}

	public final class_2487 method_38242(class_7225.class_7874 registries) {
		class_2487 tag = new class_2487();
		method_11007(new class_11372(tag));
		return tag;
	}

	public class_2487 method_16887(class_7225.class_7874 registries) {
		return new class_2487();
	}

	public class_2596 method_38235() {
		return null;
	}

	public class_2680 method_11010() {
		return cachedState;
	}

	/** Marks the block entity for saving with its chunk; the stand-in saves no chunks. */
	public void method_5431() {
	}

	public void method_11012() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}
}
