// Stand-in for Minecraft's EntityCollisionHandler, passed to a block an entity is inside.
package net.minecraft;

public class class_10774 {
}
