/*
 * Gson-mapped settings: a debug-only flag and a list of item display rules, each with a name,
 * enabled flag, match target, pattern and alpha. normalize repairs a deserialized list by dropping
 * null rules, sanitizing the rest and restoring the default rule when none remain; findRule calls
 * it before every search.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ItemHighlightConfig {

    @SerializedName("debugModeOnly") public boolean debugModeOnly = false;
    @SerializedName("itemDisplayRules") public List<ItemDisplayRule> itemDisplayRules = new ArrayList<>();

    public ItemHighlightConfig() {
        // A new config starts with one default rule; Gson may replace the list when it reads a
        // file, so normalize adds the rule back if the list ends up empty.
        itemDisplayRules.add(createDefaultRule());
    }

    public void normalize() {
        if (itemDisplayRules == null) itemDisplayRules = new ArrayList<>();
        itemDisplayRules.removeIf(rule -> rule == null);
        for (ItemDisplayRule rule : itemDisplayRules) {
            rule.sanitize();
        }
        if (itemDisplayRules.isEmpty()) {
            itemDisplayRules.add(createDefaultRule());
        }
    }

    public ItemDisplayRule findRule(String matchTarget, String pattern) {
        normalize();
        for (ItemDisplayRule r : itemDisplayRules) {
            // Matching is exact and case-sensitive on both fields, and sanitize has already
            // lowercased matchTarget, so a mixed-case matchTarget argument never matches; only the
            // first match is returned, or null if there is none.
            if (matchTarget.equals(r.matchTarget) && pattern.equals(r.pattern)) return r;
        }
        return null;
    }

    public static ItemDisplayRule createDefaultRule() {
        ItemDisplayRule r = new ItemDisplayRule();
        r.name = StringLookup.get(317);
        r.enabled = true;
        r.matchTarget = StringLookup.get(318);
        r.pattern = StringLookup.get(319);
        r.alpha = 0.35f;
        return r;
    }

    @Environment(EnvType.CLIENT)
    public static class ItemDisplayRule {

        @SerializedName("name") public String name = StringLookup.get(317);
        @SerializedName("enabled") public boolean enabled = true;
        @SerializedName("matchTarget") public String matchTarget = StringLookup.get(318);
        @SerializedName("pattern") public String pattern = StringLookup.get(319);
        @SerializedName("alpha") public float alpha = 0.35f;

        public void sanitize() {
            if (name == null || name.isBlank()) name = StringLookup.get(320);
            if (matchTarget == null || matchTarget.isBlank()) {
                matchTarget = StringLookup.get(318);
            } else {
                // A blank or unknown target falls back to the default; after lowercasing, only
                // three looked-up values are kept.
                matchTarget = matchTarget.toLowerCase(Locale.ROOT);
            }
            if (!StringLookup.get(318).equals(matchTarget)
                    && !StringLookup.get(321).equals(matchTarget)
                    && !StringLookup.get(322).equals(matchTarget)) {
                matchTarget = StringLookup.get(318);
            }
            if (pattern == null) pattern = StringLookup.get(20);
            // Alpha is clamped into [0,1]; for example, 1.5 becomes 1.0 and -0.2 becomes 0.
            alpha = Math.max(0f, Math.min(1f, alpha));
        }
    }
}
