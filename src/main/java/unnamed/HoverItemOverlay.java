/*
 * Shows an image preview next to the mouse on class_408 screens when the style stored through
 * setHoverStyle carries an open_url click event whose URL passes TextFilter. onScreenRender is
 * hooked to run after each such screen renders and reads that style every frame. It draws a cached
 * icon if there is one; otherwise it starts, or waits on, an asynchronous fetch tracked by a
 * per-URL RetryState. The download runs on the common pool, while icon creation and cache
 * insertion run on the client thread, and failures back off before the next attempt. Per-URL zoom
 * factors set by adjustScale scale the drawn preview.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_2558;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class HoverItemOverlay implements FeatureEntry {

    private static final Logger logger = LoggerFactory.getLogger(StringLookup.get(63));
    private static final int maxCacheSize = 20;
    private static final int maxPreviewSize = 256;
    /**
     * This is the delay after the first failure; RetryState doubles it for each further failure,
     * up to three doublings, capped at maxRetryMillis.
     */
    private static final long failRetryBaseMillis = 5000L;
    private static final long maxRetryMillis = 30000L;
    private static String pendingText;
    private static String pendingPath;

    // Loading text colors: characters fade from gray to white as progress grows
    private static final int grayColor = 0xFF7F7F7F;    // Gray (not yet loaded)
    private static final int whiteColor = 0xFFFFFFFF;   // White (loaded)
    private static final int waitingColor = 0xFFFF7F7F;    // Shown while waiting to retry

    /**
     * It is volatile so a value written on one thread is seen by the render thread; readers copy
     * it into a local so the null check and the later use see the same value.
     */
    public static volatile class_2583 hoverStyle = null;

    public static void clearHoverStyle() {
        hoverStyle = null;
    }

    public static void setHoverStyle(class_2583 hoverStyle) {
        HoverItemOverlay.hoverStyle = hoverStyle;
    }

    public static String getHoverPath() {
        class_2583 style = hoverStyle;
        if (style == null) return null;
        // Only open_url click events produce a path. Any other click action yields null.
        if (style.method_10970() instanceof class_2558.class_10608 openUrl) {
            String path = openUrl.comp_3505().toString();
            return isValidPath(path) ? path : null;
        }
        return null;
    }

    /**
     * Per-URL zoom, kept even after the icon is evicted from imageCache; a URL with no entry uses
     * 1.0.
     */
    private final Map<String, Float> scales = new ConcurrentHashMap<>();

    public void adjustScale(String path, double delta) {
        float current = scales.getOrDefault(path, 1.0f);
        // Each unit of delta changes the scale by scaleStep, and the result is clamped to [0.25,
        // 4.0]; for example, from 1.0 a delta of 2 gives 1.3, and from 3.9 a delta of 1 stops at
        // 4.0.
        float next = Math.max(minScale, Math.min(maxScale, current + (float) delta * scaleStep));
        scales.put(path, next);
    }
    private static final float minScale = 0.25f;
    private static final float maxScale = 4.0f;
    private static final float scaleStep = 0.15f;

    /**
     * Holds one RetryState for each URL that is still loading or backing off; an entry is removed
     * once its icon is cached.
     */
    private final Map<String, RetryState> loaders = new ConcurrentHashMap<>();

    private boolean enabled = true;

    /**
     * An access-ordered LinkedHashMap (third constructor argument true), so each get in
     * onScreenRender refreshes recency and the least recently shown icon is evicted; once size
     * passes 20, removeEldestEntry releases that icon before dropping it. The synchronized wrapper
     * makes each single call atomic.
     */
    private final Map<String, IconLoader.Icon> imageCache = Collections.synchronizedMap(new LinkedHashMap<String, IconLoader.Icon>(maxCacheSize + 1, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, IconLoader.Icon> eldest) {
            if (size() > maxCacheSize) {
                eldest.getValue().release();
                return true;
            }
            return false;
        }
    });

    @Override
    public String getName() {
        return StringLookup.get(59);
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void registerEvents() {
        // The after-render hook is attached to each screen instance at init, and only for
        // class_408 screens, so other screens never reach onScreenRender.
        ScreenEvents.AFTER_INIT.register((_client, screen, _w, _h) -> {
            if (!(screen instanceof class_408)) return;
            ScreenEvents.afterRender(screen).register((innerScreen, graphics, mouseX, mouseY, _tickDelta) ->
                    onScreenRender(innerScreen, graphics, mouseX, mouseY)
            );
        });
    }

    public void onScreenRender(class_437 screen, class_332 graphics, int mouseX, int mouseY) {
        // The type check is repeated because onScreenRender is public and can be called directly.
        if (!enabled || !(screen instanceof class_408)) return;

        // --- 获取图片路径（使用 hoverStyle 缓存）---
        class_2583 style = hoverStyle;
        if (style == null) return;
        if (!(style.method_10970() instanceof class_2558.class_10608 openUrl)) return;
        String path = openUrl.comp_3505().toString();
        if (!isValidPath(path)) return;

        // --- 检查缓存 ---
        IconLoader.Icon cached = imageCache.get(path);
        if (cached != null) {
            // Drops any RetryState left for a URL that is already cached, so loaders tracks only
            // pending downloads.
            loaders.remove(path);
            drawPreview(graphics, cached, mouseX + 12, mouseY, screen, path);
            return;
        }

        // --- 下载状态 ---
        RetryState retryState = loaders.computeIfAbsent(path, p -> new RetryState());
        long now = System.currentTimeMillis();

        if (retryState.tryStart(now)) {
            loadImageAsync(path, retryState);
        }

        drawLoadingState(graphics, mouseX + 12, mouseY, retryState, now);
    }

    private void drawPreview(class_332 graphics, IconLoader.Icon icon, int x, int y, class_437 screen, String path) {
        int width = icon.width;
        int height = icon.height;

        float baseUserScale = scales.getOrDefault(path, 1.0f);

        // fitScale shrinks images wider or taller than 256 and never enlarges small ones; the 0.7
        // factor and the user zoom apply on top. For example, a 512x256 image gets fitScale 0.5
        // and display scale 0.35 at zoom 1.0, so it draws at 179x89.
        float fitScale = Math.min(1.0f, Math.min((float) maxPreviewSize / width, (float) maxPreviewSize / height));
        float displayScale = fitScale * 0.7f * baseUserScale;

        // 最小尺寸保护，防止过小时消失
        int w = Math.max(1, (int)(width * displayScale));
        int h = Math.max(1, (int)(height * displayScale));

        int previewX = x;
        int previewY = y;
        // The preview is first clamped to the screen's field_22789 and field_22790 bounds with a
        // 4-pixel margin, then to 0, so a preview larger than the screen keeps its top-left corner
        // visible.
        previewX = Math.min(previewX, screen.field_22789  - w - 4);
        previewY = Math.min(previewY, screen.field_22790 - h - 4);
        previewX = Math.max(previewX, 0);
        previewY = Math.max(previewY, 0);

        int bgPadding = 2;
        int bgColor = 0xCC000000;
        // The dark background reaches 2 pixels past the image on each side.
        graphics.method_25294(previewX - bgPadding, previewY - bgPadding,
                previewX + w + bgPadding, previewY + h + bgPadding, bgColor);
        IconLoader.draw(graphics, icon, previewX, previewY, w, h);
    }

    private static boolean isValidPath(String path) {
        return TextFilter.isAllowed(path);
    }

    private void loadImageAsync(String url, RetryState retryState) {
        CompletableFuture
                .supplyAsync(() -> IconLoader.fetch(url, retryState::recordProgress))
                .thenAcceptAsync(data -> {
                    if (data == null) {
                        retryState.recordFailure();
                        return;
                    }
                    try {
                        IconLoader.Icon icon = IconLoader.createIcon(data, retryState::recordProgress);
                        imageCache.put(url, icon);
                        // The two-argument remove drops the entry only if it still maps to this
                        // RetryState, so a newer state for the same URL is left alone.
                        loaders.remove(url, retryState);
                    } catch (Exception e) {
                        logger.warn(StringLookup.get(62), url, e.getMessage());
                        retryState.recordFailure();
                    }
                }, runnable -> class_310.method_1551().execute(runnable));
    }

    private void drawLoadingState(class_332 graphics, int x, int y, RetryState retryState, long now) {
        // While the loader is backing off after a failure, a fixed message in waitingColor
        // replaces the progress text.
        if (retryState.isWaiting(now)) {
            graphics.method_25303(class_310.method_1551().field_1772, StringLookup.get(60), x, y, waitingColor);
            return;
        }

        drawGradientText(graphics, x, y, retryState.getProgress());
    }

    private void drawGradientText(class_332 graphics, int x, int y, float progress) {
        class_327 font = class_310.method_1551().field_1772;
        // litChars is how many characters are lit. Each character's blend weight is litChars minus
        // its index, clamped to [0,1]. So at progress 0.5 on a 10-character label, the first five
        // characters are white and the rest gray, and a fractional value gives one partly blended
        // character.
        float litChars = Math.max(0f, Math.min(1f, progress)) * StringLookup.get(61).length();
        int cursor = x;
        for (int i = 0; i < StringLookup.get(61).length(); i++) {
            String ch = StringLookup.get(61).substring(i, i + 1);
            float t = Math.max(0f, Math.min(1f, litChars - i));
            int color = blendColor(grayColor, whiteColor, t);
            graphics.method_25303(font, ch, cursor, y, color);
            cursor += font.method_1727(ch);
        }
    }

    private static int blendColor(int from, int to, float t) {
        float clamped = Math.max(0f, Math.min(1f, t));
        // Each ARGB channel is unpacked with an unsigned shift and blended separately; halfway
        // between gray 0x7F and white 0xFF, a channel becomes 0x7F + round(128 * 0.5) = 0xBF.
        int fa = from >>> 24 & 0xFF, fr = from >>> 16 & 0xFF, fg = from >>> 8 & 0xFF, fb = from & 0xFF;
        int ta = to   >>> 24 & 0xFF, tr = to   >>> 16 & 0xFF, tg = to   >>> 8 & 0xFF, tb = to   & 0xFF;
        return blendChannel(fa, ta, clamped) << 24
                | blendChannel(fr, tr, clamped) << 16
                | blendChannel(fg, tg, clamped) << 8
                | blendChannel(fb, tb, clamped);
    }

    private static int blendChannel(int from, int to, float t) {
        return from + Math.round((to - from) * t);
    }

    @Environment(EnvType.CLIENT)
    private static final class RetryState {
        private float progress;
        private boolean loading;
        private long retryAt;
        private int failures;

        synchronized boolean tryStart(long now) {
            if (loading) return false;
            if (retryAt > now) return false;
            loading = true;
            progress = 0f;
            return true;
        }

        synchronized void recordProgress(IconLoader.Progress progress) {
            loading = true;
            // Progress from both fetch and createIcon lands here; taking the max keeps the shown
            // fraction from moving backwards when a later report is lower.
            this.progress = Math.max(this.progress, progress.getFraction());
        }

        synchronized void recordFailure() {
            loading = false;
            progress = 0f;
            failures++;
            // The delay is 5 s after the first failure, then 10 s and 20 s; from the fourth
            // failure on, the shift stops at 3 and the 40 s result is capped to 30 s. The failure
            // count is never reset within one state.
            long delay = failRetryBaseMillis << Math.min(3, Math.max(0, failures - 1));
            retryAt = System.currentTimeMillis() + Math.min(maxRetryMillis, delay);
        }

        synchronized boolean isWaiting(long now) {
            // A load in progress is never shown as waiting, even if retryAt is still in the
            // future.
            return !loading && retryAt > now;
        }

        synchronized float getProgress() {
            return progress;
        }
    }
}
