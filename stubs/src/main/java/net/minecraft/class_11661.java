// Stand-in for Minecraft's OrderedRenderCommandQueueImpl (intermediary class_11661): one batching
// queue per order, items going to order 0, and the item command record.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class class_11661 implements class_11659 {
    private final Map<Integer, class_11788> queues = new TreeMap<>();

    @Override
    public class_11788 method_73529(int order) {
        return queues.computeIfAbsent(order, o -> new class_11788());
    }

    @Override
    public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
                             int[] tintLayers, List<class_777> quads, class_1921 renderLayer, class_10444.class_10445 glint) {
        method_73529(0).method_73480(matrices, displayContext, light, overlay, outlineColor, tintLayers, quads, renderLayer, glint);
    }

    public record class_11668(class_811 comp_4638, int comp_4500, int comp_4501, int comp_4661, int[] comp_4639,
                              List<class_777> comp_4640, class_1921 comp_4641, class_10444.class_10445 comp_4642) {
    }
}
