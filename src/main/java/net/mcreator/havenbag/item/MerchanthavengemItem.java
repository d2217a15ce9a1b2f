/*
 * Defines a gem item with rarity field_8903 whose tooltip appends three translated description
 * lines, keys description_0 to description_2, after whatever the superclass adds.
 */
package net.mcreator.havenbag.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class MerchanthavengemItem extends class_1792 {

	public MerchanthavengemItem(class_1792.class_1793 properties) {
		super(properties.method_7894(class_1814.field_8903).method_24359());
	}

	@Override
	public void method_67187(class_1799 itemstack, class_1792.class_9635 context, class_10712 tooltipDisplay, Consumer<class_2561> components, class_1836 flag) {
		super.method_67187(itemstack, context, tooltipDisplay, components, flag);
		// The lines appear in key order 0, 1, 2, each as its own tooltip row.
		components.accept(class_2561.method_43471("item.havenbag.merchanthavengem.description_0"));
		components.accept(class_2561.method_43471("item.havenbag.merchanthavengem.description_1"));
		components.accept(class_2561.method_43471("item.havenbag.merchanthavengem.description_2"));
	}
}
