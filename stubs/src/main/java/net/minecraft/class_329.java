// Stand-in for Minecraft's InGameHud (intermediary class_329): chat, the overlay message, and the
// HUD frame at whose end Fabric API calls its HUD callback.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {
    /** Host: the chat HUD; a test may put one in whose class the accessor mixin would extend. */
    public class_338 chatHud = new class_338();
    public class_2561 overlayMessage;

    public class_338 method_1743() {
        return chatHud;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }
}
