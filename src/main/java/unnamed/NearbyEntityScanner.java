/*
 * Counts client ticks and, on every twentieth tick while enabled and in game, queries the entities
 * in the player's box widened by scanRange. It groups them around anchors and replaces the
 * ScanSnapshot in ModuleRegistry. lastClusters and scanId live across scans, so the id advances
 * only when the new grouping differs from the previous one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_310;

/**
 * Scans around the player every 20 ticks and publishes a {@link ScanSnapshot} through
 * {@link ModuleRegistry} for {@link NearbyEntityReporter}. An entity with highlighted gear or a
 * special tag anchors a cluster of the entities near it; each entity joins one cluster at most.
 */
@Environment(EnvType.CLIENT)
public class NearbyEntityScanner implements FeatureEntry {

    private static final int scanIntervalTicks = 20;
    private static final double scanRange = 16.0;
    private static final double clusterRadius = 3.0;

    private boolean enabled = true;
    private int ticks = 0;
    /**
     * Starts at 0 and rises by one for each scan whose clusters differ from the last.
     */
    private int scanId = 0;
    private List<EntityCluster> lastClusters = List.of();

    @Override
    public String getName() {
        return "entityScanner";
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        this.enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onTick() {
        // Because || short-circuits, ticks advances only while enabled and in game. The first such
        // call (ticks 0) scans, and after that ticks 20, 40 and so on.
        if (!enabled || !ClientState.isInGame() || ticks++ % scanIntervalTicks != 0) {
            return;
        }
        class_310 client = class_310.method_1551();
        class_238 scanBox = client.field_1724.method_5829().method_1014(scanRange);
        List<class_1297> nearby = client.field_1687.method_8335(client.field_1724, scanBox);

        List<EntityCluster> clusters = new ArrayList<>();
        Set<class_1297> clustered = new HashSet<>();
        // Anchors are taken in list order, and an entity already claimed by an earlier cluster
        // cannot anchor, so earlier anchors win shared neighbours.
        for (class_1297 anchor : nearby) {
            if (clustered.contains(anchor)
                    || !(EquipmentHelper.hasHighlightedGear(anchor) || EquipmentHelper.hasSpecialTag(anchor))) {
                continue;
            }
            List<class_1297> members = new ArrayList<>();
            for (class_1297 entity : nearby) {
                // The distance value is compared with clusterRadius squared, 3.0 × 3.0 = 9.0, so
                // no square root is needed.
                if (!clustered.contains(entity) && entity.method_5858(anchor) <= clusterRadius * clusterRadius) {
                    members.add(entity);
                }
            }
            clustered.addAll(members);
            clusters.add(new EntityCluster(anchor, members));
        }

        // Equality relies on EntityCluster.equals. When nothing changed, the snapshot below keeps
        // the old id but still carries the fresh list and box.
        if (!clusters.equals(lastClusters)) {
            scanId++;
            lastClusters = clusters;
        }
        // A snapshot is published on every scan, even an unchanged one, so readers always see the
        // current scan box.
        ModuleRegistry.register(ScanSnapshot.class, new ScanSnapshot(scanId, clusters, scanBox));
    }
}
