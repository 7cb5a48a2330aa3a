// Stand-in for Minecraft's Mouse (intermediary class_312): the cursor in window pixels, and the
// scroll that Fabric API's mouse events see before the screen does.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

public class class_312 {
    public double x;
    public double y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public void method_1598(long window, double horizontal, double vertical) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        if (screen == null) {
            return;
        }
        double scale = client.method_22683().method_4495();
        double mouseX = x / scale;
        double mouseY = y / scale;
        if (ScreenMouseEvents.allowMouseScroll(screen).invoker().allowMouseScroll(screen, mouseX, mouseY, horizontal, vertical)) {
            screen.method_25401(mouseX, mouseY, horizontal, vertical);
        }
    }
}
