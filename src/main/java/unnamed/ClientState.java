package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ClientState {

    private ClientState() {}

    /** True while a world and a player are loaded. */
    public static boolean isInGame() {
        class_310 client = class_310.method_1551();
        return client.field_1687 != null && client.field_1724 != null;
    }

    /** True while the debug HUD is shown. */
    public static boolean isDebugMode() {
        return class_310.method_1551().method_53526().method_53536();
    }
}
