/*
 * Fades queued item commands as they are drawn. When the target method stores a command in a
 * local, the alpha recorded for it is kept in a field. The vertex consumer provider passed to the
 * item render call is then wrapped, so every buffer scales its colours by that alpha.
 */
package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11661;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import unnamed.AlphaScalingVertexConsumer;
import unnamed.VfxModule;

/** The item command renderer: draws each item command at the alpha recorded for it. */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net.minecraft.class_11687")
public abstract class ItemCommandRendererMixin {

    private static final String RENDER_ITEM = "Lnet/minecraft/class_918;method_62476(Lnet/minecraft/class_811;"
            + "Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;II[ILjava/util/List;Lnet/minecraft/class_1921;"
            + "Lnet/minecraft/class_10444$class_10445;)V";

    /**
     * Shared between the two injections. Each stored command overwrites it, so it holds the alpha
     * of the command about to be drawn.
     */
    @Unique
    private float unnamed$alpha = 1f;

    @ModifyVariable(method = "method_73010", at = @At("STORE"))
    private class_11661.class_11668 unnamed$takeAlpha(class_11661.class_11668 command) {
        unnamed$alpha = VfxModule.getAlphaFor(command);
        return command;
    }

    @ModifyArg(method = "method_73010", at = @At(value = "INVOKE", target = RENDER_ITEM), index = 2)
    private class_4597 unnamed$scaleColors(class_4597 vertexConsumers) {
        // Copied to a local so the lambda keeps this command's alpha. At 1 the provider passes
        // through unwrapped.
        float alpha = unnamed$alpha;
        return alpha < 1f ? layer -> new AlphaScalingVertexConsumer(vertexConsumers.getBuffer(layer), alpha) : vertexConsumers;
    }
}
