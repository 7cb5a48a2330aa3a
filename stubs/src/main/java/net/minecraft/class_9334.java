// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334), written for this project's calls.
package net.minecraft;

public final class class_9334 {
    /** item_model */
    public static final class_9331<class_2960> field_54199 = new class_9331<>();
    /** custom_model_data */
    public static final class_9331<class_9280> field_49637 = new class_9331<>();
    /** dyed_color */
    public static final class_9331<class_9282> field_49644 = new class_9331<>();
    /** profile */
    public static final class_9331<class_9296> field_49617 = new class_9331<>();

    private class_9334() {
    }
}
