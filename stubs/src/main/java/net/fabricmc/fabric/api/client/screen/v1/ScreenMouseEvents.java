// Stand-in for Fabric API's ScreenMouseEvents, written for this project's calls.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private ScreenMouseEvents() {
    }

    public static Event<AllowMouseScroll> allowMouseScroll(class_437 screen) {
        return ScreenEvents.of(screen, AllowMouseScroll.class, listeners -> (s, mouseX, mouseY, horizontal, vertical) ->
                listeners.stream().allMatch(l -> l.allowMouseScroll(s, mouseX, mouseY, horizontal, vertical)));
    }

    public interface AllowMouseScroll {
        boolean allowMouseScroll(class_437 screen, double mouseX, double mouseY, double horizontalAmount, double verticalAmount);
    }
}
