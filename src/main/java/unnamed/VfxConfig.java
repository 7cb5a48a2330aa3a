/*
 * Holds a client settings object persisted as JSON through JsonConfig: display flags, an alpha
 * percentage, a text scale, four slots of relative position and size, and a string-to-string
 * mapping. The constructor and resetToDefaults fill every field. The overridden hooks supply the
 * file path and slot count, rewrite old per-slot JSON, and repair out-of-range values. getInstance
 * returns the instance kept by JsonConfig.getOrCreate.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class VfxConfig extends JsonConfig {
    /**
     * Resolved once, when the class initializes, inside the Fabric config directory.
     */
    private static final Path configPath = FabricLoader.getInstance().getConfigDir().resolve(StringPool.get(197));
    /**
     * Sizes the slots array. The three DEFAULT_REL arrays must hold at least this many entries,
     * because createSlot indexes them directly.
     */
    private static final int SLOT_COUNT = 4;

    @SerializedName("positioned")
    public boolean positioned = true;

    /**
     * Percent from 0 to 100; validate resets anything outside that range to 75.
     */
    @SerializedName("slotAlpha")
    public int slotAlpha = 75;

    /**
     * validate keeps this within 0.5 to 2.0, falling back to 0.75.
     */
    @SerializedName("buffTextScale")
    public float buffTextScale = 0.75f;

    @SerializedName("buffDisplayEnabled")
    public boolean buffDisplayEnabled = true;

    @SerializedName("slots")
    public Slot[] slots = new Slot[SLOT_COUNT];

    @SerializedName("buffMapping")
    public Map<String, String> buffMapping = new HashMap<>();

    // 默认 buff 映射表
    public static final Map<String, String> DEFAULT_BUFF_MAPPING = new HashMap<>();
    static {
        // Several entries map a key to itself, and some keys share a value; for example, the
        // fourth and fifth entries both map to the same pooled string.
        DEFAULT_BUFF_MAPPING.put(StringPool.get(198), StringPool.get(199));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(200), StringPool.get(200));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(201), StringPool.get(201));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(202), StringPool.get(202));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(203), StringPool.get(202));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(204), StringPool.get(205));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(206), StringPool.get(207));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(208), StringPool.get(209));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(210), StringPool.get(210));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(211), StringPool.get(211));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(212), StringPool.get(213));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(214), StringPool.get(214));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(215), StringPool.get(215));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(216), StringPool.get(217));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(218), StringPool.get(218));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(219), StringPool.get(219));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(220), StringPool.get(220));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(221), StringPool.get(222));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(223), StringPool.get(224));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(225), StringPool.get(226));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(227), StringPool.get(228));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(229), StringPool.get(229));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(230), StringPool.get(230));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(231), StringPool.get(231));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(232), StringPool.get(233));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(234), StringPool.get(235));
        DEFAULT_BUFF_MAPPING.put(StringPool.get(236), StringPool.get(237));
    }

    // 4 槽位默认位置
    private static final float[] DEFAULT_REL_X =  { 0.3828125f, 0.45f, 0.5171875f, 0.5828125f };
    /**
     * Slots 0 and 3 share one Y, and slots 1 and 2 share a slightly larger one. All four slots use
     * the same size.
     */
    private static final float[] DEFAULT_REL_Y =  { 0.62777776f, 0.63611114f, 0.63611114f, 0.62777776f };
    private static final float[] DEFAULT_REL_SIZE = { 0.07058824f, 0.07058824f, 0.07058824f, 0.07058824f };

    public VfxConfig() {
        // Starts from defaults, so every field is valid before anything is loaded.
        resetToDefaults();
    }

    public void resetToDefaults() {
        positioned = true;
        slotAlpha = 75;
        buffTextScale = 0.75f;
        buffDisplayEnabled = true;
        // Fresh objects replace the old ones, so anyone holding the previous array or map keeps
        // the old contents.
        slots = new Slot[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++) {
            slots[i] = createSlot(i);
        }
        // Copied so that edits to this instance never change DEFAULT_BUFF_MAPPING.
        buffMapping = new HashMap<>(DEFAULT_BUFF_MAPPING);
    }

    @Override
    protected int getSlotCount() { return SLOT_COUNT; }

    @Override
    protected Path getConfigFile() { return configPath; }

    @Override
    protected void upgradeSlotJson(JsonObject slotObj, int slotIdx) {
        // A stored value of 1.0 or less is read as a fraction and scaled, so 0.35 becomes 35 and
        // 0.755 becomes 76. A larger value is rounded as is, so 75.4 becomes 75.
        if (slotIdx < SLOT_COUNT && slotObj.has(StringPool.get(195))) {
            double alpha = slotObj.get(StringPool.get(195)).getAsDouble();
            if (alpha <= 1.0) {
                slotObj.addProperty(StringPool.get(195), (int) Math.round(alpha * 100));
            } else {
                slotObj.addProperty(StringPool.get(195), (int) Math.round(alpha));
            }
        }
        if (slotIdx < SLOT_COUNT) {
            // This second pooled property is dropped from every in-range slot, whether or not it
            // exists.
            slotObj.remove(StringPool.get(196));
        }
    }

    @Override
    protected void validate() {
        // An array of the wrong length is discarded as a whole, so all its slots fall back to
        // defaults in the loop below.
        if (slots == null || slots.length != SLOT_COUNT) {
            slots = new Slot[SLOT_COUNT];
        }
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (slots[i] == null) {
                slots[i] = createSlot(i);
            }
        }
        if (slotAlpha < 0 || slotAlpha > 100) {
            slotAlpha = 75;
        }
        if (buffTextScale < 0.5f || buffTextScale > 2.0f) {
            buffTextScale = 0.75f;
        }
        // Only a null map is replaced; an empty map is kept as loaded.
        if (buffMapping == null) {
            buffMapping = new HashMap<>(DEFAULT_BUFF_MAPPING);
        }
    }

    public static VfxConfig getInstance() {
        return JsonConfig.getOrCreate(VfxConfig.class, VfxConfig::new);
    }

    /** 按名称查找 buff 映射的值 */
    public String mapBuff(String iconName) {
        // Returns null both for an unmapped name and for a missing map.
        return buffMapping == null ? null : buffMapping.get(iconName);
    }

    /**
     * slot must be 0 to 3; other values throw ArrayIndexOutOfBoundsException.
     */
    public static float getDefaultRelX(int slot) { return DEFAULT_REL_X[slot]; }
    public static float getDefaultRelY(int slot) { return DEFAULT_REL_Y[slot]; }
    public static float getDefaultRelSize(int slot) { return DEFAULT_REL_SIZE[slot]; }

    private static Slot createSlot(int index) {
        Slot s = new Slot();
        s.relX = DEFAULT_REL_X[index];
        s.relY = DEFAULT_REL_Y[index];
        s.relSize = DEFAULT_REL_SIZE[index];
        return s;
    }

    @Environment(EnvType.CLIENT)
    public static class Slot {
        @SerializedName("relX") public float relX = 0;
        @SerializedName("relY") public float relY = 0;
        @SerializedName("relSize") public float relSize = 0;
    }
}
