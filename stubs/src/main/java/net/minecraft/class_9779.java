// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779), written for this project's calls.
package net.minecraft;

public interface class_9779 {
}
