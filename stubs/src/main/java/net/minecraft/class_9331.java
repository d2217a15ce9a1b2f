// Stand-in for Minecraft's ComponentType: a data component's id and codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_9331<T>(String id, Codec<T> codec) {
}
