// Stand-in for Minecraft's EntityType (intermediary class_1299): the types the example and tests use.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_746> field_6097 = register("player", 0.6, 1.8);
    public static final class_1299<class_1309> field_6051 = register("zombie", 0.6, 1.95);
    public static final class_1299<class_1531> field_6131 = register("armor_stand", 0.5, 1.975);
    public static final class_1299<class_8113.class_8122> field_42456 = register("item_display", 0, 0);
    public static final class_1299<class_8113.class_8123> field_42457 = register("text_display", 0, 0);

    final double width;
    final double height;

    private class_1299(double width, double height) {
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String path, double width, double height) {
        return class_7923.field_41177.register(path, new class_1299<>(width, height));
    }
}
