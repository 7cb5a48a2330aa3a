// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): messages go to the HUD.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746() {
        super(class_1299.field_6097);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_329 hud = class_310.method_1551().field_1705;
        if (overlay) {
            hud.overlayMessage = message;
        } else {
            hud.method_1743().method_1812(message);
        }
    }
}
