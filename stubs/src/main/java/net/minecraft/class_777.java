// Stand-in for Minecraft's BakedQuad (intermediary class_777), written for this project's calls.
package net.minecraft;

public record class_777() {
}
