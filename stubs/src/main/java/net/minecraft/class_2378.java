// Stand-in for Minecraft's Registry (intermediary class_2378), written for this project's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<T, class_2960> ids = new HashMap<>();

    /** Host: gives a value its vanilla id. */
    <V extends T> V register(String path, V value) {
        ids.put(value, class_2960.method_60656(path));
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
