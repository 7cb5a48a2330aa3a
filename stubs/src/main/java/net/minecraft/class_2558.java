// Stand-in for Minecraft's ClickEvent (intermediary class_2558) with its open_url kind.
package net.minecraft;

import java.net.URI;

public interface class_2558 {
    record class_10608(URI comp_3505) implements class_2558 {
    }
}
