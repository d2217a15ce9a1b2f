/*
 * Defines the base gem item, which has a fixed property chain and a tooltip that adds a single
 * translated description line after whatever the parent adds.
 */
package net.mcreator.havenbag.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class BasegemItem extends class_1792 {

public BasegemItem(class_1792.class_1793 properties) {
    // The property chain is applied before the parent constructor, so every instance shares these
    // settings whatever properties the caller passed.
    super(properties.method_7894(class_1814.field_8903).method_24359());
}

@Override
public void method_67187(class_1799 itemstack,
        class_1792.class_9635 context, class_10712 tooltipDisplay,
        Consumer<class_2561> componentConsumer,
        class_1836 flag) {
    super.method_67187(itemstack, context, tooltipDisplay, componentConsumer, flag);

    // Base description
    componentConsumer.accept(
            class_2561.method_43471("item.havenbag.basegem.description_0"));
}
}
