// Stand-in for Minecraft's DynamicRegistryManager: the registries of a running game (the stand-in's
// registries are static).
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
	class_5455 STATIC = new class_5455() {
	};
}
