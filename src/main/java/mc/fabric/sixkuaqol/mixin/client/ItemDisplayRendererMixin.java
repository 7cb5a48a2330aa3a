/*
 * Hooks the item display renderer in two places. After the render state update, the display's
 * alpha is attached to that state. At the start of the draw method, the queue argument is swapped
 * for the one VfxModule.wrapRenderQueue builds from the same state.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10038;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import unnamed.VfxModule;

/** The item display renderer: records each display's alpha, then draws it through the faded queue. */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_8138$class_8140")
public abstract class ItemDisplayRendererMixin {

    /**
     * At TAIL, so the game's update has already filled the state before the alpha is attached to
     * it.
     */
    @Inject(method = "method_62408(Lnet/minecraft/class_8113$class_8122;Lnet/minecraft/class_10038;F)V", at = @At("TAIL"))
    private void unnamed$recordAlpha(class_8113.class_8122 display, class_10038 state, float tickDelta, CallbackInfo ci) {
        VfxModule.recordDisplayAlpha(display, state);
    }

    /**
     * With argsOnly at HEAD, the returned queue replaces the parameter before any of the method
     * body reads it.
     */
    @ModifyVariable(method = "method_49055(Lnet/minecraft/class_10038;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;IF)V",
            at = @At("HEAD"), argsOnly = true)
    private class_11659 unnamed$wrapQueue(class_11659 queue, class_10038 state, class_4587 matrices, class_11659 original,
                                          int light, float tickDelta) {
        return VfxModule.wrapRenderQueue(state, queue);
    }
}
