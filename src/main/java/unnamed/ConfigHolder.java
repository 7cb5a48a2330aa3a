package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The loaded configs. {@link #holder} and {@link #instance} are the same object. */
@Environment(EnvType.CLIENT)
public final class ConfigHolder {

    public static final ConfigHolder instance = new ConfigHolder();
    public static final ConfigHolder holder = instance;

    public ModConfig modConfig;
    public OverlayConfig overlay;

    private ConfigHolder() {}
}
