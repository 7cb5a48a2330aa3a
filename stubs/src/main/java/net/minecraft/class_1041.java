// Stand-in for Minecraft's Window (intermediary class_1041): a settable size and scale.
package net.minecraft;

public class class_1041 {
    public int framebufferWidth = 960;
    public int framebufferHeight = 540;
    public double scaleFactor = 2;

    public int method_4486() {
        return (int) Math.ceil(framebufferWidth / scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil(framebufferHeight / scaleFactor);
    }

    public double method_4495() {
        return scaleFactor;
    }
}
