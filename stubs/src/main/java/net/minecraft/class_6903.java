// Stand-in for Minecraft's RegistryOps: a data format that also carries the registries, for data
// that names registry entries. The stand-in's registries are static and its codecs write NBT, so
// it holds nothing.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public final class class_6903<T> implements DynamicOps<T> {
}
