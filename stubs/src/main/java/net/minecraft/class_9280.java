// Stand-in for Minecraft's CustomModelDataComponent (intermediary class_9280): a state holder.
package net.minecraft;

import java.util.List;

public record class_9280(List<Float> floats) {
}
