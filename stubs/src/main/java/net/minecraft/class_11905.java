// Stand-in for Minecraft's CharInput (intermediary class_11905): one typed character.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
}
