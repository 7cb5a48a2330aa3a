package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads and writes the older single-file page config.
 */
@Environment(EnvType.CLIENT)
public class LegacyConfigFile {

    // ── Constants ──────────────────────────────────────────────────────────
    private static final Path CONFIG_PATH =
        FabricLoader.getInstance().getConfigDir().resolve(Strings.decode(798));

    // ── GSON type tokens ───────────────────────────────────────────────────
    private static final Type MAP_TYPE =
        new TypeToken<Map<String, Map<String, Map<String, String>>>>() {}.getType();

    /**
     * Single-page format, one nesting level less than MAP_TYPE.
     */
    private static final Type SIMPLE_MAP_TYPE =
        new TypeToken<Map<String, Map<String, String>>>() {}.getType();

    // ── Fields ─────────────────────────────────────────────────────────────

    /** Stored pages, keyed by page number. */
    public Map<Integer, Map<String, Map<String, String>>> pages = new LinkedHashMap<>();

    // ── Factory ───────────────────────────────────────────────────────────

    /**
     * Loads the legacy config file from disk. Handles both the multi-page
     * format and the single-page format, which is stored as page 1.
     *
     * @return a {@link LegacyConfigFile} instance; {@link #pages} may be empty
     *         if the file is absent, unreadable, or unrecognised.
     */
    public static LegacyConfigFile load() {
        LegacyConfigFile cfg = new LegacyConfigFile();
        // A missing file gives empty pages, and no file is created.
        if (!Files.exists(CONFIG_PATH)) return cfg;

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) return cfg;
            JsonObject obj = root.getAsJsonObject();

            // Every key must match for the multi-page format. One non-matching key makes the whole
            // file read as single-page, and an empty object reaches the else branch and adds
            // nothing.
            boolean hasPageKeys = !obj.keySet().isEmpty()
                && obj.keySet().stream().allMatch(k -> k.matches(Strings.decode(797)));

            if (hasPageKeys) {
                Map<String, Map<String, Map<String, String>>> raw =
                    JsonConfig.gson.fromJson(obj, MAP_TYPE);
                if (raw != null) {
                    for (var e : raw.entrySet()) {
                        try {
                            // A key can match the pattern and still fail parseInt, for example
                            // when it overflows int. Such pages are dropped.
                            int pageNum = Integer.parseInt(e.getKey());
                            cfg.pages.put(pageNum, e.getValue());
                        } catch (NumberFormatException ignored) {
                            // skip invalid keys
                        }
                    }
                }
            } else {
                Map<String, Map<String, String>> oldFormat =
                    JsonConfig.gson.fromJson(obj, SIMPLE_MAP_TYPE);
                if (oldFormat != null && !oldFormat.isEmpty()) {
                    // The single-page format always becomes page 1.
                    cfg.pages.put(1, oldFormat);
                }
            }
        } catch (Exception ignored) {
            // unreadable file: keep whatever was read so far
        }

        // If parsing fails partway, the pages already put are returned.
        return cfg;
    }

    // ── Save ──────────────────────────────────────────────────────────────

    /**
     * Writes the current page data back to the legacy config file.
     */
    public void save() {
        // Always written in the multi-page format with string keys, so a loaded single-page file
        // is saved back as page "1".
        Map<String, Map<String, Map<String, String>>> out = new LinkedHashMap<>();
        for (var e : pages.entrySet()) {
            out.put(String.valueOf(e.getKey()), e.getValue());
        }
        // Write failures are swallowed, and the caller gets no signal.
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            JsonConfig.gson.toJson(out, MAP_TYPE, writer);
        } catch (Exception ignored) {
            // nothing to do on write failure
        }
    }
}
