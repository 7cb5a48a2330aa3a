/*
 * Summarises a group of entities around an anchor in one pass at construction. It grows a bounding
 * box over all members, counts entity kinds, collects names, texts and item model ids, and adds up
 * a score. Every value is fixed once built.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_238;
import net.minecraft.class_7923;
import net.minecraft.class_8113;

/**
 * An anchor entity and the entities around it, with what the scan found on them. Two clusters are
 * equal when they hold the same entities with the same findings; their bounds may differ.
 */
@Environment(EnvType.CLIENT)
public final class EntityCluster {

    private final class_1297 anchor;
    private final List<class_1297> members;
    private final String kind;
    private final String label;
    private final class_238 bounds;
    private final List<String> matchedNames;
    private final List<String> matchedTexts;
    private final List<String> matchedItems;
    private final int armorStandCount;
    private final int displayCount;
    private final int textDisplayCount;
    private final int livingCount;
    private final int invisibleCount;
    private final int namedCount;
    private final int score;

    /**
     * Only the members list is walked, so the anchor adds to counts, findings and score only when
     * it is also listed among the members.
     */
    public EntityCluster(class_1297 anchor, List<class_1297> members) {
        this.anchor = anchor;
        // Immutable copy, so later changes to the caller's list do not reach the cluster.
        this.members = List.copyOf(members);
        // Insertion-ordered sets drop repeated strings but keep first-seen order, e.g. two members
        // both named "Guard" give one entry.
        Set<String> names = new LinkedHashSet<>();
        Set<String> texts = new LinkedHashSet<>();
        Set<String> items = new LinkedHashSet<>();
        // The box starts at the anchor's own bounds, so it covers the anchor even when the anchor
        // is not a member.
        class_238 box = anchor.method_5829();
        // Score tally: a member with an active highlight, a special tag and a custom name adds 2 +
        // 1 + 1 = 4, and a text display adds 1 more.
        int armorStands = 0, displays = 0, textDisplays = 0, living = 0, invisible = 0, named = 0, points = 0;
        for (class_1297 member : members) {
            box = box.method_991(member.method_5829());
            if (member instanceof class_1531) armorStands++;
            if (member instanceof class_8113) displays++;
            if (member instanceof class_8113.class_8123 textDisplay) {
                textDisplays++;
                texts.add(textDisplay.method_48915().getString());
                points++;
            }
            if (member instanceof class_1309) living++;
            if (member.method_5767()) invisible++;
            if (member.method_16914()) {
                named++;
                names.add(member.method_5797().getString());
                points++;
            }
            for (ItemHighlight highlight : EquipmentHelper.getHighlights(member)) {
                items.add(highlight.getId().toString());
            }
            // An active highlight weighs most, then a special tag, a name and a text.
            if (EquipmentHelper.hasHighlight(member)) points += 2;
            if (EquipmentHelper.hasSpecialTag(member)) points++;
        }
        // The kind is the path of the anchor's entity type registry id, without its namespace.
        this.kind = class_7923.field_41177.method_10221(anchor.method_5864()).method_12832();
        // A custom-named anchor is labelled by that name, and any other by its kind.
        this.label = anchor.method_16914() ? anchor.method_5797().getString() : kind;
        this.bounds = box;
        this.matchedNames = new ArrayList<>(names);
        this.matchedTexts = new ArrayList<>(texts);
        this.matchedItems = new ArrayList<>(items);
        this.armorStandCount = armorStands;
        this.displayCount = displays;
        this.textDisplayCount = textDisplays;
        this.livingCount = living;
        this.invisibleCount = invisible;
        this.namedCount = named;
        this.score = points;
    }

    public class_1297 getAnchor() { return anchor; }
    public List<class_1297> getMembers() { return members; }
    public String getKind() { return kind; }
    public String getLabel() { return label; }
    public class_238 getBounds() { return bounds; }
    public List<String> getMatchedNames() { return matchedNames; }
    public List<String> getMatchedTexts() { return matchedTexts; }
    public List<String> getMatchedItems() { return matchedItems; }
    public int getArmorStandCount() { return armorStandCount; }
    public int getDisplayCount() { return displayCount; }
    public int getTextDisplayCount() { return textDisplayCount; }
    public int getLivingCount() { return livingCount; }
    public int getInvisibleCount() { return invisibleCount; }
    public int getNamedCount() { return namedCount; }
    public int getScore() { return score; }

    private List<Object> findings() {
        // Bounds, kind, label and the other counts are left out. Anchor, members, matched strings,
        // invisible count and score decide equality.
        return List.of(anchor, members, matchedNames, matchedTexts, matchedItems, invisibleCount, score);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityCluster cluster && findings().equals(cluster.findings());
    }

    @Override
    public int hashCode() {
        // Hashes the same list that equals compares, so equal clusters share a hash code.
        return findings().hashCode();
    }
}
