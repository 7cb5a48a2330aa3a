// Stand-in for Minecraft's DyedColorComponent (intermediary class_9282): a state holder.
package net.minecraft;

public record class_9282(int comp_2384) {
}
