/*
 * Hooks the start of the entity fall-damage check so that an entity marked as fall-immune after
 * entering a Haven Bag takes no landing damage.
 */
package net.mcreator.havenbag.mixin;

import net.mcreator.havenbag.HavenTeleportSafety;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "checkFallDamage", at = @At("HEAD"), cancellable = true)
    private void havenbag$checkFallDamage(double yDiff, boolean onGround, class_2680 landedState, class_2338 landedPos, CallbackInfo ci) {
        class_1297 entity = (class_1297) (Object) this;

        // When immunity is absent, vanilla fall handling runs unchanged.
        if (HavenTeleportSafety.hasEntryFallImmunity(entity)) {
            // Just clear accumulated fall distance and cancel vanilla damage processing.
            entity.field_6017 = 0.0F;
            // Cancelling at the method head skips all remaining vanilla landing logic for this
            // call.
            ci.cancel();
        }
    }
}
