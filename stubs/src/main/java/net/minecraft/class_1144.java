// Stand-in for Minecraft's SoundManager (intermediary class_1144): a list of the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<String> played = new ArrayList<>();
}
