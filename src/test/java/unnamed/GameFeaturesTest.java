/*
 * Drives the entrypoint's features through TestGame: a client started after unnamed-hud.json is
 * written, and a local HTTP server serving images. Commands, clicks, keys and scrolls are fed in,
 * and rendered frames are searched for text, texture and fill operations. The tests share one
 * client and the registered module instances, so several of them put back what they change
 * (player, screen, debug flags, rules, window height) before returning.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import example.GameExample;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The features that run from the entrypoint in the stand-in game with the default config. */
class GameFeaturesTest {

    private static class_310 client;
    private static HttpServer server;

    @BeforeAll
    static void start() throws IOException {
        // The HUD element starts at 0.1, 0.2 with entries alpha 1 and beta 2, which the HUD and
        // entry-list tests expect.
        TestGame.write("unnamed-hud.json", "{\"relativeX\": 0.1, \"relativeY\": 0.2, \"entries\": [[\"alpha\", \"1\"], [\"beta\", \"2\"]]}");
        client = TestGame.start();
        // As the fetch test shows, /icon.png serves a 40 by 20 image and /missing.png a failing
        // status.
        server = TestGame.pngServer();
    }

    @AfterAll
    static void stop() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void click(class_437 screen, int x, int y) {
        screen.method_25402(new class_11909(x, y, 0), false);
    }

    private static void key(class_437 screen, int key) {
        screen.method_25404(new class_11908(key));
    }

    @Test
    void vfxCommandsShowThePathReloadAndShowOrSetTheAlpha() throws IOException {
        VfxModule vfx = ModuleRegistry.get(VfxModule.class);
        // Every VFX subcommand shares this prefix, and each reply is compared as a list of lines.
        String command = "unnamed " + StringPool.get(312) + " ";
        assertEquals(List.of("VFX config: " + ModConfig.getConfigPath()), TestGame.command(command + StringPool.get(325)));
        assertEquals(List.of(StringPool.get(330)), TestGame.command(command + StringPool.get(327)));

        // Setting 0.25 updates the alpha of the rule found by the default target. 1.5 gets a
        // one-line reply and leaves the alpha at 0.25.
        assertEquals(List.of(StringPool.get(329)), TestGame.command(command + StringPool.get(327) + " 0.25"));
        assertEquals(0.25f, ModConfig.getInstance().modelVfx.findRule(StringPool.get(318), StringPool.get(319)).alpha);
        assertEquals(1, TestGame.command(command + StringPool.get(327) + " 1.5").size());
        assertEquals(0.25f, vfx.getGlobalAlpha());

        // The rule is edited and saved on disk, then subcommand 326 is run, and the module picks
        // up 0.6 from the first rule.
        ModConfig saved = ModConfig.getInstance();
        saved.modelVfx.itemDisplayRules.get(0).alpha = 0.6f;
        saved.save();
        assertEquals(List.of(StringPool.get(331)), TestGame.command(command + StringPool.get(326)));
        assertEquals(0.6f, vfx.getGlobalAlpha());

        // With no player the reply starts with Unknown. The player is then put back so later tests
        // have one.
        client.field_1724 = null;
        assertTrue(TestGame.command(command + StringPool.get(325)).get(0).startsWith("Unknown"));
        client.field_1724 = new class_746();
    }

    /**
     * Gives the display a stack whose model id is test:<modelPath>, and returns the first colour
     * array that GameExample.renderItemDisplay recorded.
     */
    private static float[] drawItemDisplay(String modelPath) {
        class_1799 stack = new class_1799(class_1802.field_8407);
        stack.method_57379(class_9334.field_54199, class_2960.method_60655("test", modelPath));
        class_8113.class_8122 display = new class_8113.class_8122();
        display.setItemStack(stack);
        return GameExample.renderItemDisplay(display).colors.get(0);
    }

    @Test
    void anItemDisplayWhoseModelMatchesTheFirstEnabledRuleIsDrawnAtItsAlpha() {
        VfxModule vfx = ModuleRegistry.get(VfxModule.class);
        float alpha = vfx.getGlobalAlpha();
        String matching = "item/" + StringPool.get(319);
        // A matching model draws all four components at the module's alpha, while any other model
        // stays at 1.
        assertArrayEquals(new float[] {alpha, alpha, alpha, alpha}, drawItemDisplay(matching), 1e-6f);
        assertArrayEquals(new float[] {1, 1, 1, 1}, drawItemDisplay("item/other"));

        ItemHighlightConfig rules = ConfigHolder.instance.modConfig.modelVfx;
        ItemHighlightConfig.ItemDisplayRule first = ItemHighlightConfig.createDefaultRule();
        first.alpha = 0.1f;
        first.enabled = false;
        // A disabled rule at the front is skipped, so the old alpha still applies. Once enabled,
        // its 0.1 wins, because the first enabled match decides.
        rules.itemDisplayRules.add(0, first);
        assertEquals(alpha, drawItemDisplay(matching)[3], 1e-6f);
        first.enabled = true;
        assertEquals(0.1f, drawItemDisplay(matching)[3], 1e-6f);
        rules.itemDisplayRules.remove(first);

        // With debugModeOnly set, the alpha applies only while method_53526().shown is true;
        // otherwise the display stays at 1.
        rules.debugModeOnly = true;
        assertEquals(1f, drawItemDisplay(matching)[3]);
        client.method_53526().shown = true;
        assertEquals(alpha, drawItemDisplay(matching)[3], 1e-6f);
        client.method_53526().shown = false;
        rules.debugModeOnly = false;

        // Disabling the module brings back full opacity until enable.
        vfx.disable();
        assertEquals(1f, drawItemDisplay(matching)[3]);
        vfx.enable();
    }

    @Test
    void fetchReportsProgressAndGivesNullOnAFailedStatus() throws IOException {
        List<Float> progress = new ArrayList<>();
        // The last progress fraction reported is exactly 1.
        byte[] png = IconLoader.fetch(url("/icon.png"), p -> progress.add(p.getFraction()));
        assertEquals(1f, progress.get(progress.size() - 1));
        IconLoader.Icon icon = IconLoader.decode(png);
        // The decoded icon is 40 by 20, and its texture stays registered until release removes it.
        assertEquals(40, icon.width);
        assertEquals(20, icon.height);
        assertNotNull(client.method_1531().method_4619(icon.texture));
        icon.release();
        assertNull(client.method_1531().method_4619(icon.texture));

        // A failing status gives null rather than an exception, while bytes that are not an image
        // make decode throw IOException.
        assertNull(IconLoader.fetch(url("/missing.png"), p -> { }));
        assertThrows(IOException.class, () -> IconLoader.decode("not an image".getBytes()));
    }

    private static void addLink(String url) {
        // Puts the URL into a style and adds a chat line whose text, link, carries it.
        class_2583 style = class_2583.field_24360.method_10958(new class_2558.class_10608(URI.create(url)));
        client.field_1705.method_1743().method_1812(class_2561.method_43470("link").method_10862(style));
    }

    @Test
    void aHoveredChatLinkImageIsDownloadedDrawnByTheCursorAndScaledByScroll() throws Exception {
        // Opens a class_408 screen with the cursor at 20, 450, where the newest chat line is
        // hovered.
        client.method_1507(new class_408());
        client.field_1729.x = 20;
        client.field_1729.y = 450;
        addLink(url("/icon.png"));
        // A text marker shows before the download ends, and pump keeps rendering until a texture
        // appears.
        assertNotNull(TestGame.find(client.render(), "text", StringLookup.get(61).substring(0, 1)));
        TestGame.pump(() -> TestGame.find(client.render(), "texture", null) != null);
        class_332.Op preview = TestGame.find(client.render(), "texture", null);
        // The 40 by 20 image is drawn 2 px right of the cursor at 28 by 14, that is scaled by 0.7.
        assertEquals(22, preview.x1());
        assertEquals(28, preview.x2() - preview.x1());
        assertEquals(14, preview.y2() - preview.y1());

        // One scroll notch goes to the preview instead of the chat and widens it from 28 to 32.
        client.field_1729.method_1598(0, 0, 1);
        preview = TestGame.find(client.render(), "texture", null);
        assertEquals(32, preview.x2() - preview.x1());

        // A failed fetch ends in error text 60 being drawn.
        addLink(url("/missing.png"));
        TestGame.pump(() -> TestGame.find(client.render(), "text", StringLookup.get(60)) != null);

        // An ftp link is not taken up: no hover path is set and no texture is drawn.
        addLink("ftp://127.0.0.1/icon.png");
        class_332 frame = client.render();
        assertNull(HoverItemOverlay.getHoverPath());
        assertTrue(frame.drawn.stream().noneMatch(op -> op.kind().equals("texture")));
        // Closes the screen so later tests start without chat open.
        client.method_1507(null);
    }

    @Test
    void overlayIconsAreDrawnAtTheirFractionsBlacklistedAfterThreeFailuresAndPurgedOnReload() throws Exception {
        IconOverlayRenderer overlay = ModuleRegistry.get(IconOverlayRenderer.class);
        // Icons load from files under icons/; gem exists here, and lost does not yet.
        TestGame.write("icons/gem.png", TestGame.png(16, 16));
        String gem = "{\"name\": \"gem\", \"x\": 0.25, \"y\": 0.5, \"width\": 0.1, \"height\": 0.1}";
        String lost = "{\"name\": \"lost\", \"x\": 0, \"y\": 0, \"width\": 0.1, \"height\": 0.1}";
        TestGame.write("unnamed-overlay.json", "{\"elements\": [" + gem + ", " + lost + "]}");
        overlay.reloadConfig();
        TestGame.pump(() -> overlay.getIcon("gem") != null);
        class_332.Op icon = TestGame.find(client.render(), "texture", overlay.getIcon("gem").texture.toString());
        // The fractions are applied to 480 by 270: x 0.25 gives 120 and y 0.5 gives 135, while
        // width and height 0.1 give 48 and 27, so the far corner is 168, 162.
        assertArrayEquals(new int[] {120, 135, 168, 162}, new int[] {icon.x1(), icon.y1(), icon.x2(), icon.y2()});
        // While field_1842 is set, no texture is drawn; it is cleared again before moving on.
        client.field_1690.field_1842 = true;
        assertNull(TestGame.find(client.render(), "texture", null));
        client.field_1690.field_1842 = false;

        // lost keeps failing for over 100 frames. After its file appears, 30 more frames still
        // give no icon, so it stays blacklisted.
        int[] frames = {0};
        TestGame.pump(() -> ++frames[0] > 100);
        TestGame.write("icons/lost.png", TestGame.png(8, 8));
        frames[0] = 0;
        TestGame.pump(() -> ++frames[0] > 30);
        assertNull(overlay.getIcon("lost"));

        // Reloading with only lost listed drops gem and frees its texture, and lost, now on disk,
        // loads again.
        TestGame.write("unnamed-overlay.json", "{\"elements\": [" + gem + "]}");
        overlay.reloadConfig();
        class_2960 gemTexture = overlay.getIcon("gem").texture;
        TestGame.write("unnamed-overlay.json", "{\"elements\": [" + lost + "]}");
        overlay.reloadConfig();
        assertNull(overlay.getIcon("gem"));
        assertNull(client.method_1531().method_4619(gemTexture));
        TestGame.pump(() -> overlay.getIcon("lost") != null);
    }

    @Test
    void hudEditScreenDragsTheElementTogglesAnItemAndSavesOnDone() {
        // The HUD line comes from the entries written in start.
        assertNotNull(TestGame.find(client.render(), "text", "alpha: 1"));
        TestGame.command("unnamed hud");
        class_437 screen = assertInstanceOf(HudEditScreen.class, client.field_1755);
        // A click at 320, 40 switches beta off.
        click(screen, 320, 40);
        assertFalse(HudElement.getInstance().isEnabled("beta"));

        // The drag goes from 50, 56 to 152, 108, which is 2 px inside the element at 48, 54. After
        // release the element sits at 150, 106; the done click at 215, 250 closes the screen and
        // stores 150/480 and 106/270.
        click(screen, 50, 56);
        screen.method_25403(new class_11909(152, 108, 0), 102, 52);
        screen.method_25406(new class_11909(152, 108, 0));
        click(screen, 215, 250);
        assertNull(client.field_1755);
        assertEquals(150f / 480, HudElement.getInstance().relativeX);
        assertEquals(106f / 270, HudElement.getInstance().relativeY);

        class_332 hud = client.render();
        class_332.Op line = TestGame.find(hud, "text", "alpha: 1");
        assertEquals(150, line.x1());
        assertEquals(106, line.y1());
        // beta stays hidden because it was switched off.
        assertNull(TestGame.find(hud, "text", "beta: 2"));
    }

    private static void clearAndType(class_437 screen, String text) {
        // Sends GLFW backspace (259) once per character of string 20, then types the new text.
        for (int i = 0; i < StringLookup.d(20).length(); i++) key(screen, 259);
        TestGame.type(screen, text);
    }

    @Test
    void entryListScreenAddsWithChecksRemovesAndSavesOnClose() {
        TestGame.command("unnamed entries");
        class_437 screen = assertInstanceOf(EntryListScreen.class, client.field_1755);
        // Opens the add form and submits an empty first field with host in the second. The error
        // text must lie wholly above or below label 857, not overlap it.
        click(screen, 100, 35);
        clearAndType(screen, "");
        key(screen, 258);
        clearAndType(screen, "host");
        click(screen, 100, 215);
        class_332 form = client.render();
        class_332.Op error = TestGame.find(form, "text", "\u00a7c" + StringLookup.d(851));
        class_332.Op label = TestGame.find(form, "text", StringLookup.d(857));
        assertTrue(error.y1() >= label.y2() || error.y2() <= label.y1());

        // Tab, gamma and Enter add gamma host. Entering alpha again shows error 853, and Escape
        // leaves the form.
        key(screen, 258);
        TestGame.type(screen, "gamma");
        key(screen, 257);
        click(screen, 100, 35);
        clearAndType(screen, "alpha");
        key(screen, 257);
        assertNotNull(TestGame.find(client.render(), "text", "\u00a7c" + StringLookup.d(853)));
        key(screen, 256);

        // delta is added, then removed with the box at 385, 100. Escape closes the screen, which
        // saves the three entries.
        click(screen, 100, 35);
        clearAndType(screen, "delta");
        key(screen, 257);
        click(screen, 385, 100);
        key(screen, 256);
        assertNull(client.field_1755);
        assertEquals(List.of("alpha 1", "beta 2", "gamma host"), HudElement.getInstance().entries.stream().map(e -> e[0] + " " + e[1]).toList());

        // In a 160 px high window the form cuts the gamma row off; a click on the address field
        // over that row's remove box leaves the row.
        client.method_22683().framebufferHeight = 320;
        TestGame.command("unnamed entries");
        click(client.field_1755, 100, 35);
        click(client.field_1755, 385, 85);
        key(client.field_1755, 256);
        key(client.field_1755, 256);
        client.method_22683().framebufferHeight = 540;
        // Both Escapes close the form and then the screen, and the gamma row survives, leaving
        // three entries.
        assertEquals(3, HudElement.getInstance().entries.size());
    }

    @Test
    void fadingMessageAndChatHighlightShowBrieflyOnTheirScreens() throws InterruptedException {
        // This chat HUD is installed before the chat screen opens, so the highlight draws against
        // it.
        client.field_1705.chatHud = new TestGame.AccessorChatHud();
        client.method_1507(new class_408());
        client.field_1729.x = 200;
        client.field_1729.y = 100;
        FadingMessage.start();
        ChatScrollAnimation.startHighlight(0, 1, 20);
        // After both starts, a ui.button.click sound has been played.
        assertTrue(client.method_1483().played.contains("ui.button.click"));

        class_332 frame = client.render();
        class_332.Op message = TestGame.find(frame, "text", Strings.decode(803));
        // The message sits at 110, 36 in colour 0xFF55FF55, and the highlight is a fill from 2,
        // 212 to 26, 230.
        assertArrayEquals(new int[] {110, 36, 0xFF55FF55}, new int[] {message.x1(), message.y1(), message.color()});
        assertTrue(frame.drawn.contains(new class_332.Op("fill", 2, 212, 26, 230, 0x8C000000, null)));

        // After 650 ms neither is drawn, so both last less than that.
        Thread.sleep(650);
        frame = client.render();
        assertNull(TestGame.find(frame, "text", Strings.decode(803)));
        assertFalse(frame.drawn.contains(new class_332.Op("fill", 2, 212, 26, 230, 0x8C000000, null)));
        client.method_1507(null);
    }
}
