package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Reads the hidden string store; see {@link Strings}. */
@Environment(EnvType.CLIENT)
public final class StringLookup {

    private StringLookup() {}

    public static String get(int index) {
        return Strings.decode(index);
    }

    public static String d(int index) {
        return Strings.decode(index);
    }
}
