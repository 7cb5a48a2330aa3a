// Stand-in for Minecraft's ToastManager (intermediary class_374): the toasts, updated each tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_374 {
    private final class_310 client;
    /** Host: the toasts on show. */
    public final List<class_368> toasts = new ArrayList<>();

    public class_374(class_310 client) {
        this.client = client;
    }

    public class_310 method_1995() {
        return client;
    }

    public void method_1999(class_368 toast) {
        toasts.add(toast);
    }

    /** Host: updates every toast and drops those that hid themselves. */
    void update() {
        long now = System.currentTimeMillis();
        for (class_368 toast : List.copyOf(toasts)) {
            toast.method_61989(this, now);
        }
        toasts.removeIf(toast -> toast.method_61988() == class_368.class_369.field_2209);
    }

    /** Host: draws every toast. */
    void draw(class_332 context) {
        for (class_368 toast : toasts) {
            toast.method_1986(context, client.field_1772, System.currentTimeMillis());
        }
    }
}
