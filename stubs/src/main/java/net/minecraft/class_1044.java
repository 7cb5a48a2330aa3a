// Stand-in for Minecraft's AbstractTexture (intermediary class_1044), written for this project's calls.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    @Override
    public void close() {
    }
}
