// Stand-in for Minecraft's Items (intermediary class_1802): the few items the example and tests use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.register("air", new class_1792());
    public static final class_1792 field_8407 = class_7923.field_41178.register("paper", new class_1792());

    private class_1802() {
    }
}
