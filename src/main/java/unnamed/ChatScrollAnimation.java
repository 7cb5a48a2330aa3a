/*
 * Draws a brief translucent black bar beside a recorded range of chat lines. startHighlight stores
 * the range, an indent and the current time in static volatile fields. renderHighlight reads those
 * fields on each call and converts the lines to screen rows using the chat's scrolled-line count
 * and two client option values. It then fills a rectangle whose alpha fades to zero.
 */
package unnamed;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;

/**
 * 聊天高亮动画。
 *
 * 为记录的行范围渲染逐渐淡出的半透明覆盖层。
 */
@Environment(EnvType.CLIENT)
public final class ChatScrollAnimation {

    /**
     * The bar is drawn at full strength for 100 ms, then fades linearly over 350 ms, and is not
     * drawn at all past 450 ms.
     */
    private static final long FADE_START_MS = 100L;
    private static final long FADE_DURATION_MS = 350L;

    private static volatile long lastScrollTimeMillis = Long.MIN_VALUE;
    /**
     * -1 means no range has been recorded yet.
     */
    private static volatile int highlightStartLine = -1;
    private static volatile int highlightEndLine = -1;
    private static volatile int highlightIndent = 0;

    private ChatScrollAnimation() { }

    /**
     * 记录高亮范围，并重置淡化计时器。
     */
    public static void startHighlight(int startLine, int endLine, int indent) {
        highlightStartLine = startLine;
        highlightEndLine = endLine;
        highlightIndent = indent;
        lastScrollTimeMillis = System.currentTimeMillis();
    }

    /**
     * 绘制半透明的高亮覆盖层。
     */
    public static void renderHighlight(class_332 graphics, class_338 chatHud, boolean chatFocused) {
        if (!chatFocused || highlightStartLine < 0) return;

        long dt = System.currentTimeMillis() - lastScrollTimeMillis;
        // Before any highlight, subtracting Long.MIN_VALUE overflows to a negative dt, so this
        // check also skips drawing.
        if (dt < 0L || dt > FADE_START_MS + FADE_DURATION_MS) return;

        class_310 client = class_310.method_1551();
        int scrolledLines = ((ChatHudAccessor) chatHud).getScrolledLines();
        int scrollRelStart = highlightStartLine - scrolledLines;
        int scrollRelEnd = highlightEndLine - scrolledLines;
        // A range whose start is scrolled past is skipped entirely, even if its end is still
        // visible.
        if (scrollRelStart < 0) return;

        float scale = client.field_1690.method_42554().method_41753().floatValue();
        int lineHeight = (int) (9.0 * (client.field_1690.method_42546().method_41753() + 1.0));

        int screenHeight = client.method_22683().method_4502();
        // Rows count upward from 40 px above the screen bottom. With height 480, scale 1, line
        // height 9 and rows 0 to 2, y0 = 480-40-27 = 413 and y1 = 440.
        int y0 = (int) (screenHeight - 40 - (scrollRelEnd + 1) * scale * lineHeight);
        int y1 = (int) (screenHeight - 40 - scrollRelStart * scale * lineHeight);
        int x0 = 2;
        int x1 = x0 + (int) ((highlightIndent + 4) * scale);

        float fadeFactor = (dt <= FADE_START_MS) ? 1.0f
                : 1.0f - (dt - FADE_START_MS) / (float) FADE_DURATION_MS;
        // At dt 275 the factor is 1 - 175/350 = 0.5, giving alpha (int)70.125 = 70. Only the alpha
        // bits are set, so RGB stays zero.
        int alpha = (int) (0.55f * fadeFactor * 255.0f);
        int color = alpha << 24;

        graphics.method_25294(x0, y0, x1, y1, color);
    }
}
