// Stand-in for Minecraft's loot context parameter.
package net.minecraft;

public record class_169<T>(String name) {
}
