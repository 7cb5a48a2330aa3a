/*
 * Turns the HUD element's name/address entries into items and draws them as stacked text lines.
 * Names the element has switched off are skipped unless editing. measure gives the box those lines
 * take.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** Draws the HUD element: one "name: value" line per item. */
@Environment(EnvType.CLIENT)
public class HudManager {

    /**
     * ARGB at full opacity; the gray marks switched-off items.
     */
    private static final int enabledColor = 0xFFFFFFFF;
    private static final int disabledColor = 0xFF808080;

    private final HudElement element;

    public HudManager(HudElement element) {
        this.element = element;
    }

    public HudElement getElement() {
        return element;
    }

    /** The element's entries, in their order. */
    public List<HudItem> getItems() {
        List<HudItem> items = new ArrayList<>();
        for (String[] entry : element.entries) {
            // Each entry is a pair: index 0 is the name and index 1 the value. A fresh list is
            // built on every call.
            items.add(new HudItem(entry[0], entry[1]));
        }
        return items;
    }

    /** Switched-off items are drawn, in gray, only while editing. */
    public void render(class_332 graphics, class_327 textRenderer, int x, int y, List<HudItem> items, boolean editing) {
        int lineY = y;
        for (HudItem item : items) {
            boolean enabled = element.isEnabled(item.getName());
            if (!enabled && !editing) continue;
            graphics.method_25303(textRenderer, label(item), x, lineY, enabled ? enabledColor : disabledColor);
            // Only drawn lines advance, so hidden items leave no gap.
            lineY += lineHeight(textRenderer);
        }
    }

    /** {width, height} of all the items' lines. */
    public int[] measure(class_327 textRenderer, List<HudItem> items) {
        int width = 0;
        for (HudItem item : items) {
            width = Math.max(width, textRenderer.method_1727(label(item)));
        }
        // Height counts every item, switched off or not, e.g. 3 items at font height 9 give 3 * 10
        // = 30.
        return new int[] {width, items.size() * lineHeight(textRenderer)};
    }

    private static String label(HudItem item) {
        return item.getName() + ": " + item.getValue();
    }

    private static int lineHeight(class_327 textRenderer) {
        // Font height plus one pixel of spacing.
        return textRenderer.field_2003 + 1;
    }
}
