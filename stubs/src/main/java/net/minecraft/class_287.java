// Stand-in for Minecraft's BufferBuilder (intermediary class_287): keeps the colours it was given,
// as red, green, blue, alpha fractions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    public final List<float[]> colors = new ArrayList<>();

    @Override
    public void method_22919(class_4587.class_4665 pose, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {
        // Records one colour per quad, where Minecraft's BufferBuilder writes four vertices;
        // positions, light and overlay are dropped.
        colors.add(new float[] {red, green, blue, alpha});
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        colors.add(new float[] {red / 255f, green / 255f, blue / 255f, alpha / 255f});
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        return method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    @Override
    public class_4588 method_75298(float width) {
        return this;
    }
}
