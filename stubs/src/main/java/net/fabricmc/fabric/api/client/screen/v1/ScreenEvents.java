// Stand-in for Fabric API's ScreenEvents: after-init for every screen, and per-screen render events.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(listeners -> (client, screen, width, height) ->
            listeners.forEach(l -> l.afterInit(client, screen, width, height)));

    private static final Map<class_437, Map<Object, Event<?>>> screenEvents = new WeakHashMap<>();

    private ScreenEvents() {
    }

    /** The event of one kind that belongs to one screen, made on first use. */
    @SuppressWarnings("unchecked")
    static <T> Event<T> of(class_437 screen, Class<T> kind, Function<List<T>, T> invokerFactory) {
        // Events here last as long as the screen stays in this weak map, even across re-init, and
        // a null screen is accepted; Fabric resets a screen's events on each init and rejects
        // null.
        return (Event<T>) screenEvents.computeIfAbsent(screen, s -> new HashMap<>())
                .computeIfAbsent(kind, k -> new Event<>(invokerFactory));
    }

    public static Event<BeforeRender> beforeRender(class_437 screen) {
        return of(screen, BeforeRender.class, listeners -> (s, context, mouseX, mouseY, delta) ->
                listeners.forEach(l -> l.beforeRender(s, context, mouseX, mouseY, delta)));
    }

    public static Event<AfterRender> afterRender(class_437 screen) {
        return of(screen, AfterRender.class, listeners -> (s, context, mouseX, mouseY, delta) ->
                listeners.forEach(l -> l.afterRender(s, context, mouseX, mouseY, delta)));
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    public interface BeforeRender {
        void beforeRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }

    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
