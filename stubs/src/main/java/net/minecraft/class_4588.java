// Stand-in for Minecraft's VertexConsumer (intermediary class_4588), written for this project's calls.
package net.minecraft;

public interface class_4588 {
    /**
     * Abstract in this stub; in the game this is a default method.
     */
    void method_22919(class_4587.class_4665 pose, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay);

    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    class_4588 method_75298(float width);
}
