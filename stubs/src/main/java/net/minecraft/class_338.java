// Stand-in for Minecraft's ChatHud (intermediary class_338): lines drawn upward from 40 px above
// the bottom, newest lowest, 9 px a line, starting at x 2.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    /** Host: the messages, oldest first. */
    public final List<class_2561> messages = new ArrayList<>();
    protected int field_2066;

    public void method_1812(class_2561 message) {
        messages.add(message);
    }

    public class_2583 method_1816(double x, double y) {
        class_310 client = class_310.method_1551();
        double fromBottom = client.method_22683().method_4502() - 40 - y;
        if (fromBottom < 0) {
            return null;
        }
        int index = messages.size() - 1 - field_2066 - (int) (fromBottom / 9);
        if (index < 0 || index >= messages.size()) {
            return null;
        }
        class_2561 line = messages.get(index);
        return x >= 2 && x < 2 + client.field_1772.method_27525(line) ? line.method_10866() : null;
    }
}
