// Stand-in for Minecraft's Text: a literal string, or a translation key shown as the key itself
// (the stand-in has no language files).
package net.minecraft;

import com.mojang.brigadier.Message;

public final class class_2561 implements Message {
	private final String text;
	private final boolean translatable;

	private class_2561(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text, false);
	}

	public static class_2561 method_43471(String key) {
		return new class_2561(key, true);
	}

	@Override
	public String getString() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2561 other && other.text.equals(text) && other.translatable == translatable;
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}
}
