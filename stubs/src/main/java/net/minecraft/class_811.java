// Stand-in for Minecraft's ItemDisplayContext (intermediary class_811), written for this project's calls.
package net.minecraft;

public enum class_811 {
    field_4315
}
