/*
 * Hooks the server-side block-destroy step for a player. It refuses the break when the lock
 * settings say the block at that position is protected from players other than its owner.
 */
package net.mcreator.havenbag.mixin;

import net.mcreator.havenbag.HavenBagLockSettings;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * The player this game mode belongs to; both the lock check and the refusal message use it.
     */
    @Shadow @Final protected class_3222 field_14008;

    @Inject(method = "destroyBlock", at = @At("HEAD"), cancellable = true)
    private void havenbag$blockProtectedBagBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // The player's world, the target position and the player are all passed, so the lock
        // decision can compare the breaker against the bag's owner.
        if (HavenBagLockSettings.isBreakLockedForNonOwner(field_14008.method_51469(), pos, field_14008)) {
            field_14008.method_7353(class_2561.method_43470("\u00a7c\ud83d\udd12 This Haven Bag can only be broken by its owner."), true);
            // Returning false from the cancelled call reports that no block was destroyed, and the
            // vanilla destruction code never runs.
            cir.setReturnValue(false);
        }
    }
}
