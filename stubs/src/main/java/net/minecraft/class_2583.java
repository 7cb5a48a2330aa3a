// Stand-in for Minecraft's Style (intermediary class_2583): a click event and a formatting.
package net.minecraft;

public record class_2583(class_2558 clickEvent, class_124 formatting) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2558 method_10970() {
        return clickEvent;
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(clickEvent, formatting);
    }

    public class_2583 method_27706(class_124 formatting) {
        return new class_2583(clickEvent, formatting);
    }
}
