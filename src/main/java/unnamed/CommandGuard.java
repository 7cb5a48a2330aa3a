package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CommandGuard {

    private CommandGuard() {}

    /** The mod's guarded commands are offered only while in game. */
    public static boolean canUse() {
        return ClientState.isInGame();
    }
}
