// Stand-in for Minecraft's RegistryOps: a data format that also carries the registries, for data
// that names registry entries.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
	private final DynamicOps<T> format;
	private final class_7225.class_7874 registries;

	class_6903(DynamicOps<T> format, class_7225.class_7874 registries) {
		this.format = format;
		this.registries = registries;
	}
}
