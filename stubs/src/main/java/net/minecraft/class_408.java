// Stand-in for Minecraft's ChatScreen (intermediary class_408), written for this project's calls.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408() {
        super(class_2561.method_43473());
    }
}
