// Stand-in for Minecraft's Formatting: chat colour codes, written as the section sign and a code.
package net.minecraft;

public enum class_124 {
	field_1063('8'), field_1078('9'), field_1065('6'), field_1060('a'), field_1061('c'), field_1068('f'),
	field_1054('e'), field_1080('7'), field_1064('d'), field_1070('r');

	private final char code;

	class_124(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
