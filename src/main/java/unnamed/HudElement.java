package unnamed;

import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The HUD element: its position as fractions of the window, the name/address entries it lists,
 * and the names switched off.
 */
@Environment(EnvType.CLIENT)
public class HudElement extends JsonConfig {

    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve("unnamed-hud.json");

    @SerializedName("relativeX")
    public float relativeX = 0.02f;

    @SerializedName("relativeY")
    public float relativeY = 0.1f;

    @SerializedName("disabledItems")
    public Set<String> disabledItems = new HashSet<>();

    /** Name/address pairs with unique names, edited in place by EntryListScreen. */
    @SerializedName("entries")
    public List<String[]> entries = new ArrayList<>();

    @Override
    protected Path getConfigFile() {
        return configPath;
    }

    @Override
    protected void fillDefaults() {
        if (disabledItems == null) disabledItems = new HashSet<>();
        if (entries == null) entries = new ArrayList<>();
    }

    public static HudElement getInstance() {
        return getOrCreate(HudElement.class, HudElement::new);
    }

    public boolean isEnabled(String name) {
        return !disabledItems.contains(name);
    }

    public void toggle(String name) {
        if (!disabledItems.remove(name)) {
            disabledItems.add(name);
        }
    }
}
