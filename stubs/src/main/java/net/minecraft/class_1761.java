// Stand-in for Minecraft's ItemGroup (creative tab).
package net.minecraft;

public final class class_1761 {
}
