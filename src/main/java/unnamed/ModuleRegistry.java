package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** One instance per class: the mod's features, and the latest published data such as scans. */
@Environment(EnvType.CLIENT)
public final class ModuleRegistry {

    private static final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();

    private ModuleRegistry() {}

    /** Replaces any instance registered before for the class. */
    public static <T> void register(Class<T> type, T module) {
        modules.put(type, module);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(modules.get(type));
    }
}
