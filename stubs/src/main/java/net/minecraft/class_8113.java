// Stand-in for Minecraft's DisplayEntity (intermediary class_8113) and its item and text kinds.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    public class_8229 renderState = new class_8229("fixed", 1f);

    protected class_8113(class_1299<?> type) {
        super(type);
    }

    public class_8229 method_49777() {
        return renderState;
    }

    /** Billboard mode and shadow strength. */
    public record class_8229(String comp_1330, float comp_1333) {
    }

    public static class class_8122 extends class_8113 {
        private class_8226 data;

        public class_8122() {
            super(class_1299.field_42456);
        }

        public class_8226 method_49782() {
            return data;
        }

        /** Host: the shown stack, in the default transform. */
        public void setItemStack(class_1799 stack) {
            this.data = new class_8226(stack, class_811.field_4315);
        }

        public record class_8226(class_1799 comp_1322, class_811 comp_1323) {
        }
    }

    public static class class_8123 extends class_8113 {
        private class_2561 text = class_2561.method_43473();

        public class_8123() {
            super(class_1299.field_42457);
        }

        public class_2561 method_48915() {
            return text;
        }

        /** Host: the shown text. */
        public void setText(class_2561 text) {
            this.text = text;
        }
    }
}
