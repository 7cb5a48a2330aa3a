// Stand-in for Minecraft's SplashOverlay (intermediary class_425), the loading overlay.
package net.minecraft;

public class class_425 extends class_4071 {
}
