// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157), written for this project's calls.
package net.minecraft;

public interface class_7157 {
}
