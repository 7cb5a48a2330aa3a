// Stand-in for Minecraft's KeyInput (intermediary class_11908): the key code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
