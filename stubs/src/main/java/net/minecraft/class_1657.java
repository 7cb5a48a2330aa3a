// Stand-in for Minecraft's PlayerEntity (intermediary class_1657), written for this project's calls.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(class_1299<?> type) {
        super(type);
    }
}
