// Stand-in for Minecraft's ButtonWidget (intermediary class_4185) and its builder.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    private class_4185(int width, int height, class_4241 onPress) {
        super(0, 0, width, height);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        // The message is dropped; the real builder keeps it as the button's label.
        return new class_7840(onPress);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_4241 onPress;
        private int width = 150;
        private int height = 20;

        private class_7840(class_4241 onPress) {
            this.onPress = onPress;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(width, height, onPress);
        }
    }
}
