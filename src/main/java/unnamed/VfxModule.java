/*
 * Fades item-display entities whose highlights match a configured rule. Static hooks find the
 * module through ModuleRegistry. recordDisplayAlpha computes an alpha per display from the first
 * matching rule and keeps faded values keyed by render state. wrapRenderQueue wraps the queue in a
 * FadedLine for those states. recordAlpha ties an alpha to the last command of a batch, and
 * getAlphaFor removes it once. Rules come from the shared config's modelVfx set. Client commands
 * show the config path, reload it, or read and set the alpha of one editable rule.
 */
package unnamed;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_10038;
import net.minecraft.class_11659;
import net.minecraft.class_11788;
import net.minecraft.class_2561;
import net.minecraft.class_8113;

/**
 * 配置驱动的 VFX 模块，根据配置规则为匹配的物品展示实体计算透明度。
 */
@Environment(EnvType.CLIENT)
public class VfxModule implements FeatureEntry {
    /**
     * Reported by getGlobalAlpha only when no editable rule exists; it is never applied to a display.
     */
    private static final float DEFAULT_ALPHA = 0.35f;
    /**
     * Both maps are synchronized WeakHashMaps, so an entry disappears once nothing else references
     * its key.
     */
    private final Map<class_10038, Float> alphaByState = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Each value here is consumed once by takeAlpha.
     */
    private final Map<Object, Float> alphaByCommand = Collections.synchronizedMap(new WeakHashMap<>());
    private boolean enabled = true;
    /**
     * Set after a tick in which the module was active, so the caches are cleared only once when it
     * becomes inactive.
     */
    private boolean needsRefresh = false;
    /**
     * Refers to the config's modelVfx set; ensureActiveSet fills it lazily while it is null.
     */
    private ItemHighlightConfig activeSet;

    @Override
    public String getName() {
        return StringPool.get(323);
    }

    @Override
    public void enable() {
        this.enabled = true;
        this.activeSet = ConfigHolder.instance.modConfig.modelVfx;
    }

    @Override
    public void disable() {
        this.enabled = false;
        // With the maps cleared, getAlphaFor returns 1 for commands that were already queued.
        clearCaches();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onTick() {
        // The module counts as active only when it is enabled and either a non-debug-only set is
        // loaded or debug mode is on. For example, an enabled module with a debug-only set outside
        // debug mode is treated as inactive.
        boolean disabledBySituation = !(enabled && (!shouldApply() || ClientState.isDebugMode()));
        if (disabledBySituation) {
            if (needsRefresh) {
                clearCaches();
            }
            needsRefresh = false;
            return;
        }
        needsRefresh = true;
    }

    /**
     * 记录该物品展示实体的透明度，供渲染时使用。
     */
    public static void recordDisplayAlpha(class_8113.class_8122 display, class_10038 state) {
        // Nothing is recorded when no module is registered.
        VfxModule module = ModuleRegistry.get(VfxModule.class);
        if (module != null) {
            module.storeAlpha(display, state);
        }
    }

    /**
     * 如果该渲染状态缓存了 alpha 值，则将渲染队列包装在可处理 alpha 的代理中。
     */
    public static class_11659 wrapRenderQueue(class_10038 state, class_11659 queue) {
        VfxModule module = ModuleRegistry.get(VfxModule.class);
        if (module == null) {
            return queue;
        }
        return module.wrapQueue(state, queue);
    }

    /**
     * 渲染器取回透明度的 hook。
     */
    public static float getAlphaFor(Object command) {
        VfxModule module = ModuleRegistry.get(VfxModule.class);
        if (module == null) {
            // 1 means opaque, so rendering is unchanged when no module is registered.
            return 1f;
        }
        return module.takeAlpha(command);
    }

    // === 命令辅助方法 ===

    public float getGlobalAlpha() {
        ItemHighlightConfig.ItemDisplayRule rule = findRule();
        return rule == null ? DEFAULT_ALPHA : rule.alpha;
    }

    public void setGlobalAlpha(float value) {
        // May insert a new default rule and save before the value is changed.
        ItemHighlightConfig.ItemDisplayRule rule = getOrCreateRule();
        if (rule == null) {
            return;
        }
        // Clamped because this method is public; for example, 1.4 becomes 1 and -0.2 becomes 0.
        rule.alpha = Math.max(0f, Math.min(1f, value));
        saveConfig();
        // Stored per-display alphas were computed from the old value and would otherwise still be
        // used.
        clearCaches();
    }

    public void reload() {
        // The set is re-read after the config is replaced, so activeSet points into the new object
        // and not the old one.
        ConfigHolder.instance.modConfig = ModConfig.getInstance();
        this.activeSet = ConfigHolder.instance.modConfig.modelVfx;
        clearCaches();
    }

    public String describe() {
        return ModConfig.getConfigPath().toString();
    }

    // === 辅助方法 ===

    private void storeAlpha(class_8113.class_8122 display, class_10038 state) {
        float alpha = computeAlpha(display);
        // Anything at or above 0.999 counts as opaque. Removing the key also drops a faded value
        // stored for this state earlier, so the map holds only faded entries.
        if (alpha >= 0.999f) {
            alphaByState.remove(state);
            return;
        }
        alphaByState.put(state, alpha);
    }

    private class_11659 wrapQueue(class_10038 state, class_11659 queue) {
        Float alpha = alphaByState.get(state);
        // Opaque or unknown states get no proxy, and the queue is returned unchanged.
        if (alpha == null || alpha >= 0.999f) {
            return queue;
        }
        // The proxy receives this module together with the stored alpha.
        return new FadedLine(queue, alpha, this);
    }

    /**
     * Returns 1 (opaque) when disabled, when no set is loaded, when the set is debug-only outside
     * debug mode, or when the display has no highlights.
     */
    private float computeAlpha(class_8113.class_8122 display) {
        if (!enabled) {
            return 1f;
        }
        ensureActiveSet();
        if (activeSet == null) {
            return 1f;
        }
        if (activeSet.debugModeOnly && !ClientState.isDebugMode()) {
            return 1f;
        }

        // A display with no highlights stays opaque, and no rule is checked.
        List<ItemHighlight> highlights = EquipmentHelper.getHighlights(display);
        if (highlights.isEmpty()) {
            return 1f;
        }

        // 第一个匹配的规则决定透明度
        for (ItemHighlightConfig.ItemDisplayRule rule : activeSet.itemDisplayRules) {
            // Null rules, disabled rules and rules with a null or blank pattern are skipped.
            // Because the first match returns, a matching rule with alpha 1 also stops any later
            // rule from applying.
            if (rule == null || !rule.enabled || rule.pattern == null || rule.pattern.isBlank()) {
                continue;
            }
            for (ItemHighlight highlight : highlights) {
                if (matches(rule, highlight)) {
                    return rule.alpha;
                }
            }
        }
        return 1f;
    }

    void recordAlpha(class_11788 batch, float alpha) {
        // Opaque values are never stored, so takeAlpha later reports 1 for these commands.
        if (alpha >= 0.999f) {
            return;
        }
        List<?> commands = batch.method_73522();
        if (commands.isEmpty()) {
            return;
        }
        // Tags whatever command is last in the batch at call time, so this must run right after
        // that command is added.
        Object command = commands.get(commands.size() - 1);
        alphaByCommand.put(command, alpha);
    }

    private float takeAlpha(Object command) {
        // Removed on read, so a second lookup for the same command returns 1.
        Float value = alphaByCommand.remove(command);
        return value == null ? 1f : value;
    }

    private void clearCaches() {
        alphaByState.clear();
        alphaByCommand.clear();
    }

    private boolean shouldApply() {
        // True when no set is loaded or the set is debug-only; onTick combines this with the
        // enabled flag and debug mode.
        ensureActiveSet();
        // 如果没有可用的集合，默认为应用。
        return activeSet == null || activeSet.debugModeOnly;
    }

    private void ensureActiveSet() {
        if (activeSet == null) {
            // Stays null while the config has no modelVfx and is checked again on the next call.
            activeSet = ConfigHolder.instance.modConfig.modelVfx;
        }
    }

    private void saveConfig() {
        // Persist alpha changes to the shared config.
        ConfigHolder.instance.modConfig.save();
    }

    /**
     * 获取要编辑的 VFX 规则，如果不存在则创建一个。
     */
    private ItemHighlightConfig.ItemDisplayRule getOrCreateRule() {
        ensureActiveSet();
        if (activeSet == null) {
            return null;
        }
        ItemHighlightConfig.ItemDisplayRule rule = findRule();
        if (rule != null) {
            return rule;
        }
        // Inserted at index 0 so computeAlpha checks it first, and saved right away.
        rule = ItemHighlightConfig.createDefaultRule();
        activeSet.itemDisplayRules.add(0, rule);
        saveConfig();
        return rule;
    }

    /**
     * 查找要编辑的现有 VFX 规则。
     */
    private ItemHighlightConfig.ItemDisplayRule findRule() {
        ensureActiveSet();
        if (activeSet == null) {
            return null;
        }
        // The two pooled strings identify the single rule that the commands edit.
        return activeSet.findRule(StringPool.get(318), StringPool.get(319));
    }

    private boolean matches(ItemHighlightConfig.ItemDisplayRule rule, ItemHighlight highlight) {
        if (!highlight.isValid()) {
            return false;
        }
        // Lowercased with Locale.ROOT. The first pooled value selects the item id, the second
        // selects the display name, and any other value uses the custom name.
        String matchTarget = rule.matchTarget.toLowerCase(Locale.ROOT);
        String target;
        if (matchTarget.equals(StringPool.get(321))) {
            target = highlight.getItemId().toString();
        } else if (matchTarget.equals(StringPool.get(322))) {
            target = highlight.getDisplayName();
        } else {
            target = highlight.getCustomName();
        }
        return wildcardMatch(rule.pattern, target);
    }

    private boolean wildcardMatch(String pattern, String text) {
        // 将通配符模式编译为正则表达式。
        StringBuilder regex = new StringBuilder(pattern.length() * 2);
        // The regex is anchored at both ends, so the whole text must match. '?' matches one
        // character and the listed metacharacters are escaped, so "a?c" becomes "^a.c$", which
        // matches "abc" but not "abcd".
        regex.append('^');
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case '*' -> regex.append(StringPool.get(324));
                case '?' -> regex.append('.');
                case '.', '(', ')', '[', ']', '{', '}', '+', '-', '^', '$', '|', '\\' -> regex.append('\\').append(c);
                default -> regex.append(c);
            }
        }
        regex.append('$');
        // String.matches compiles the built pattern again on every call.
        return text.matches(regex.toString());
    }

    @Override
    public void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> root) {
        // The subtree is reachable only when CommandGuard.canUse allows it. It has four literals:
        // path, reload, and alpha with or without a value.
        root.then(ClientCommandManager.literal(StringPool.get(312))
            .requires(source -> CommandGuard.canUse())
            .then(ClientCommandManager.literal(StringPool.get(325))
                .executes(ctx -> {
                    ctx.getSource().sendFeedback(class_2561.method_43470("VFX config: " + describe()));
                    return 1;
                }))
            .then(ClientCommandManager.literal(StringPool.get(326))
                .executes(ctx -> {
                    reload();
                    ctx.getSource().sendFeedback(class_2561.method_43470(StringPool.get(331)));
                    return 1;
                }))
            .then(ClientCommandManager.literal(StringPool.get(327))
                .executes(ctx -> {
                    // Reports DEFAULT_ALPHA when no editable rule exists yet.
                    ctx.getSource().sendFeedback(class_2561.method_43470(String.format(StringPool.get(330), getGlobalAlpha())));
                    return 1;
                })
                .then(ClientCommandManager.argument(StringPool.get(328), FloatArgumentType.floatArg(0f, 1f))
                    .executes(ctx -> {
                        // The argument type already limits the input to 0 to 1. The feedback reads
                        // the value back after it is saved.
                        setGlobalAlpha(FloatArgumentType.getFloat(ctx, StringPool.get(328)));
                        ctx.getSource().sendFeedback(class_2561.method_43470(String.format(StringPool.get(329), getGlobalAlpha())));
                        return 1;
                    })))
        );
    }
}
