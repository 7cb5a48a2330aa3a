// Stand-in for Minecraft's ItemDisplayEntityRenderState (intermediary class_10038): a key object.
package net.minecraft;

public class class_10038 {
}
