package net.mcreator.havenbag.mixin;

import com.mojang.brigadier.ParseResults;

import net.mcreator.havenbag.event.MiscEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2170.class)
public abstract class CommandManagerMixin {

    /**
     * Fabric has no event before a command runs, so MiscEvents.COMMAND_EXECUTE is fired here. When a
     * listener has handled the input, the dispatcher's own run is skipped.
     */
    @Inject(method = "method_9249", at = @At("HEAD"), cancellable = true)
    private void havenbag$fireCommandExecute(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        if (!MiscEvents.COMMAND_EXECUTE.invoker().onCommandExecute(parseResults))
            ci.cancel();
    }
}
