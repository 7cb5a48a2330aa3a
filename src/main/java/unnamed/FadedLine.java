package unnamed;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_11788;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_777;
import net.minecraft.class_811;

/**
 * The render queue that a faded item display is drawn through. Every call goes on to the game's
 * queue; after an item is submitted, the display's alpha is recorded for the command it queued.
 */
@Environment(EnvType.CLIENT)
public class FadedLine implements class_11659 {

    private final class_11659 delegate;
    private final float alpha;
    private final VfxModule module;

    public FadedLine(class_11659 delegate, float alpha, VfxModule module) {
        this.delegate = delegate;
        this.alpha = alpha;
        this.module = module;
    }

    @Override
    public class_11785 method_73529(int order) {
        return delegate.method_73529(order);
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
                             int[] tintLayers, List<class_777> quads, class_1921 renderLayer, class_10444.class_10445 glint) {
        delegate.method_73480(matrices, displayContext, light, overlay, outlineColor, tintLayers, quads, renderLayer, glint);
        // Items go to the order-0 batch, so its newest item command is the one just submitted.
        if (delegate.method_73529(0) instanceof class_11788 batch) {
            module.recordAlpha(batch, alpha);
        }
    }
}
