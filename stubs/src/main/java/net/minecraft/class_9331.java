// Stand-in for Minecraft's ComponentType (intermediary class_9331), written for this project's calls.
package net.minecraft;

public final class class_9331<T> {
}
