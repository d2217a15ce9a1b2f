// Stand-in for Minecraft's RegistryWrapper; WrapperLookup is the registry access handed to
// saving and loot code (the stand-in's registries are static, so it carries nothing).
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
	interface class_7874 {
		class_7874 STATIC = new class_7874() {
		};

		default <T> class_6903<T> method_57093(DynamicOps<T> delegate) {
			return new class_6903<>();
		}
	}
}
