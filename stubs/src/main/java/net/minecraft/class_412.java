// Stand-in for Minecraft's ConnectScreen (intermediary class_412), written for this project's calls.
package net.minecraft;

public class class_412 extends class_437 {
    public class_412() {
        super(class_2561.method_43473());
    }
}
