package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Reads the hidden string store; see {@link Strings}. */
@Environment(EnvType.CLIENT)
public final class StringPool {

    private StringPool() {}

    public static String get(int index) {
        return Strings.decode(index);
    }
}
