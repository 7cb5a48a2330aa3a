package mc.fabric.sixkuaqol.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads how many lines the chat is scrolled by. */
@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public interface ChatHudAccessor {

    @Accessor("field_2066")
    int getScrolledLines();
}
