// Stand-in for Minecraft's OrderedRenderCommandQueue (intermediary class_11659), written for this project's calls.
package net.minecraft;

public interface class_11659 extends class_11785 {
    class_11785 method_73529(int order);
}
