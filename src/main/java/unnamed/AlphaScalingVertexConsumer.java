/*
 * Wraps another consumer and forwards every call to it, scaling only the color arguments by the
 * factor given at construction. Position, texture and the other arguments pass through unchanged.
 * Each method with a consumer return type returns this wrapper instead of the delegate's result,
 * so chained calls keep going through the scaling.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_777;

/**
 * Vertex consumer wrapper that multiplies every color channel of each
 * vertex, alpha included, by a fixed factor.
 */
@Environment(EnvType.CLIENT)
public class AlphaScalingVertexConsumer implements class_4588 {
    private final class_4588 delegate;
    private final float alpha;

    public AlphaScalingVertexConsumer(class_4588 delegate, float alpha) {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    @Override
    public void method_22919(class_4587.class_4665 pose, class_777 quad, float r, float g, float b, float a, int light, int overlay) {
        delegate.method_22919(pose, quad, r * alpha, g * alpha, b * alpha, a * alpha, light, overlay);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        delegate.method_22912(x, y, z);
        return this;
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        // Adding 0.5f before the int cast rounds to the nearest value instead of truncating. With
        // a factor of 0.5, a channel of 255 gives 127.5 + 0.5 = 128, not 127. No clamping is
        // applied.
        delegate.method_1336((int)(r * alpha + 0.5f), (int)(g * alpha + 0.5f), (int)(b * alpha + 0.5f), (int)(a * alpha + 0.5f));
        return this;
    }

    @Override
    public class_4588 method_39415(int argb) {
        // Unpacks the ARGB int, with alpha in the top byte, and routes the channels through the
        // int overload so each is scaled exactly once. For example, 0x80FF0000 gives r 255, g 0, b
        // 0 and a 128.
        return method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >> 24 & 255);
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        delegate.method_22913(u, v);
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        delegate.method_60796(u, v);
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        delegate.method_22921(u, v);
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        delegate.method_22914(x, y, z);
        return this;
    }

    @Override
    public class_4588 method_75298(float value) {
        delegate.method_75298(value);
        return this;
    }
}
