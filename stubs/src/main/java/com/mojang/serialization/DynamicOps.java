// Stand-in for DataFixerUpper's DynamicOps: a marker for the data format a codec reads and writes.
// The stand-in host knows one format, NBT (net.minecraft.class_2509).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
