/*
 * Single shared holder of the mod and overlay configs; both fields start null until assigned from
 * outside.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The loaded configs. */
@Environment(EnvType.CLIENT)
public final class ConfigHolder {

    public static final ConfigHolder instance = new ConfigHolder();

    public ModConfig modConfig;
    public OverlayConfig overlay;

    private ConfigHolder() {}
}
