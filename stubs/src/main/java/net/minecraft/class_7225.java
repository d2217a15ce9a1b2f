// Stand-in for Minecraft's RegistryWrapper; WrapperLookup is the registry access handed to
// saving and loot code (the stand-in's registries are static, so it carries nothing).
package net.minecraft;

public interface class_7225 {
	interface class_7874 {
		class_7874 STATIC = new class_7874() {
		};
	}
}
