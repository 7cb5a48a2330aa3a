// Stand-in for Minecraft's DrawContext (intermediary class_332): keeps a list of what was drawn.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One drawing call: its kind, its corners, its colour and its text or texture id. */
    public record Op(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        @Override
        public String toString() {
            return String.format("%s [%d,%d -> %d,%d] #%08x %s", kind, x1, y1, x2, y2, color, text == null ? "" : text);
        }
    }

    public final List<Op> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Op("fill", x1, y1, x2, y2, color, null));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        drawn.add(new Op("text", x, y, x + textRenderer.method_1727(text), y + textRenderer.field_2003, color, text));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_25303(textRenderer, text.getString(), x, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // Only recorded here; Minecraft's DrawContext intersects nested scissor areas on a stack.
        drawn.add(new Op("scissor", x1, y1, x2, y2, 0, null));
    }

    public void method_44380() {
        drawn.add(new Op("scissor-end", 0, 0, 0, 0, 0, null));
    }

    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        drawn.add(new Op("sprite", x, y, x + width, y + height, -1, sprite.toString()));
    }

    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        // Here u, v and the texture size are dropped, which Minecraft uses to choose the sampled
        // region.
        drawn.add(new Op("texture", x, y, x + width, y + height, -1, texture.toString()));
    }
}
