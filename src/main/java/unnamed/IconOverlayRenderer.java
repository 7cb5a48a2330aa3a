package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws the icons listed in the overlay config onto the HUD.
 *
 * <p>Icons are loaded asynchronously, cached by name and drawn at positions
 * and sizes given as fractions of the scaled screen size.  A name that fails
 * to load {@link #MAX_FAILURES} times is blacklisted until the config is
 * reloaded without it.
 */
@Environment(EnvType.CLIENT)
public class IconOverlayRenderer implements FeatureEntry, HudRenderer {

    private static final Logger log =
        LoggerFactory.getLogger(Strings.decode(194));

    // -----------------------------------------------------------------------
    //  Feature state
    // -----------------------------------------------------------------------

    private boolean enabled = true;

    /** Currently loaded overlay config.  Replaceable via {@link #reloadConfig()}. */
    private OverlayConfig config;

    // -----------------------------------------------------------------------
    //  Icon cache  &  blacklist
    // -----------------------------------------------------------------------

    private final Map<String, IconLoader.Icon> loadedIcons =
        new ConcurrentHashMap<>();
    /**
     * Holds names with a load in flight, so repeated frames start at most one load per name. Every
     * finishing path removes the name again.
     */
    private final Set<String> pendingLoads = ConcurrentHashMap.newKeySet();
    /**
     * Failures are counted since the last success or reload. The third one (n = 3) blacklists the
     * name and drops its count.
     */
    private static final int MAX_FAILURES = 3;
    private final Map<String, Integer> failureCounts =
        new ConcurrentHashMap<>();
    private final Set<String> blacklist = ConcurrentHashMap.newKeySet();

    // -----------------------------------------------------------------------
    //  Construction
    // -----------------------------------------------------------------------

    public IconOverlayRenderer() {
        this.config = ConfigHolder.instance.overlay;
    }

    // -----------------------------------------------------------------------
    //  FeatureEntry interface
    // -----------------------------------------------------------------------

    @Override
    public String getName() {
        // This name is one of the two model VFX names in ModConfig, so its toggle is answered by
        // isModelVfxEnabled rather than by its own map entry.
        return Strings.decode(191);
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
        return this.enabled;
    }

    // -----------------------------------------------------------------------
    //  Config access
    // -----------------------------------------------------------------------

    /** Returns the currently loaded config. */
    public OverlayConfig getConfig() {
        return config;
    }

    // -----------------------------------------------------------------------
    //  Icon cache access (for GUI preview)
    // -----------------------------------------------------------------------

    /**
     * Returns an already-loaded icon by name, or {@code null} if not cached.
     * Does <b>not</b> trigger a load — use {@link #requestIcon} for that.
     */
    public IconLoader.Icon getIcon(String name) {
        return loadedIcons.get(name);
    }

    // -----------------------------------------------------------------------
    //  Reload
    // -----------------------------------------------------------------------

    /**
     * Reloads the overlay config and clears stale icon cache entries.
     */
    public void reloadConfig() {
        // Replace the shared holder first, then take the same instance here, so both refer to one
        // config.
        ConfigHolder.instance.overlay = OverlayConfig.getInstance();
        this.config = ConfigHolder.instance.overlay;

        // Purge cached icons that are no longer referenced
        Set<String> referencedNames = new HashSet<>();
        for (OverlayConfig.Element el : config.elements) {
            referencedNames.add(el.name);
        }
        // Close each purged icon before it is removed from the map so its resources are released.
        // Names still referenced keep their cached icon.
        loadedIcons.entrySet().removeIf(entry -> {
            if (!referencedNames.contains(entry.getKey())) {
                entry.getValue().close();
                return true;
            }
            return false;
        });
        // Only unreferenced names leave the blacklist and counts. A name that stays in the config
        // stays blacklisted across reloads.
        blacklist.removeIf(name -> !referencedNames.contains(name));
        failureCounts.keySet().removeIf(name -> !referencedNames.contains(name));
    }

    // -----------------------------------------------------------------------
    //  requestIcon — cache + async loading
    // -----------------------------------------------------------------------

    /**
     * Requests an icon for the given name.  If the icon is already cached,
     * the listener is called immediately; otherwise it is loaded
     * asynchronously and the listener is called on the client thread.
     */
    public void requestIcon(String name, Consumer<IconLoader.Icon> listener) {
        // Blank and blacklisted names return without calling the listener.
        if (name == null || name.isBlank()) return;
        if (blacklist.contains(name)) return;

        IconLoader.Icon cached = loadedIcons.get(name);
        if (cached != null) {
            if (listener != null) listener.accept(cached);
            return;
        }

        // If a load is already pending, this call's listener is never called. Only the first
        // requester's listener is notified.
        if (!pendingLoads.add(name)) return;   // a load is already pending

        // The read runs on the common pool. The failure counting, decoding, caching and the
        // listener run through the executor given as the second argument.
        CompletableFuture
            .supplyAsync(() -> IconLoader.readIcon(name))
            .thenAcceptAsync(data -> {
                if (data == null) {
                    // A null read counts as a failure, the same as a decode exception.
                    int n = failureCounts.merge(name, 1, Integer::sum);
                    if (n >= MAX_FAILURES) {
                        blacklist.add(name);
                        failureCounts.remove(name);
                        log.warn(Strings.decode(192), name, n);
                    }
                    // This return comes before the try, so the finally below does not run and the
                    // name must be cleared here.
                    pendingLoads.remove(name);
                    return;
                }
                try {
                    IconLoader.Icon icon = IconLoader.decode(data);
                    loadedIcons.put(name, icon);
                    failureCounts.remove(name);
                    if (listener != null) listener.accept(icon);
                } catch (Exception e) {
                    log.warn(Strings.decode(193), name, e.getMessage());
                    int n = failureCounts.merge(name, 1, Integer::sum);
                    if (n >= MAX_FAILURES) {
                        blacklist.add(name);
                        failureCounts.remove(name);
                        log.warn(Strings.decode(192), name, n);
                    }
                } finally {
                    // Clear the name whether decoding succeeded or threw, so a later frame can try
                    // again.
                    pendingLoads.remove(name);
                }
            }, command -> class_310.method_1551().execute(command));
    }

    // -----------------------------------------------------------------------
    //  HudRenderer
    // -----------------------------------------------------------------------

    @Override
    public void render(HudRenderEvent event) {
        // Draw nothing while the HUD is hidden.
        if (class_310.method_1551().field_1690.field_1842) {
            return;
        }
        // Read the field once so a reload during this frame cannot switch configs partway through
        // the loop.
        OverlayConfig cfg = this.config;
        if (!cfg.enabled) return;

        class_332 graphics = event.getGraphics();
        int screenW = class_310.method_1551().method_22683().method_4486();
        int screenH = class_310.method_1551().method_22683().method_4502();

        for (OverlayConfig.Element element : cfg.elements) {
            if (element.name == null || element.name.isBlank()) continue;

            IconLoader.Icon icon = loadedIcons.get(element.name);
            if (icon == null) {
                // Request with no listener. The element is drawn on a later frame, once the icon
                // is cached.
                requestIcon(element.name, null);
                continue;
            }

            // Fractions of the scaled screen: x 0.25 on width 480 gives 120, and width 0.1 gives
            // 48.
            int drawX = Math.round(element.x * screenW);
            int drawY = Math.round(element.y * screenH);
            int drawW = Math.round(element.width * screenW);
            int drawH = Math.round(element.height * screenH);

            // Draw a subtle background for better visibility
            graphics.method_25294(drawX - 1, drawY - 1, drawX + drawW + 1, drawY + drawH + 1, 0x44000000);

            IconLoader.draw(graphics, icon, drawX, drawY, drawW, drawH);
        }
    }
}
