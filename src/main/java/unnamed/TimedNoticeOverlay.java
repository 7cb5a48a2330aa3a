package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_368;
import net.minecraft.class_374;
import net.minecraft.class_3928;
import net.minecraft.class_412;
import net.minecraft.class_425;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link class_368} toast that displays a short notice and dismisses
 * itself after {@link #DISPLAY_MILLIS}, but not while a connect or loading
 * screen or the loading overlay is showing.
 *
 * <p>Usage: call {@link #show()}
 */
@Environment(EnvType.CLIENT)
public final class TimedNoticeOverlay implements class_368 {

    private static final class_2960 TEXTURE = class_2960.method_60656(Strings.decode(802));
    private static String title;
    private static String subtitle;
    /**
     * Minimum display time in milliseconds. The notice can stay longer, see method_61989.
     */
    private static final long DISPLAY_MILLIS = 3000;

    @Nullable
    private static TimedNoticeOverlay instance = null;
    /**
     * New notices start in field_2210. hide and expiry switch them to field_2209, and the state is
     * reported through method_61988.
     */
    private class_368.class_369 state = class_368.class_369.field_2210;
    private long startTime = -1;

    private TimedNoticeOverlay() {
    }

    /**
     * Registers and shows the notice.  Safe to call multiple times —
     * only one instance is shown at a time.
     */
    public static void show() {
        var client = class_310.method_1551();
        // While the current instance is still in field_2210, nothing new is added.
        if (instance != null && instance.state == class_368.class_369.field_2210) return;

        // Replaces the reference, so hide acts only on the newest instance.
        instance = new TimedNoticeOverlay();
        client.method_1566().method_1999(instance);
    }

    /** Marks the current notice as hidden and forgets it. */
    public static void hide() {
        if (instance != null) {
            instance.state = class_368.class_369.field_2209;
            instance = null;
        }
    }

    @Override
    public class_368.class_369 method_61988() {
        return state;
    }

    /**
     * Ticks the overlay — checks whether the display duration has elapsed.
     */
    @Override
    public void method_61989(class_374 manager, long gameTime) {
        // The clock starts on the first tick, not at construction, so the 3000 ms count begins
        // once the notice is first ticked.
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
        boolean expired = System.currentTimeMillis() - startTime >= DISPLAY_MILLIS;
        // After expiry the state only changes on a tick where isBlockingScreen is false.
        if (expired && !isBlockingScreen(manager.method_1995())) {
            state = class_368.class_369.field_2209;
        }
    }

    /**
     * Draws the notice texture and its two text lines.
     */
    @Override
    public void method_1986(class_332 graphics, class_327 font, long time) {
        // The texture is stretched to method_29049 by method_29050.
        graphics.method_52706(class_10799.field_56883, TEXTURE, 0, 0, method_29049(), method_29050());

        // The two lines are 11 pixels apart, at y 7 and 18, both inset 16 from the left.
        graphics.method_25303(font, Strings.decode(800), 16,  7, 0xFFFFFFFF);
        graphics.method_25303(font, Strings.decode(801), 16, 18, 0xFFAAAAAA);
    }

    private static boolean isBlockingScreen(class_310 client) {
        return client.field_1755 instanceof class_412
            || client.field_1755 instanceof class_3928
            || client.method_18506() instanceof class_425;
    }
}
