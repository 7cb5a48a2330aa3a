package unnamed;

import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Main configuration: per-feature on/off toggles and the model VFX settings.
 *
 * <table>
 *   <tr><td>{@link #featureToggles}</td><td>Per-feature on/off state (key = feature name)</td></tr>
 *   <tr><td>{@link #modelVfx}</td><td>Model VFX settings</td></tr>
 * </table>
 */
@Environment(EnvType.CLIENT)
public class ModConfig extends JsonConfig {

    public static String displayName;
    private static String cachedName;
    private static String fallbackName;

    // ── Static fields ───────────────────────────────────────────────────────
    private static final Path configPath =
        FabricLoader.getInstance().getConfigDir().resolve(Strings.decode(333));

    /**
     * Schema version reported to JsonConfig through getSchemaVersion.
     */
    private static final int CONFIG_VERSION = 1;

    /**
     * The JSON key differs from the field name. The field can be renamed, but changing this string
     * stops saved toggles from loading.
     */
    @SerializedName("featureEnabled")
    public Map<String, Boolean> featureToggles = new HashMap<>();

    @SerializedName("modelVfx")
    public ItemHighlightConfig modelVfx = new ItemHighlightConfig();

    // ── Accessors ───────────────────────────────────────────────────────────

    /** Returns the resolved path to the config file. */
    public static Path getConfigPath() {
        return configPath;
    }

    // ── JsonConfig overrides ────────────────────────────────────────────────
    @Override
    protected int getSchemaVersion() {
        return CONFIG_VERSION;
    }

    @Override
    protected Path getConfigFile() {
        return configPath;
    }

    @Override
    protected void fillDefaults() {
        // Replace nulls so later calls and normalize need no null checks.
        if (featureToggles == null) {
            featureToggles = new HashMap<>();
        }
        if (modelVfx == null) {
            modelVfx = new ItemHighlightConfig();
        }
        // normalize runs every time, including on freshly created defaults.
        modelVfx.normalize();
    }

    /**
     * Returns the singleton instance by delegating to
     * {@link JsonConfig#getOrCreate}.
     */
    public static ModConfig getInstance() {
        return getOrCreate(ModConfig.class, ModConfig::new);
    }

    // ── Feature enable/disable ──────────────────────────────────────────────

    /**
     * Returns whether a feature is enabled.
     * The two model VFX feature names are answered by {@link #isModelVfxEnabled()}.
     */
    public boolean isFeatureEnabled(String featureName) {
        // With the new key present, setFeatureEnabled under either old name has no effect on this
        // answer.
        if (Strings.decode(238).equals(featureName)
            || Strings.decode(191).equals(featureName)) {
            return isModelVfxEnabled();
        }
        // Names with no entry count as enabled.
        return featureToggles.getOrDefault(featureName, true);
    }

    /**
     * Convenience: checks whether model VFX is enabled.
     * Uses the new key if present; otherwise both old keys must be enabled
     * (a missing key counts as enabled).
     */
    public boolean isModelVfxEnabled() {
        // The new key wins over both old keys whenever it is present.
        if (featureToggles.containsKey(Strings.decode(332))) {
            return featureToggles.get(Strings.decode(332));
        }
        // Backward compat: old saves had separate keys
        if (featureToggles.containsKey(Strings.decode(238))
            || featureToggles.containsKey(Strings.decode(191))) {
            // With only one old key present and set to false, the result is disabled. An absent
            // old key counts as true.
            return featureToggles.getOrDefault(Strings.decode(238), true)
                && featureToggles.getOrDefault(Strings.decode(191), true);
        }
        return true;
    }

    /** Enables or disables a feature entry in the map. */
    public void setFeatureEnabled(String featureName, boolean enabled) {
        featureToggles.put(featureName, enabled);
    }

    /** Sets the model VFX state under both the old and the new keys. */
    public void setModelVfxEnabled(boolean enabled) {
        // Writes all three keys so the new-key check and the old-key fallback give the same
        // answer.
        featureToggles.put(Strings.decode(332), enabled);
        featureToggles.put(Strings.decode(238), enabled);
        featureToggles.put(Strings.decode(191), enabled);
    }

    /**
     * Applies the stored toggle state to a list of feature entries.
     * Only entries whose toggle is {@code false} are disabled;
     * entries with no toggle entry default to enabled (unchanged).
     */
    public static void applyFeatureToggles(List<FeatureEntry> entries) {
        // Reads the holder's instance, not a passed one.
        ModConfig config = ConfigHolder.instance.modConfig;

        for (FeatureEntry entry : entries) {
            // Only disables and never re-enables, so an entry already disabled stays disabled even
            // when its toggle is true.
            if (!config.isFeatureEnabled(entry.getName())) {
                entry.disable();
            }
        }
    }
}
