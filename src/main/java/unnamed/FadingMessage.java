/*
 * Shows a brief green text badge offset from where the pointer was when start() ran, and plays the
 * UI click sound through a hidden button. start() writes the anchor and start time into shared
 * static volatile fields. render(), called each frame, reads those fields to decide whether to
 * draw and at what opacity. The badge stays fully opaque for HOLD_MS, fades linearly over
 * FADE_OUT_MS, and is skipped afterwards.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Short fading text notification drawn next to the mouse cursor.
 */
@Environment(EnvType.CLIENT)
public final class FadingMessage {

    // -----------------------------------------------------------------------
    //  Shared state
    // -----------------------------------------------------------------------

    /** Invisible button, used only to play the UI click sound. */
    private static final class_4185 emptyButton =
        class_4185.method_46430(class_2561.method_43473(), b -> { }).method_46437(0, 0).method_46431();
    

    /** Full opacity for 300 ms, then a 300 ms fade-out. */
    private static final long HOLD_MS = 300;
    private static final long FADE_OUT_MS = 300;

    /**
     * Green text.
     */
    private static final class_2561 message =
        class_2561.method_43470(Strings.decode(803))
            .method_27692(class_124.field_1060);

    /**
     * Long.MIN_VALUE means "never started". Subtracting it from the current time overflows to a
     * negative number, so render's elapsed < 0 check draws nothing until start() has run.
     */
    private static volatile long startTime = Long.MIN_VALUE;
    private static volatile int anchorX = 0;
    private static volatile int anchorY = 0;

    private FadingMessage() { }

    // -----------------------------------------------------------------------
    //  API
    // -----------------------------------------------------------------------

    public static void start() {
        var mc = class_310.method_1551();
        double scale = mc.method_22683().method_4495();
        // Dividing by the scale factor converts the raw coordinates into the scaled units render
        // draws in. For example, 600 / 3 gives 200, and the cast truncates any fraction.
        anchorX = (int)(mc.field_1729.method_1603()  / scale);
        anchorY = (int)(mc.field_1729.method_1604() / scale);
        // Calling start() again simply overwrites the anchor and the time, which restarts the hold
        // and the fade from zero.
        startTime = System.currentTimeMillis();
        emptyButton.method_25354(mc.method_1483());
    }

    // -----------------------------------------------------------------------
    //  Rendering
    // -----------------------------------------------------------------------

    public static void render(class_332 g, int mouseX, int mouseY) {
        long elapsed = System.currentTimeMillis() - startTime;
        long total   = HOLD_MS + FADE_OUT_MS;

        if (elapsed < 0 || elapsed > total) return;

        // During the hold, alpha is 1. After that it falls linearly: at 450 ms it is 1 - 150/300 =
        // 0.5, and it reaches 0 at 600 ms.
        float alpha = elapsed < HOLD_MS
            ? 1.0f
            : 1.0f - (float)(elapsed - HOLD_MS) / FADE_OUT_MS;

        var mc  = class_310.method_1551();
        var tr  = mc.field_1772;
        int tw  = tr.method_27525(message);
        int th  = tr.field_2003;
        // The badge sits 10 px right of and 14 px above the anchor. The clamps then keep it inside
        // the right and bottom edges, allowing for padding. Math.max runs last, so on a screen too
        // narrow for the text the 4 px minimum wins.
        int x   = anchorX + 10;
        int y   = anchorY - 14;

        // Clamp to screen
        x = Math.max(Math.min(x, mc.method_22683().method_4486() - tw - 8), 4);
        y = Math.max(Math.min(y, mc.method_22683().method_4502() - th - 6), 4);

        // Background (dark rounded pill)
        int bgAlpha  = (int)(alpha * 0.80f * 255) << 24;
        // The background uses 80% of the text opacity, so at full alpha it gets 204 in the top
        // byte. The text color ORs the text alpha byte onto 0x55FF55.
        int txtAlpha = (int)(alpha * 255) << 24;

        drawRoundedRect(g, x - 4, y - 3, x + tw + 4, y + th + 3, bgAlpha);

        // Text
        g.method_27535(tr, message, x, y, txtAlpha | 0x55FF55);
    }

    /**
     * Builds rounded corners from five rectangles: a full-width body, plus one-pixel rows above
     * and below it that are inset first 1 px and then 2 px from each side.
     */
    private static void drawRoundedRect(class_332 g, int x1, int y1, int x2, int y2, int color) {
        g.method_25294(x1 + 2, y1,         x2 - 2, y1 + 1,  color);
        g.method_25294(x1 + 1, y1 + 1,      x2 - 1, y1 + 2,  color);
        g.method_25294(x1,     y1 + 2,      x2,     y2 - 2,  color);
        g.method_25294(x1 + 1, y2 - 2,      x2 - 1, y2 - 1,  color);
        g.method_25294(x1 + 2, y2 - 1,      x2 - 2, y2,      color);
    }
}
