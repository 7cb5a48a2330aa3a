// Stand-in for Minecraft's Overlay (intermediary class_4071), written for this project's calls.
package net.minecraft;

public abstract class class_4071 {
}
