// Stand-in for Minecraft's Item (intermediary class_1792), written for this project's calls.
package net.minecraft;

public class class_1792 {
}
