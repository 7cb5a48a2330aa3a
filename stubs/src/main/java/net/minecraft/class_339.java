// Stand-in for Minecraft's ClickableWidget (intermediary class_339): bounds, visibility and focus.
package net.minecraft;

public abstract class class_339 {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    public boolean field_22764 = true;
    private boolean focused;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25354(class_1144 soundManager) {
        // Only records the click sound's id in a host list; the real widget plays the sound
        // through the sound manager.
        soundManager.played.add("ui.button.click");
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }
}
