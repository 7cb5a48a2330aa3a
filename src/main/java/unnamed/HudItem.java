package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** One line of the HUD element: a name and its value. */
@Environment(EnvType.CLIENT)
public final class HudItem {

    private final String name;
    private final String value;

    public HudItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
