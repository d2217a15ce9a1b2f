package net.mcreator.havenbag.world.inventory;

import net.mcreator.havenbag.init.HavenbagModMenus;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;

/**
 * The bag menu: the bag's own slots (six on a placed bag, four in a bag item) above the player's
 * inventory. Slots 0-3 take the gems, 4 the lead and 5 the string.
 */
public class BagGUIMenu extends class_1703 {
	/**
	 * Offsets from the panel's top-left corner, the same that BagGUIScreen draws each slot's ghost
	 * item at.
	 */
	private static final int[][] BAG_SLOT_POSITIONS = {{22, 29}, {43, 29}, {22, 50}, {43, 50}, {142, 29}, {142, 51}};

	/**
	 * The client's side of the menu, over an empty container of the bag's size.
	 */
	public BagGUIMenu(int id, class_1661 inventory) {
		this(id, inventory, new class_1277(BAG_SLOT_POSITIONS.length), null);
	}

	public BagGUIMenu(int id, class_1661 inventory, class_1263 container, class_2540 extraData) {
		super(HavenbagModMenus.BAG_GUI, id);
		for (int i = 0; i < Math.min(container.method_5439(), BAG_SLOT_POSITIONS.length); i++) {
			final int slot = i;
			// A bag slot takes what the bag's container accepts there: on a placed bag, only a
			// slot's own gem in slots 0-3.
			this.method_7621(new class_1735(container, i, BAG_SLOT_POSITIONS[i][0], BAG_SLOT_POSITIONS[i][1]) {
				@Override
				public boolean method_7680(class_1799 stack) {
					return container.method_5437(slot, stack);
				}
			});
		}
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 9; column++)
				this.method_7621(new class_1735(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
		for (int column = 0; column < 9; column++)
			this.method_7621(new class_1735(inventory, column, 8 + column * 18, 142));
	}

	/**
	 * The bag goes with its owner, so the menu stays usable while it is open.
	 */
	@Override
	public boolean method_7597(class_1657 player) {
		return true;
	}

	/**
	 * Shift-clicking moves nothing; stacks are placed by hand.
	 */
	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		return class_1799.field_8037;
	}
}
