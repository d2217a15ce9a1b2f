/*
 * Runs at the start of the targeted recipe class's assemble method and gathers the crafting
 * input's non-empty stacks into a local list before the method's own body runs.
 */
package net.mcreator.havenbag.mixin;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_4317;
import net.minecraft.class_7225;
import net.minecraft.class_9694;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4317.class)
public abstract class RepairItemRecipeMixin {

    /**
     * Nothing here calls setReturnValue or cancel on cir, so assemble returns its own result as
     * usual.
     */
    @Inject(method = "assemble", at = @At("HEAD"), cancellable = true)
    public void assemble(class_9694 craftingInput, class_7225.class_7874 provider, CallbackInfoReturnable<class_1799> cir) {
        ArrayList<class_1799> list = Lists.newArrayList();
        for (int i = 0; i < craftingInput.method_59990(); i++) {
            class_1799 itemStack = craftingInput.method_59984(i);
            // Empty slots are skipped, so the list holds only occupied stacks, in slot order.
            if (itemStack.method_7960())
                continue;
            list.add(itemStack);
        }
    }
}
