// Stand-in for Minecraft's PlayerAbilitiesS2CPacket.
package net.minecraft;

/**
 * Carries only creativeMode, whereas Minecraft's packet also carries flying, invulnerability and
 * speeds.
 */
public record class_2696(boolean creativeMode) implements class_2596 {
	public class_2696(class_1656 abilities) {
		this(abilities.creativeMode);
	}
}
