// Stand-in for Minecraft's ProfileComponent (intermediary class_9296): a state holder.
package net.minecraft;

public record class_9296(String name) {
}
