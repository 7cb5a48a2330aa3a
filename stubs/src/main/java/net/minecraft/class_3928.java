// Stand-in for Minecraft's LevelLoadingScreen (intermediary class_3928), written for this project's calls.
package net.minecraft;

public class class_3928 extends class_437 {
    public class_3928() {
        super(class_2561.method_43473());
    }
}
