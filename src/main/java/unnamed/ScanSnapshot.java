/*
 * Groups a scan id with that scan's clusters and search box. NearbyEntityScanner builds it and
 * publishes it through ModuleRegistry, where readers fetch it by class.
 */
package unnamed;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;

/** One scan around the player. The id changes only when the clusters do. */
@Environment(EnvType.CLIENT)
public final class ScanSnapshot {

    private final int scanId;
    private final List<EntityCluster> clusters;
    private final class_238 scanBox;

    /**
     * The list is stored as passed, not copied.
     */
    public ScanSnapshot(int scanId, List<EntityCluster> clusters, class_238 scanBox) {
        this.scanId = scanId;
        this.clusters = clusters;
        this.scanBox = scanBox;
    }

    public int getScanId() {
        return scanId;
    }

    public List<EntityCluster> getClusters() {
        return clusters;
    }

    public class_238 getScanBox() {
        return scanBox;
    }
}
