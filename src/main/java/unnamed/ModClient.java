/*
 * Wires the mod into the client at start-up. It fills ConfigHolder with both configs, builds five
 * feature objects, registers each in ModuleRegistry under its own class, and applies the saved
 * toggles before any feature registers its events. After that, end-of-tick events call onTick on
 * every feature. The HUD callback draws the HudRenderer list and then the HudManager element. The
 * `unnamed` client command collects each feature's subcommands plus `hud` and `entries`. Screen
 * hooks add the fading message to every screen, and chat hover, highlight and scroll-to-scale to
 * class_408 screens.
 */
package unnamed;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_338;
import net.minecraft.class_408;
import net.minecraft.class_437;

/**
 * The client entrypoint: loads the configs, creates and registers the features, applies the saved
 * toggles, and joins the features to the game's ticks, HUD, screens and commands.
 */
@Environment(EnvType.CLIENT)
public class ModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Both configs are set before any feature is constructed, so anything reading
        // ConfigHolder.instance from here on finds them.
        ConfigHolder.instance.modConfig = ModConfig.getInstance();
        ConfigHolder.instance.overlay = OverlayConfig.getInstance();

        HoverItemOverlay hoverItemOverlay = new HoverItemOverlay();
        IconOverlayRenderer iconOverlayRenderer = new IconOverlayRenderer();
        NearbyEntityReporter nearbyEntityReporter = new NearbyEntityReporter();
        VfxModule vfxModule = new VfxModule();
        NearbyEntityScanner nearbyEntityScanner = new NearbyEntityScanner();
        // Registering under the exact class lets other code and the tests fetch these same
        // instances with ModuleRegistry.get.
        ModuleRegistry.register(HoverItemOverlay.class, hoverItemOverlay);
        ModuleRegistry.register(IconOverlayRenderer.class, iconOverlayRenderer);
        ModuleRegistry.register(NearbyEntityReporter.class, nearbyEntityReporter);
        ModuleRegistry.register(VfxModule.class, vfxModule);
        ModuleRegistry.register(NearbyEntityScanner.class, nearbyEntityScanner);
        // This order is the order in which toggles are applied, events registered, ticks delivered
        // and subcommands added.
        List<FeatureEntry> features = List.of(hoverItemOverlay, iconOverlayRenderer, nearbyEntityReporter, vfxModule, nearbyEntityScanner);
        // Only the icon renderer goes through the HudRenderEvent path; the other features take no
        // part in HUD drawing here.
        List<HudRenderer> hudRenderers = List.of(iconOverlayRenderer);

        // Toggles come before registerEvents, so each feature's enabled state already reflects the
        // saved config when it sets up its events.
        ModConfig.applyFeatureToggles(features);
        features.forEach(FeatureEntry::registerEvents);
        // This runs on every client tick whatever a feature's state, so each onTick has to check
        // its own enabled flag, as NearbyEntityScanner does.
        ClientTickEvents.END_CLIENT_TICK.register(client -> features.forEach(FeatureEntry::onTick));

        // One HudManager is shared by the HUD callback and both commands, so an edit made in
        // HudEditScreen shows in the next HUD frame.
        HudManager hudManager = new HudManager(HudElement.getInstance());
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> {
            HudRenderEvent event = new HudRenderEvent(graphics);
            hudRenderers.forEach(renderer -> renderer.render(event));
            class_310 client = class_310.method_1551();
            HudElement element = hudManager.getElement();
            // The element stores its position as fractions, and multiplying by method_4486 and
            // method_4502 gives pixels; for example, relativeX 0.1 times 480 rounds to 48.
            hudManager.render(graphics, client.field_1772,
                    Math.round(element.relativeX * client.method_22683().method_4486()),
                    Math.round(element.relativeY * client.method_22683().method_4502()),
                    hudManager.getItems(), false);
        });

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Each feature adds its subcommands to this root before `hud` and `entries`, and the
            // dispatcher receives the tree only once it is complete.
            LiteralArgumentBuilder<FabricClientCommandSource> root = ClientCommandManager.literal("unnamed");
            features.forEach(feature -> feature.registerCommands(root));
            root.then(ClientCommandManager.literal("hud").executes(ctx -> openScreen(new HudEditScreen(hudManager, null))));
            root.then(ClientCommandManager.literal("entries").executes(ctx -> {
                HudElement element = hudManager.getElement();
                // The screen is handed element.entries itself, and the anonymous subclass makes
                // method_25432 call element.save(), so the list the screen leaves behind is what
                // gets written.
                return openScreen(new EntryListScreen(element.entries, null) {
                    @Override
                    public void method_25432() {
                        element.save();
                    }
                });
            }));
            dispatcher.register(root);
        });

        // TimedNoticeOverlay.show runs once, when the client has started.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> TimedNoticeOverlay.show());

        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // This is registered before the chat check, so the fading message draws over every
            // screen, not only chat.
            ScreenEvents.afterRender(screen).register((s, graphics, mouseX, mouseY, delta) -> FadingMessage.render(graphics, mouseX, mouseY));
            // Every hook below this line applies only to class_408 screens.
            if (!(screen instanceof class_408)) return;
            // chatHud is fetched once per screen init and captured by the three callbacks below.
            class_338 chatHud = client.field_1705.method_1743();
            ScreenEvents.beforeRender(screen).register((s, graphics, mouseX, mouseY, delta) -> {
                // Before each frame the style under the cursor is looked up. A non-null style goes
                // to HoverItemOverlay; otherwise the hover is cleared so an old link stops
                // showing.
                class_2583 style = chatHud.method_1816(mouseX, mouseY);
                if (style != null) {
                    HoverItemOverlay.setHoverStyle(style);
                } else {
                    HoverItemOverlay.clearHoverStyle();
                }
            });
            ScreenEvents.afterRender(screen).register((s, graphics, mouseX, mouseY, delta) ->
                    ChatScrollAnimation.renderHighlight(graphics, chatHud, true));
            // Returning false swallows the scroll. While a hover path exists, the wheel's vertical
            // amount rescales that path; with no path, true lets the screen scroll as usual.
            ScreenMouseEvents.allowMouseScroll(screen).register((s, mouseX, mouseY, horizontal, vertical) -> {
                String path = HoverItemOverlay.getHoverPath();
                if (path == null) return true;
                hoverItemOverlay.adjustScale(path, vertical);
                return false;
            });
        });
    }

    /**
     * Opens the screen and returns 1, the value brigadier treats as a successful command.
     */
    private static int openScreen(class_437 screen) {
        class_310.method_1551().method_1507(screen);
        return 1;
    }
}
