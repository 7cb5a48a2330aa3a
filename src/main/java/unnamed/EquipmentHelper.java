/*
 * Client-side static helpers that decide whether an entity carries items worth highlighting.
 * getCustomItemId keeps a stack's item_model id only when it differs from the item's own registry
 * id, and getHighlight turns that id into an ItemHighlight through ItemHighlight.fromModelId.
 * getHighlights and hasHighlight gather these from an item display's item and from a living
 * entity's six listed slots. hasHighlightedGear instead applies the wider isHighlightItem test,
 * which also accepts two other components or certain registry paths. No state is kept, so calls
 * can come in any order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class EquipmentHelper {

    private EquipmentHelper() {}

    /**
     * Order matters to getHighlights, which appends matches in this slot order after any display
     * item.
     */
    public static final class_1304[] EQUIPMENT_SLOTS = {
            class_1304.field_6169, // HEAD
            class_1304.field_6174, // CHEST
            class_1304.field_6172, // LEGS
            class_1304.field_6166, // FEET
            class_1304.field_6173, // MAINHAND
            class_1304.field_6171  // OFFHAND
    };

    /**
     * 提取物品的自定义 item_model id
     * 自定义 ID 特征：有 item_model 组件，且不等于物品本身的注册 ID
     * @return 自定义模型 ID；物品为空、没有模型 id 或与物品注册 ID 相同时返回 null
     */
    public static class_2960 getCustomItemId(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;

        // A null result means the stack has no such component; a present id is kept only if it is
        // not the registry id of the stack's own item.
        class_2960 id = stack.method_58694(class_9334.field_54199);
        if (id == null) return null;

        // 排除 vanilla item_model
        if (id.equals(class_7923.field_41178.method_10221(stack.method_7909()))) {
            return null;
        }
        return id;
    }

    public static ItemHighlight getHighlight(class_1799 stack) {
        class_2960 id = getCustomItemId(stack);
        // Null passes through when there is no custom id, so callers must check; addHighlight
        // relies on this to skip plain items.
        return id == null ? null : ItemHighlight.fromModelId(id);
    }

    public static List<ItemHighlight> getHighlights(class_1297 entity) {
        List<ItemHighlight> out = new ArrayList<>();

        // The item display's item is checked before the equipment slots. Matches are appended in
        // order and duplicates are kept.
        if (entity instanceof class_8113.class_8122 itemDisplay) {
            // method_49782 may return null, and then the display adds nothing.
            class_8113.class_8122.class_8226 itemData = itemDisplay.method_49782();
            if (itemData != null) {
                addHighlight(out, itemData.comp_1322());
            }
        }

        if (entity instanceof class_1309 living) {
            for (class_1304 slot : EQUIPMENT_SLOTS) {
                // Each slot is read on its own, so the same custom model in two slots yields two
                // entries.
                addHighlight(out, living.method_6118(slot));
            }
        }
        return out;
    }

    /** 判断是否有任意满足条件的自定义高亮 */
    public static boolean hasHighlight(class_1297 entity) {
        // The full list is built before the scan stops at the first active entry; an entity with
        // no custom ids returns false without calling isActive.
        for (ItemHighlight h : getHighlights(entity)) {
            if (h.isActive()) return true;
        }
        return false;
    }

    /** 判断装备的各部位是否有需要高亮的物品 */
    public static boolean hasHighlightedGear(class_1297 entity) {
        // Unlike hasHighlight, this ignores ItemHighlight.isActive and uses the wider
        // isHighlightItem test, returning on the first match in display-then-slot order.
        if (entity instanceof class_8113.class_8122 itemDisplay) {
            class_8113.class_8122.class_8226 itemData = itemDisplay.method_49782();
            if (itemData != null && isHighlightItem(itemData.comp_1322())) return true;
        }
        if (entity instanceof class_1309 living) {
            for (class_1304 slot : EQUIPMENT_SLOTS) {
                if (isHighlightItem(living.method_6118(slot))) return true;
            }
        }
        return false;
    }

    /** 判断物品是否属于需要高亮的分组（自定义ID / 特定组件 / 特定物品名） */
    public static boolean isHighlightItem(class_1799 stack) {
        if (stack == null || stack.method_7960()) return false;
        // The checks run in order: a custom model id, then either of two components being present,
        // and last the registry path, which must equal one looked-up string or end with one of two
        // others.
        if (getCustomItemId(stack) != null) return true;
        if (stack.method_58694(class_9334.field_49637) != null) return true;
        if (stack.method_58694(class_9334.field_49617) != null) return true;
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        return StringLookup.get(247).equals(path)
                || path.endsWith(StringLookup.get(248))
                || path.endsWith(StringLookup.get(249));
    }

    public static boolean hasSpecialTag(class_1297 entity) {
        for (String tag : entity.method_5752()) {
            // Tags are lowercased with Locale.ROOT, so the case of the tag and the user's locale
            // don't change the result; the method returns true on the first tag containing any of
            // the three looked-up substrings, and false for an entity with no tags.
            String lowerTag = tag.toLowerCase(Locale.ROOT);
            if (lowerTag.contains(StringLookup.get(250)) ||
                lowerTag.contains(StringLookup.get(251)) ||
                lowerTag.contains(StringLookup.get(252))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by both sources in getHighlights, so null highlights are never added to the list.
     */
    private static void addHighlight(List<ItemHighlight> out, class_1799 stack) {
        ItemHighlight highlight = getHighlight(stack);
        if (highlight != null) out.add(highlight);
    }
}
