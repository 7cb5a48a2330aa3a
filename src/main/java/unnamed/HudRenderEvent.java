/*
 * Carries the graphics context of one HUD frame to each HudRenderer.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/** One HUD frame. */
@Environment(EnvType.CLIENT)
public final class HudRenderEvent {

    private final class_332 graphics;

    public HudRenderEvent(class_332 graphics) {
        this.graphics = graphics;
    }

    public class_332 getGraphics() {
        return graphics;
    }
}
