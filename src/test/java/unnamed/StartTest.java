/*
 * Starts the client once with a saved config that switches three features off, then checks what
 * the entrypoint loaded and registered and how the startup notice toast behaves. The config has to
 * be written before TestGame.start, because start runs the entrypoint that reads it. Both tests
 * share the one started client, and the second test ticks it, sleeps and switches screens.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_368;
import net.minecraft.class_412;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {

    private static class_310 client;

    @BeforeAll
    static void startWithSavedToggles() throws IOException {
        // All three keys under featureEnabled are set to false; the first test expects three
        // modules off and two modules still on.
        TestGame.write(Strings.decode(333), "{\"featureEnabled\": {\"" + StringLookup.get(59) + "\": false, \""
                + StringPool.get(323) + "\": false, \"" + Strings.decode(332) + "\": false}}");
        client = TestGame.start();
    }

    @Test
    void entrypointLoadsTheConfigsRegistersTheFeaturesAndAppliesSavedToggles() {
        assertFalse(ConfigHolder.instance.modConfig.isModelVfxEnabled());
        assertNotNull(ConfigHolder.instance.overlay);
        assertTrue(Files.exists(TestGame.configDir.resolve("unnamed-overlay.json")));

        assertFalse(ModuleRegistry.get(HoverItemOverlay.class).isEnabled());
        assertFalse(ModuleRegistry.get(VfxModule.class).isEnabled());
        // Its name is an old model-VFX key, so the new key switches it off too.
        assertFalse(ModuleRegistry.get(IconOverlayRenderer.class).isEnabled());
        assertTrue(ModuleRegistry.get(NearbyEntityReporter.class).isEnabled());
        assertTrue(ModuleRegistry.get(NearbyEntityScanner.class).isEnabled());
    }

    @Test
    void noticeShowsAtStartForThreeSecondsAndWaitsOutConnectScreens() throws InterruptedException {
        List<class_368> toasts = client.method_1566().toasts;
        // Exactly one toast is up straight after start, and calling show again while it is up adds
        // no second toast.
        assertEquals(1, toasts.size());
        client.tick();
        assertNotNull(TestGame.find(client.render(), "text", Strings.decode(800)));
        TimedNoticeOverlay.show();
        assertEquals(1, toasts.size());

        client.method_1507(new class_412());
        // 3100 ms is just past three seconds, yet the toast stays while the class_412 screen is
        // open and goes on the first tick after the screen is cleared.
        Thread.sleep(3100);
        client.tick();
        assertEquals(1, toasts.size());
        client.method_1507(null);
        client.tick();
        assertTrue(toasts.isEmpty());

        // Calling show and then hide before any tick leaves no toast at all.
        TimedNoticeOverlay.show();
        TimedNoticeOverlay.hide();
        client.tick();
        assertTrue(toasts.isEmpty());
    }
}
