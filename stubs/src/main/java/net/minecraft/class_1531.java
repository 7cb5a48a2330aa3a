// Stand-in for Minecraft's ArmorStandEntity (intermediary class_1531): its four pose flags.
package net.minecraft;

public class class_1531 extends class_1309 {
    public boolean marker;
    public boolean small;
    public boolean showArms;
    public boolean hideBasePlate;

    public class_1531() {
        super(class_1299.field_6131);
    }

    public boolean method_6912() {
        return marker;
    }

    public boolean method_6914() {
        return small;
    }

    public boolean method_6929() {
        return showArms;
    }

    public boolean method_6921() {
        return hideBasePlate;
    }
}
