// Stand-in for Minecraft's Formatting (intermediary class_124), written for this project's calls.
package net.minecraft;

public enum class_124 {
    field_1060,
    field_1061
}
