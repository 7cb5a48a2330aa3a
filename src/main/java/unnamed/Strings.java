package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Stand-in for the mod's hidden string store, which this project does not have. Index n gives the
 * fixed token "s" + n, never the hidden text; StringPool and StringLookup read the same tokens.
 */
@Environment(EnvType.CLIENT)
public final class Strings {

    private Strings() {}

    public static String decode(int index) {
        return "s" + index;
    }
}
