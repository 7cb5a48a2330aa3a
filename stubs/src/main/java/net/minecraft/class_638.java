// Stand-in for Minecraft's ClientWorld (intermediary class_638): a plain list of entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    /** Host: the loaded entities. */
    public final List<class_1297> entities = new ArrayList<>();

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().method_994(box)) {
                found.add(entity);
            }
        }
        return found;
    }
}
