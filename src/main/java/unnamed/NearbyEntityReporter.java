package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_9280;
import net.minecraft.class_9282;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class NearbyEntityReporter implements FeatureEntry {
    /**
     * The logger name and every report fragment come from StringLookup, so the layout of the
     * report is set by those entries, not by literals here.
     */
    private static final Logger logger = LoggerFactory.getLogger(StringLookup.d(310));
    /**
     * Caps how many tags are listed for one entity; the remainder is shown only as a count.
     */
    private static final int maxListedTags = 8;

    private boolean enabled = true;
    private boolean active = false;
    /**
     * -1 means no scan has been reported yet, so the next snapshot with any other id is reported.
     */
    private int lastReportedId = -1;

    @Override
    public String getName() {
        return StringLookup.d(258);
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        this.enabled = false;
        // Clearing the id means that after re-enabling, the current snapshot is reported again
        // even if it was already logged.
        resetLastReportedId();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onTick() {
        boolean eligible = ClientState.isInGame();
        if (!this.enabled || !eligible) {
            // The reset happens only on the transition out of the active state, so staying
            // ineligible across many ticks leaves the id alone until then.
            if (this.active) {
                resetLastReportedId();
            }
            this.active = false;
            return;
        }

        // Active is set before the snapshot lookup, so a later ineligible tick still resets the id
        // even if no snapshot ever arrived.
        this.active = true;

        ScanSnapshot snapshot = ModuleRegistry.get(ScanSnapshot.class);

        if (snapshot == null) {
            return;
        }

        if (snapshot.getClusters().isEmpty()) {
            // An empty scan still uses up its id. If that same id later turns up with clusters,
            // the equality check below stops it from being reported.
            this.lastReportedId = snapshot.getScanId();
            return;
        }

        // Each scan is reported only once
        if (snapshot.getScanId() == this.lastReportedId) {
            return;
        }

        class_310 client = class_310.method_1551();

        // Returning before the id is recorded keeps the scan pending, so it is reported once a
        // player exists.
        if (client.field_1724 == null) {
            return;
        }

        this.lastReportedId = snapshot.getScanId();

        logger.info(StringLookup.d(112), buildReport(client, snapshot));
        // The flag sends this as an overlay message rather than a chat line; the full report goes
        // only to the log.
        client.field_1724.method_7353(class_2561.method_43470(StringLookup.d(259)), true);
    }

    private String buildReport(class_310 client, ScanSnapshot snapshot) {
        StringBuilder builder = new StringBuilder();
        class_238 scanBox = snapshot.getScanBox();
        builder.append(StringLookup.d(260)).append(snapshot.getScanId()).append(StringLookup.d(261)).append(snapshot.getClusters().size());
        if (scanBox != null) {
            builder.append(StringLookup.d(262)).append(formatBox(scanBox));
        }
        builder.append(StringLookup.d(103));

        List<EntityCluster> groups = snapshot.getClusters();
        // Group and member positions are printed 1-based, for example "2/3" for the second of
        // three groups.
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            EntityCluster group = groups.get(groupIndex);
            builder.append(StringLookup.d(263)).append(group.getLabel()).append(StringLookup.d(264)).append(
                    groupIndex + 1
            ).append(StringLookup.d(111)).append(groups.size()).append(StringLookup.d(66)).append(StringLookup.d(265)).append(
                    group.getKind()
            ).append(StringLookup.d(266)).append(group.getMembers().size()).append(StringLookup.d(267));
            builder.append(StringLookup.d(268)).append(describeEntity(group.getAnchor())).append('\n');
            builder.append(StringLookup.d(269)).append(formatBox(group.getBounds())).append('\n');
            if (!group.getMatchedNames().isEmpty()) {
                builder.append(StringLookup.d(270)).append(group.getMatchedNames()).append('\n');
            }
            if (!group.getMatchedTexts().isEmpty()) {
                builder.append(StringLookup.d(271)).append(group.getMatchedTexts()).append('\n');
            }
            if (!group.getMatchedItems().isEmpty()) {
                builder.append(StringLookup.d(272)).append(group.getMatchedItems()).append('\n');
            }

            List<class_1297> members = group.getMembers();
            for (int index = 0; index < members.size(); index++) {
                builder.append(StringLookup.d(273)).append(index + 1).append(StringLookup.d(111)).append(members.size()).append(StringLookup.d(106));
                appendEntityInfo(client, group.getAnchor(), members.get(index), builder);
            }

            builder.append(StringLookup.d(274));
            builder.append(StringLookup.d(275)).append(group.getArmorStandCount()).append(StringLookup.d(276)).append(group.getDisplayCount()).append(StringLookup.d(277)).append(group.getTextDisplayCount()).append(StringLookup.d(278)).append(group.getLivingCount()).append(StringLookup.d(279)).append(group.getInvisibleCount()).append(StringLookup.d(280)).append(group.getNamedCount()).append(StringLookup.d(281)).append(group.getScore()).append('\n');
            builder.append(StringLookup.d(282));
        }

        builder.append(StringLookup.d(283));
        return builder.toString();
    }

    private void appendEntityInfo(class_310 client, class_1297 target, class_1297 entity, StringBuilder builder) {
        boolean isTarget = entity == target;
        // The call gives a squared distance, hence the root. The anchor itself always shows 0.
        double distance = Math.sqrt(entity.method_5858(target));
        List<ItemHighlight> highlights = EquipmentHelper.getHighlights(entity);

        builder.append(isTarget ? StringLookup.d(284) : StringLookup.d(20)).append(describeEntity(entity)).append(StringLookup.d(285)).append(formatDouble(distance)).append(StringLookup.d(286)).append(formatPosition(entity)).append(StringLookup.d(287)).append(entity.method_5767());
        if (!highlights.isEmpty()) {
            builder.append(StringLookup.d(288)).append(formatHighlights(highlights));
        }
        builder.append('\n');

        if (entity.method_16914()) {
            builder.append(StringLookup.d(289)).append(entity.method_5797().getString()).append(StringLookup.d(290));
        }

        appendTags(entity, builder);
        appendRiding(entity, builder);

        if (entity instanceof class_1531 armorStand) {
            builder.append(StringLookup.d(291)).append(armorStand.method_6912()).append(StringLookup.d(292)).append(armorStand.method_6914()).append(StringLookup.d(293)).append(armorStand.method_6929()).append(StringLookup.d(294)).append(armorStand.method_6921()).append('\n');
        }

        if (entity instanceof class_8113 display) {
            class_8113.class_8229 renderState = display.method_49777();
            if (renderState != null) {
                builder.append(StringLookup.d(295)).append(renderState.comp_1330()).append(StringLookup.d(296)).append(renderState.comp_1333()).append('\n');
            }
        }

        if (entity instanceof class_8113.class_8122 itemDisplay) {
            class_8113.class_8122.class_8226 itemData = itemDisplay.method_49782();
            if (itemData != null) {
                builder.append(StringLookup.d(297)).append(itemData.comp_1323()).append('\n');
                appendItemStack(StringLookup.d(298), itemData.comp_1322(), builder);
            }
        }

        if (entity instanceof class_1309 living) {
            for (class_1304 slot : EquipmentHelper.EQUIPMENT_SLOTS) {
                // The six spaces indent slot lines under the entity line, matching the other
                // item-stack labels.
                appendItemStack("      " + slot.method_15434(), living.method_6118(slot), builder);
            }

            // The invisibility line needs the local player, so it is left out when there is none.
            if (client.field_1724 != null) {
                builder.append(StringLookup.d(299)).append(entity.method_5756(client.field_1724)).append('\n');
            }
        }
    }

    private void appendTags(class_1297 entity, StringBuilder builder) {
        Set<String> tags = entity.method_5752();
        if (tags.isEmpty()) {
            return;
        }

        // The TreeSet sorts the tags so the listing order is stable from one report to the next.
        List<String> displayed = new ArrayList<>(new TreeSet<>(tags));
        if (displayed.size() > maxListedTags) {
            // With 11 tags, the first 8 in sorted order are kept and "...+3" is appended.
            displayed = new ArrayList<>(displayed.subList(0, maxListedTags));
            displayed.add("...+" + (tags.size() - maxListedTags));
        }

        builder.append(StringLookup.d(300)).append(displayed).append('\n');
    }

    private void appendRiding(class_1297 entity, StringBuilder builder) {
        class_1297 vehicle = entity.method_5854();
        if (vehicle != null) {
            builder.append(StringLookup.d(301)).append(describeEntity(vehicle)).append('\n');
        }

        List<class_1297> passengers = entity.method_5685();
        if (passengers.isEmpty()) {
            return;
        }

        List<String> names = new ArrayList<>();
        for (class_1297 passenger : passengers) {
            names.add(describeEntity(passenger));
        }
        builder.append(StringLookup.d(302)).append(names).append('\n');
    }

    private void appendItemStack(String label, class_1799 stack, StringBuilder builder) {
        // Null and empty stacks produce no line, so unused equipment slots are silent.
        if (stack == null || stack.method_7960()) {
            return;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        class_2960 customId = EquipmentHelper.getCustomItemId(stack);
        class_9280 customModelData = stack.method_58694(class_9334.field_49637);
        class_9282 dyedColor = stack.method_58694(class_9334.field_49644);
        class_9296 profile = stack.method_58694(class_9334.field_49617);

        builder.append(label).append(StringLookup.d(303)).append(itemId).append(StringLookup.d(107)).append(stack.method_7947());
        if (customId != null) {
            builder.append(StringLookup.d(304)).append(customId);
        }
        if (customModelData != null) {
            builder.append(StringLookup.d(305)).append(customModelData);
        }
        if (dyedColor != null) {
            // The ROOT locale keeps the colour formatting independent of the system locale.
            builder.append(StringLookup.d(306)).append(String.format(Locale.ROOT, StringLookup.d(307), dyedColor.comp_2384()));
        }
        if (profile != null) {
            builder.append(StringLookup.d(308)).append(profile);
        }
        builder.append('\n');
    }

    private String formatHighlights(List<ItemHighlight> highlights) {
        List<String> names = new ArrayList<>();
        for (ItemHighlight highlight : highlights) {
            names.add(highlight.getId().toString());
        }
        return names.toString();
    }

    private String describeEntity(class_1297 entity) {
        // This gives the registry id of the entity's type, then '#', then the entity's numeric id.
        return String.valueOf(class_7923.field_41177.method_10221(entity.method_5864())) + "#" + entity.method_5628();
    }

    private String formatPosition(class_1297 entity) {
        return "(" + formatDouble(entity.method_23317()) + ", " + formatDouble(entity.method_23318()) + ", " + formatDouble(entity.method_23321()) + ")";
    }

    private String formatBox(class_238 box) {
        return "[" + formatDouble(box.field_1323) + ", " + formatDouble(box.field_1322) + ", " + formatDouble(box.field_1321) + " -> " + formatDouble(box.field_1320) + ", " + formatDouble(box.field_1325) + ", " + formatDouble(box.field_1324) + "]";
    }

    private String formatDouble(double value) {
        // The ROOT locale fixes the decimal separator, so every number in the report formats the
        // same way on any system locale.
        return String.format(Locale.ROOT, StringLookup.d(309), value);
    }

    private void resetLastReportedId() {
        this.lastReportedId = -1;
    }
}
