// Stand-in for Minecraft's BatchingRenderCommandQueue (intermediary class_11788): the item commands.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11788 implements class_11785 {
    private final List<class_11661.class_11668> itemCommands = new ArrayList<>();

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
                             int[] tintLayers, List<class_777> quads, class_1921 renderLayer, class_10444.class_10445 glint) {
        // The matrices argument is ignored here; the game also stores the pose.
        itemCommands.add(new class_11661.class_11668(displayContext, light, overlay, outlineColor, tintLayers, quads, renderLayer, glint));
    }

    public List<class_11661.class_11668> method_73522() {
        return itemCommands;
    }
}
