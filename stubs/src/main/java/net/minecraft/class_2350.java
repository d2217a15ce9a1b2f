// Stand-in for Minecraft's Direction: the six faces, with the horizontal index
// (south 0, west 1, north 2, east 3).
package net.minecraft;

public enum class_2350 {
	field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2), field_11035(0, 0, 1, 0),
	field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

	final int dx;
	final int dy;
	final int dz;
	private final int horizontal;

	class_2350(int dx, int dy, int dz, int horizontal) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
		this.horizontal = horizontal;
	}

	public int method_10161() {
		return horizontal;
	}

	public class_2350 method_10153() {
		return switch (this) {
			case field_11033 -> field_11036;
			case field_11036 -> field_11033;
			case field_11043 -> field_11035;
			case field_11035 -> field_11043;
			case field_11039 -> field_11034;
			case field_11034 -> field_11039;
		};
	}

	/** The horizontal direction a yaw in degrees looks toward. */
	public static class_2350 fromYaw(double yaw) {
		int index = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
		for (class_2350 direction : values())
			if (direction.horizontal == index)
				return direction;
		throw new IllegalStateException();
	}
}
