/*
 * Places entities in the world that TestGame.start made, ticks the client and checks the
 * ScanSnapshot that ModuleRegistry then holds: which entities form each EntityCluster, what each
 * cluster counts and matched, and how often a scan is reported. Both tests share that world, so
 * each test removes its entities in a finally block; any left behind would still be there for the
 * other test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1299;
import net.minecraft.class_1531;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NearbyScanTest {

    private static class_310 client;

    @BeforeAll
    static void start() {
        client = TestGame.start();
    }

    /**
     * The id set here, test:item/crown, is the exact string the first test expects from
     * getMatchedItems, so the two must change together.
     */
    private static class_1799 customStack() {
        class_1799 stack = new class_1799(class_1802.field_8407);
        stack.method_57379(class_9334.field_54199, class_2960.method_60655("test", "item/crown"));
        return stack;
    }

    /**
     * Only x varies, so the distance between entities in these tests is the gap between their x
     * values.
     */
    private static <T extends class_1297> T place(T entity, double x) {
        entity.method_5814(x, 0, 0);
        client.field_1687.entities.add(entity);
        return entity;
    }

    /**
     * Splitting with limit -1 keeps a trailing empty piece, so k report lines always give k + 1
     * pieces, even when the log ends with a report.
     */
    private static int reports(ByteArrayOutputStream log) {
        String line = "INFO " + StringLookup.d(310) + " - " + StringLookup.d(112);
        return log.toString().split(line, -1).length - 1;
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) client.tick();
    }

    @Test
    void eachNewScanIsReportedOnceInTheLogAndAsAnOverlayMessage() {
        class_1531 stand = place(new class_1531(), 3);
        stand.method_5673(class_1304.field_6169, customStack());
        class_8113.class_8122 display = place(new class_8113.class_8122(), 4);
        class_1309 far = place(new class_1309(class_1299.field_6051), 40);
        far.method_5673(class_1304.field_6169, customStack());

        // The report is written to System.err, so System.err is captured here and restored in
        // finally even when an assertion fails.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            // Stand at x=3 anchors the only cluster, with display at x=4; far at x=40 carries the
            // same item yet is in no cluster.
            tick(21);
            ScanSnapshot scan = ModuleRegistry.get(ScanSnapshot.class);
            assertEquals(1, scan.getClusters().size());
            EntityCluster cluster = scan.getClusters().get(0);
            assertEquals(stand, cluster.getAnchor());
            assertEquals(List.of(stand, display), cluster.getMembers());
            assertEquals(List.of("test:item/crown"), cluster.getMatchedItems());
            assertEquals(1, reports(log));
            assertEquals(StringLookup.d(259), client.field_1705.overlayMessage.getString());

            // With nothing moved, 40 more ticks keep the same scan id and add no report, so an
            // unchanged scan is reported only once.
            tick(40);
            assertEquals(scan.getScanId(), ModuleRegistry.get(ScanSnapshot.class).getScanId());
            assertEquals(1, reports(log));

            // Moving display from x=4 to x=10 gives a new scan id and a second report.
            display.method_5814(10, 0, 0);
            tick(21);
            assertNotEquals(scan.getScanId(), ModuleRegistry.get(ScanSnapshot.class).getScanId());
            assertEquals(2, reports(log));
        } finally {
            System.setErr(err);
            client.field_1687.entities.removeAll(List.of(stand, display, far));
        }
    }

    @Test
    void clustersCountTheirMembersFindingsAndTakeEachEntityOnce() {
        class_1309 tagged = place(new class_1309(class_1299.field_6051), 0);
        tagged.method_5780("Boss_" + StringLookup.get(251).toUpperCase());
        tagged.method_5665(class_2561.method_43470("Guard"));
        class_8113.class_8123 text = place(new class_8113.class_8123(), 2);
        text.setText(class_2561.method_43470("Reward"));
        text.method_5648(true);
        class_1531 stand = place(new class_1531(), 4);
        stand.method_5673(class_1304.field_6173, customStack());
        try {
            // Two clusters result: tagged with text at x=2, and stand at x=4 alone with score 2,
            // so no entity is counted in both.
            tick(20);
            List<EntityCluster> clusters = ModuleRegistry.get(ScanSnapshot.class).getClusters();
            assertEquals(2, clusters.size());
            EntityCluster guard = clusters.get(0);
            assertEquals(List.of(tagged, text), guard.getMembers());
            assertEquals("Guard", guard.getLabel());
            assertEquals("zombie", guard.getKind());
            assertEquals(List.of("Guard"), guard.getMatchedNames());
            assertEquals(List.of("Reward"), guard.getMatchedTexts());
            // Comparing one list shows all seven values when the check fails: 2 members, 1
            // display, 2 living plus text displays, 1 invisible, 1 named, no stand, score 3.
            assertEquals(List.of(2, 1, 2, 1, 1, 0, 3), List.of(guard.getMembers().size(), guard.getDisplayCount(),
                    guard.getLivingCount() + guard.getTextDisplayCount(), guard.getInvisibleCount(),
                    guard.getNamedCount(), guard.getArmorStandCount(), guard.getScore()));
            assertEquals(List.of(stand), clusters.get(1).getMembers());
            assertEquals(2, clusters.get(1).getScore());
        } finally {
            client.field_1687.entities.removeAll(List.of(tagged, text, stand));
        }
    }
}
