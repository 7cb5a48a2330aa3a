// Stand-in for Minecraft's GameOptions (intermediary class_315): hud hidden and the chat options.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    private final class_7172<Double> chatScale = new class_7172<>(1.0);
    private final class_7172<Double> chatLineSpacing = new class_7172<>(0.0);

    public class_7172<Double> method_42554() {
        return chatScale;
    }

    public class_7172<Double> method_42546() {
        return chatLineSpacing;
    }
}
