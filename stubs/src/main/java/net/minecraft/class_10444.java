// Stand-in for Minecraft's ItemRenderState (intermediary class_10444): its glint kinds.
package net.minecraft;

public class class_10444 {
    public enum class_10445 {
        field_55341
    }
}
