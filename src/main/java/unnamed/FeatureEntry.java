package unnamed;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/** A feature that the config can switch off by its name. */
@Environment(EnvType.CLIENT)
public interface FeatureEntry {

    String getName();

    void enable();

    void disable();

    boolean isEnabled();

    /** Called once at start. */
    default void registerEvents() {}

    /** Called at the end of every client tick. */
    default void onTick() {}

    /** Adds the feature's subcommands under the mod's root command. */
    default void registerCommands(LiteralArgumentBuilder<FabricClientCommandSource> root) {}
}
