package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * A custom item model found on a stack, read from its item_model id alone: "ns:item/ruby_blade"
 * stands for the item "ns:ruby_blade", whose custom name is "ruby_blade", shown as "ruby blade".
 */
@Environment(EnvType.CLIENT)
public final class ItemHighlight {

    private static final String MODEL_FOLDER = "item/";

    private final class_2960 id;

    private ItemHighlight(class_2960 id) {
        this.id = id;
    }

    public static ItemHighlight fromModelId(class_2960 id) {
        return new ItemHighlight(id);
    }

    /** The model id itself. */
    public class_2960 getId() {
        return id;
    }

    /** The id of the item the model stands for: the model id without its item/ folder. */
    public class_2960 getItemId() {
        String path = id.method_12832();
        return path.startsWith(MODEL_FOLDER)
                ? class_2960.method_60655(id.method_12836(), path.substring(MODEL_FOLDER.length()))
                : id;
    }

    /** The last segment of the model path. */
    public String getCustomName() {
        String path = id.method_12832();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getDisplayName() {
        return getCustomName().replace('_', ' ');
    }

    /** A model path that ends in a folder names nothing. */
    public boolean isValid() {
        return !getCustomName().isEmpty();
    }

    /** Only models outside the vanilla namespace count as highlights of their own. */
    public boolean isActive() {
        return isValid() && !"minecraft".equals(id.method_12836());
    }
}
