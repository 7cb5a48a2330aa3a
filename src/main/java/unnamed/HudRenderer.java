package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Draws onto the HUD every frame. */
@Environment(EnvType.CLIENT)
public interface HudRenderer {

    void render(HudRenderEvent event);
}
