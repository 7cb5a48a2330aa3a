// Stand-in for Minecraft's Text (intermediary class_2561): a string with one style.
package net.minecraft;

public final class class_2561 {
    private final String text;
    private final class_2583 style;

    private class_2561(String text, class_2583 style) {
        this.text = text;
        this.style = style;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, class_2583.field_24360);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public class_2561 method_27692(class_124 formatting) {
        // Gives a new text; Minecraft's MutableText instead changes its own style and returns
        // itself.
        return new class_2561(text, style.method_27706(formatting));
    }

    public class_2561 method_10862(class_2583 style) {
        return new class_2561(text, style);
    }

    public class_2583 method_10866() {
        return style;
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
