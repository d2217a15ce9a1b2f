// Stand-in for Minecraft's HandledScreen: a centred panel for a menu, its slots' items and labels.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
	protected final T field_2797;
	protected int field_2792 = 176;
	protected int field_2779 = 166;
	protected int field_2776;
	protected int field_2800;

	public class_465(T handler, class_1661 inventory, class_2561 title) {
		super(title);
		this.field_2797 = handler;
	}

	@Override
	protected void method_25426() {
		field_2776 = (field_22789 - field_2792) / 2;
		field_2800 = (field_22790 - field_2779) / 2;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_2389(context, delta, mouseX, mouseY);
		for (class_1735 slot : field_2797.slots)
			if (!slot.method_7677().method_7960())
				context.method_51427(slot.method_7677(), field_2776 + slot.x, field_2800 + slot.y);
		context.translate(field_2776, field_2800);
		method_2388(context, mouseX, mouseY);
		context.translate(-field_2776, -field_2800);
	}

	protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Minecraft's HandledScreen also draws the player inventory's title; this stub draws only
		// this one.
		context.method_51439(field_22793, title, 8, 6, 0xFF404040, false);
	}

	/** The name of the stack under the mouse, beside the mouse. */
	protected void method_2380(class_332 context, int mouseX, int mouseY) {
		// Minecraft draws the item's full tooltip here; this stub draws the item's toString as
		// plain text.
		for (class_1735 slot : field_2797.slots) {
			int x = field_2776 + slot.x;
			int y = field_2800 + slot.y;
			if (!slot.method_7677().method_7960() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16)
				context.method_51439(field_22793, class_2561.method_43470(slot.method_7677().method_7909().toString()), mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
		}
	}
}
