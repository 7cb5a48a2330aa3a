package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the mod's JSON config files. {@link #getOrCreate} reads the file anew on every call, so
 * calling it again is how a config is reloaded.
 */
@Environment(EnvType.CLIENT)
public abstract class JsonConfig {

    public static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Logger logger = LoggerFactory.getLogger(JsonConfig.class);
    /** Written by save; a file without it is older than every schema. */
    private static final String VERSION_KEY = "configVersion";
    private static final String SLOTS_KEY = "slots";

    protected abstract Path getConfigFile();

    protected int getSchemaVersion() {
        return 1;
    }

    /** Replaces what the file left null. */
    protected void fillDefaults() {}

    /** Puts values outside their bounds back to their defaults. */
    protected void validate() {}

    /** Above 0, the stored slot array of an older file is upgraded before it is read. */
    protected int getSlotCount() {
        return 0;
    }

    protected void upgradeSlotJson(JsonObject slotObj, int slotIdx) {}

    /**
     * Reads the config file. A missing file gives the defaults and writes them; a file that cannot
     * be read gives the defaults and is left as it is.
     */
    protected static <T extends JsonConfig> T getOrCreate(Class<T> type, Supplier<T> defaults) {
        T config = defaults.get();
        Path file = config.getConfigFile();
        boolean exists = Files.exists(file);
        if (exists) {
            try (Reader reader = Files.newBufferedReader(file)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                int version = json.has(VERSION_KEY) ? json.get(VERSION_KEY).getAsInt() : 0;
                if (config.getSlotCount() > 0 && version < config.getSchemaVersion()
                        && json.get(SLOTS_KEY) instanceof JsonArray slots) {
                    for (int i = 0; i < slots.size(); i++) {
                        if (slots.get(i).isJsonObject()) {
                            config.upgradeSlotJson(slots.get(i).getAsJsonObject(), i);
                        }
                    }
                }
                T loaded = gson.fromJson(json, type);
                if (loaded != null) {
                    config = loaded;
                }
            } catch (Exception e) {
                logger.warn("Could not read {}, using defaults: {}", file, e.toString());
                config = defaults.get();
            }
        }
        config.fillDefaults();
        config.validate();
        if (!exists) {
            config.save();
        }
        return config;
    }

    public void save() {
        Path file = getConfigFile();
        JsonObject json = gson.toJsonTree(this).getAsJsonObject();
        json.addProperty(VERSION_KEY, getSchemaVersion());
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(json));
        } catch (IOException e) {
            logger.warn("Could not write {}: {}", file, e.toString());
        }
    }
}
