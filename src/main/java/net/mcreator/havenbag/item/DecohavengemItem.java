/*
 * Defines the deco gem item, with the shared gem property chain. It returns true from method_7886
 * for any stack and adds three translated description lines, keys 0 to 2, to its tooltip.
 */
package net.mcreator.havenbag.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class DecohavengemItem extends class_1792 {

public DecohavengemItem(class_1792.class_1793 properties) {
    super(properties.method_7894(class_1814.field_8903).method_24359());
}

@Override
public boolean method_7886(class_1799 itemstack) {
    return true;
}

@Override
public void method_67187(class_1799 itemstack,
        class_1792.class_9635 context, class_10712 tooltipDisplay,
        Consumer<class_2561> componentConsumer,
        class_1836 flag) {
    // The parent's lines are emitted first. Adding a fourth line needs both a new accept call here
    // and a matching description_3 translation key.
    super.method_67187(itemstack, context, tooltipDisplay, componentConsumer, flag);
    
    // Base description
    componentConsumer
            .accept(class_2561.method_43471("item.havenbag.decohavengem.description_0"));
    componentConsumer
            .accept(class_2561.method_43471("item.havenbag.decohavengem.description_1"));
    componentConsumer
            .accept(class_2561.method_43471("item.havenbag.decohavengem.description_2"));
}
}
