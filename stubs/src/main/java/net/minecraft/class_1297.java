// Stand-in for Minecraft's Entity (intermediary class_1297): position, size, name, tags and flags.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private final int id = nextId++;
    private final Set<String> commandTags = new HashSet<>();
    private double x;
    private double y;
    private double z;
    private boolean invisible;
    private class_2561 customName;

    public class_1297(class_1299<?> type) {
        this.type = type;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5858(class_1297 entity) {
        double dx = x - entity.x;
        double dy = y - entity.y;
        double dz = z - entity.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean method_5756(class_1657 player) {
        // The player is ignored, but Minecraft also makes the entity visible to spectators and to
        // teammates who can see invisible team members.
        return invisible;
    }

    public boolean method_16914() {
        return customName != null;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public class_1297 method_5854() {
        // Always null, because the stub has no riding; the passenger list below is always empty
        // too.
        return null;
    }

    public List<class_1297> method_5685() {
        return new ArrayList<>();
    }
}
