// Stand-in for Minecraft's RenderCommandQueue (intermediary class_11785): the item submission.
package net.minecraft;

import java.util.List;

public interface class_11785 {
    void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
                      int[] tintLayers, List<class_777> quads, class_1921 renderLayer, class_10444.class_10445 glint);
}
