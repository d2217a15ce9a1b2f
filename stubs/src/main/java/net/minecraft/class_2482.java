// Stand-in for Minecraft's SlabBlock (a plain block here: the stand-in has no half slabs).
package net.minecraft;

public class class_2482 extends class_2248 {
	public class_2482(class_4970.class_2251 settings) {
		super(settings);
	}
}
