/*
 * Draws the client screen for BagGUIMenu: a fixed 176 by 166 panel image, three text labels, and a
 * faded hint item over each of six slots while that slot is empty. The panel size set in the
 * constructor is reused as both the drawn size and the texture's full size. The background and
 * hints are placed from the panel origin in field_2776 and field_2800, while label positions are
 * given without that offset.
 */
package net.mcreator.havenbag.client.gui;

import net.mcreator.havenbag.init.HavenbagModItems;
import net.mcreator.havenbag.init.HavenbagModScreens;
import net.mcreator.havenbag.world.inventory.BagGUIMenu;
import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class BagGUIScreen extends class_465<BagGUIMenu> implements HavenbagModScreens.FabricScreenAccessor {
	public BagGUIScreen(BagGUIMenu container, class_1661 inventory, class_2561 text) {
		super(container, inventory, text);
		// method_2389 reuses both values as the drawn region and as the texture's full size.
		this.field_2792 = 176;
		this.field_2779 = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
	}

	private static final class_2960 texture = class_2960.method_60654("havenbag:textures/screens/bag_gui.png");

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.method_25394(guiGraphics, mouseX, mouseY, partialTicks);
		// Runs after super so that its output lands on top of the rest of the frame.
		this.method_2380(guiGraphics, mouseX, mouseY);
	}

	// Shows a faded hint of the expected item in each empty slot
	private void renderGhostItems(class_332 guiGraphics) {
		// Indices 0 to 5 address menu slots by position, so they must follow the order in which
		// BagGUIMenu adds them. Slots 0 to 3 form a 2 by 2 grid 21 pixels apart: with the panel at
		// 100, 40, the hint for slot 3 lands at 143, 90.
		if (this.field_2797.method_7611(0).method_7677().method_7960()) {
			renderGhostItem(guiGraphics, new class_1799(HavenbagModItems.MERCHANTHAVENGEM), this.field_2776 + 22, this.field_2800 + 29);
		}
		if (this.field_2797.method_7611(1).method_7677().method_7960()) {
			renderGhostItem(guiGraphics, new class_1799(HavenbagModItems.DECOHAVENGEM), this.field_2776 + 43, this.field_2800 + 29);
		}
		if (this.field_2797.method_7611(2).method_7677().method_7960()) {
			renderGhostItem(guiGraphics, new class_1799(HavenbagModItems.CRAFTYHAVENGEM), this.field_2776 + 22, this.field_2800 + 50);
		}
		if (this.field_2797.method_7611(3).method_7677().method_7960()) {
			renderGhostItem(guiGraphics, new class_1799(HavenbagModItems.GARDENHAVENGEM), this.field_2776 + 43, this.field_2800 + 50);
		}
		if (this.field_2797.method_7611(4).method_7677().method_7960()) {
			renderGhostItem(guiGraphics, new class_1799(class_1802.field_8719), this.field_2776 + 142, this.field_2800 + 29);
		}
		if (this.field_2797.method_7611(5).method_7677().method_7960()) {
			renderGhostItem(guiGraphics, new class_1799(class_1802.field_8276), this.field_2776 + 142, this.field_2800 + 51);
		}
	}

	private void renderGhostItem(class_332 guiGraphics, class_1799 stack, int x, int y) {
		// Drawn after the item and sized 16 by 16, the item's size, so it fades exactly that icon.
		guiGraphics.method_51427(stack, x, y);
		// Translucent overlay
		guiGraphics.method_25294(x, y, x + 16, y + 16, 0x99FFFFFF);
	}


	@Override
	protected void method_2389(class_332 guiGraphics, float partialTicks, int mouseX, int mouseY) {
		guiGraphics.method_25290(class_10799.field_56883, texture, this.field_2776, this.field_2800, 0.0F, 0.0F, this.field_2792, this.field_2779, this.field_2792, this.field_2779);
		// Runs after the background so the hints sit on top of it.
		renderGhostItems(guiGraphics);
	}

	@Override
	public boolean method_25404(class_11908 event) {
		return super.method_25404(event);
	}

	@Override
	protected void method_2388(class_332 guiGraphics, int mouseX, int mouseY) {
		guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.havenbag.bag_gui.label_bag_lock"), 80, 33, -12829636, false);
		guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.havenbag.bag_gui.label_haven_bag_menu"), 6, 7, -12829636, false);
		guiGraphics.method_51439(this.field_22793, class_2561.method_43471("gui.havenbag.bag_gui.label_mob_lock"), 95, 54, -12829636, false);
	}

	@Override
	public void method_25426() {
		super.method_25426();
	}
}
