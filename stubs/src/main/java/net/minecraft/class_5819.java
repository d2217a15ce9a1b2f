// Stand-in for Minecraft's Random.
package net.minecraft;

import java.util.Random;

/**
 * Minecraft's Random is an interface, but here it is a class wrapping java.util.Random.
 */
public final class class_5819 {
	private final Random random = new Random();

	public int method_43048(int bound) {
		return random.nextInt(bound);
	}
}
