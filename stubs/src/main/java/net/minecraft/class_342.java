// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): text, max length, typing.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!field_22764 || !method_25370()) {
            return false;
        }
        // Appends at the end without filtering characters; the real field inserts at the cursor
        // and rejects characters not allowed in chat.
        method_1852(text + Character.toString(input.codepoint()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // 259 is backspace.
        if (field_22764 && method_25370() && input.comp_4795() == 259 && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            context.method_25294(x, y, x + width, y + height, 0xFF000000);
            context.method_25303(textRenderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
        }
    }
}
