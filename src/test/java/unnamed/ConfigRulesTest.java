/*
 * Checks the JSON config rules against files in TestGame.configDir: creation with defaults,
 * rereading, fallback on a broken file, per-slot upgrades gated by schema version, VfxConfig
 * upgrade, validation and reset, ModConfig toggle keys, ItemHighlightConfig.normalize, and
 * LegacyConfigFile pages. Files are written directly and read back through getInstance,
 * getOrCreate or load, so each assertion sees what the code makes of the file on disk.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigRulesTest {

    private static final Path configDir = TestGame.configDir;

    @Test
    void jsonConfigWritesMissingDefaultsRereadsEachCallAndFallsBackOnABrokenFile() throws IOException {
        Path file = configDir.resolve(StringPool.get(197));
        // The first getInstance creates the file, and slotAlpha holds its default of 75.
        VfxConfig created = VfxConfig.getInstance();
        assertTrue(Files.exists(file));
        assertEquals(75, created.slotAlpha);

        // After save, a fresh getInstance reads back 40, showing each call rereads the file.
        created.slotAlpha = 40;
        created.save();
        assertEquals(40, VfxConfig.getInstance().slotAlpha);

        // A malformed file yields the defaults again, and the file keeps its broken text instead
        // of being overwritten.
        Files.writeString(file, "{ broken");
        assertEquals(75, VfxConfig.getInstance().slotAlpha);
        assertEquals("{ broken", Files.readString(file));
    }

    /** A config whose slot upgrade makes each value ten times larger plus its index. */
    static class SlotConfig extends JsonConfig {
        Slot[] slots;

        static class Slot {
            int value;
        }

        @Override
        protected Path getConfigFile() {
            return configDir.resolve("slots.json");
        }

        @Override
        protected int getSchemaVersion() {
            // Schema 2 with two slots: a file whose configVersion is missing has upgradeSlotJson
            // run for slot 0 and slot 1.
            return 2;
        }

        @Override
        protected int getSlotCount() {
            return 2;
        }

        @Override
        protected void upgradeSlotJson(JsonObject slotObj, int slotIdx) {
            // Value 1 at index 0 becomes 1 × 10 + 0 = 10, and value 2 at index 1 becomes 2 × 10 +
            // 1 = 21.
            slotObj.addProperty("value", slotObj.get("value").getAsInt() * 10 + slotIdx);
        }
    }

    @Test
    void onlyFilesOlderThanTheSchemaHaveTheirSlotsUpgraded() throws IOException {
        // This file has no configVersion, so both slots are upgraded.
        TestGame.write("slots.json", "{\"slots\": [{\"value\": 1}, {\"value\": 2}]}");
        SlotConfig old = JsonConfig.getOrCreate(SlotConfig.class, SlotConfig::new);
        assertEquals(10, old.slots[0].value);
        assertEquals(21, old.slots[1].value);

        // configVersion 2 equals the schema, so the slot keeps its 1.
        TestGame.write("slots.json", "{\"configVersion\": 2, \"slots\": [{\"value\": 1}]}");
        assertEquals(1, JsonConfig.getOrCreate(SlotConfig.class, SlotConfig::new).slots[0].value);
    }

    @Test
    void vfxConfigUpgradesOldSlotAlphaValidatesMapsBuffsAndResets() {
        VfxConfig config = new VfxConfig();
        // In slot 0 the first key's 0.75 becomes 75 and the second key is removed.
        JsonObject fraction = JsonParser.parseString("{\"" + StringPool.get(195) + "\": 0.75, \"" + StringPool.get(196) + "\": 1}").getAsJsonObject();
        config.upgradeSlotJson(fraction, 0);
        assertEquals(75, fraction.get(StringPool.get(195)).getAsInt());
        assertFalse(fraction.has(StringPool.get(196)));
        // In slot 3 a value above 1, 80.4, ends as 80 rather than being multiplied.
        JsonObject percent = JsonParser.parseString("{\"" + StringPool.get(195) + "\": 80.4}").getAsJsonObject();
        config.upgradeSlotJson(percent, 3);
        assertEquals(80, percent.get(StringPool.get(195)).getAsInt());
        // At index 4 the same kind of fraction, 0.5, is left unconverted.
        JsonObject extra = JsonParser.parseString("{\"" + StringPool.get(195) + "\": 0.5}").getAsJsonObject();
        config.upgradeSlotJson(extra, 4);
        assertEquals(0.5, extra.get(StringPool.get(195)).getAsDouble());

        // 100 and 0.5 pass validate unchanged, so both are inside the accepted ranges.
        config.slotAlpha = 100;
        config.buffTextScale = 0.5f;
        config.validate();
        assertEquals(100, config.slotAlpha);
        assertEquals(0.5f, config.buffTextScale);
        // 101 and 2.5 fall back to 75 and 0.75. The three-slot array grows so that index 3 exists
        // with its default relX, and the null buff mapping is rebuilt, so mapBuff works again.
        config.slotAlpha = 101;
        config.buffTextScale = 2.5f;
        config.slots = new VfxConfig.Slot[3];
        config.buffMapping = null;
        config.validate();
        assertEquals(75, config.slotAlpha);
        assertEquals(0.75f, config.buffTextScale);
        assertEquals(VfxConfig.getDefaultRelX(3), config.slots[3].relX);
        assertEquals(StringPool.get(199), config.mapBuff(StringPool.get(198)));
        assertEquals(StringPool.get(202), config.mapBuff(StringPool.get(203)));
        // A name missing from the mapping gives null.
        assertNull(config.mapBuff("unknown"));

        // resetToDefaults sets positioned back to true and restores a mapping equal to
        // DEFAULT_BUFF_MAPPING. Clearing it afterwards leaves the constant non-empty, so the
        // config holds its own copy.
        config.buffMapping.clear();
        config.positioned = false;
        config.resetToDefaults();
        assertTrue(config.positioned);
        assertEquals(VfxConfig.DEFAULT_BUFF_MAPPING, config.buffMapping);
        config.buffMapping.clear();
        assertFalse(VfxConfig.DEFAULT_BUFF_MAPPING.isEmpty());
    }

    @Test
    void theNewModelVfxKeyWinsOverBothOldKeys() {
        ModConfig config = new ModConfig();
        // A fresh ModConfig reports model VFX on.
        assertTrue(config.isModelVfxEnabled());
        // Turning key 238 off turns both isModelVfxEnabled and key 191 off, and turning key 332 on
        // makes key 238 read on, so these keys resolve to one setting.
        config.setFeatureEnabled(Strings.decode(238), false);
        assertFalse(config.isModelVfxEnabled());
        assertFalse(config.isFeatureEnabled(Strings.decode(191)));
        config.setFeatureEnabled(Strings.decode(332), true);
        assertTrue(config.isFeatureEnabled(Strings.decode(238)));
        config.setModelVfxEnabled(false);
        config.featureToggles.remove(Strings.decode(332));
        assertFalse(config.isModelVfxEnabled());
        // A key with no entry counts as enabled until it is set.
        assertTrue(config.isFeatureEnabled("unlisted"));
        config.setFeatureEnabled("unlisted", false);
        assertFalse(config.isFeatureEnabled("unlisted"));
    }

    @Test
    void normalizeDropsNullRulesRepairsTheRestAndNeverLeavesTheListEmpty() {
        ItemHighlightConfig config = new ItemHighlightConfig();
        ItemHighlightConfig.ItemDisplayRule upper = new ItemHighlightConfig.ItemDisplayRule();
        upper.name = " ";
        upper.matchTarget = StringLookup.get(321).toUpperCase();
        upper.pattern = null;
        upper.alpha = 1.4f;
        ItemHighlightConfig.ItemDisplayRule unknown = new ItemHighlightConfig.ItemDisplayRule();
        unknown.matchTarget = "elsewhere";
        unknown.alpha = -0.2f;
        config.itemDisplayRules = new ArrayList<>(Arrays.asList(null, upper, unknown));
        // normalize drops the null rule and fills the blank name and the null pattern. It
        // lower-cases the target, clamps 1.4 to 1 and -0.2 to 0, and replaces the unrecognised
        // target with the default one.
        config.normalize();
        assertEquals(2, config.itemDisplayRules.size());
        assertEquals(StringLookup.get(320), upper.name);
        assertEquals(StringLookup.get(321), upper.matchTarget);
        assertEquals(StringLookup.get(20), upper.pattern);
        assertEquals(1f, upper.alpha);
        assertEquals(StringLookup.get(318), unknown.matchTarget);
        assertEquals(0f, unknown.alpha);
        // findRule returns the repaired rule object itself, not a copy.
        assertSame(unknown, config.findRule(StringLookup.get(318), StringLookup.get(319)));

        // A null list is rebuilt with exactly one default rule.
        config.itemDisplayRules = null;
        config.normalize();
        assertEquals(1, config.itemDisplayRules.size());
    }

    @Test
    void legacyConfigReadsTheSinglePageFormatAsPageOneAndSavesPages() throws IOException {
        Path file = configDir.resolve(Strings.decode(798));
        // A missing file loads as no pages and is not created by load.
        assertTrue(LegacyConfigFile.load().pages.isEmpty());
        assertFalse(Files.exists(file));

        // The single-page format, names mapped to maps, is read as page 1.
        Files.writeString(file, "{\"a\": {\"k\": \"v\"}}");
        LegacyConfigFile config = LegacyConfigFile.load();
        assertEquals(Map.of(1, Map.of("a", Map.of("k", "v"))), config.pages);

        config.pages.put(2, Map.of("b", Map.of()));
        // save writes each page under its number as a string key.
        config.save();
        assertEquals(JsonParser.parseString("{\"1\": {\"a\": {\"k\": \"v\"}}, \"2\": {\"b\": {}}}"),
                JsonParser.parseString(Files.readString(file)));

        // A JSON array matches neither format and loads as empty pages.
        Files.writeString(file, "[1, 2]");
        assertTrue(LegacyConfigFile.load().pages.isEmpty());
    }
}
