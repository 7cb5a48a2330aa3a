/*
 * Holds the overlay icon list as a JSON config in unnamed-overlay.json under the loader's config
 * directory, obtained through JsonConfig.getOrCreate. fillDefaults turns a null elements list, as
 * a file with "elements": null would give, into an empty list, so code that walks the icons never
 * meets null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/** The icons that {@link IconOverlayRenderer} draws on the HUD. */
@Environment(EnvType.CLIENT)
public class OverlayConfig extends JsonConfig {

    /**
     * Resolved once, when the class loads, from the loader's config directory.
     */
    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve("unnamed-overlay.json");

    @SerializedName("enabled")
    public boolean enabled = true;

    @SerializedName("elements")
    public List<Element> elements = new ArrayList<>();

    @Override
    protected Path getConfigFile() {
        return configPath;
    }

    @Override
    protected void fillDefaults() {
        if (elements == null) {
            elements = new ArrayList<>();
        }
    }

    public static OverlayConfig getInstance() {
        return getOrCreate(OverlayConfig.class, OverlayConfig::new);
    }

    /** One icon: its name, position and size, all as fractions of the scaled screen. */
    @Environment(EnvType.CLIENT)
    public static class Element {
        @SerializedName("name") public String name;
        @SerializedName("x") public float x;
        @SerializedName("y") public float y;
        @SerializedName("width") public float width;
        @SerializedName("height") public float height;
    }
}
