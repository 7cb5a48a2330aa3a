// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client singleton with its
// window, options, player, world, screen, overlay, HUD and managers, and the host's own loop:
// start, tick and frame, each raising the Fabric API events the game raises there.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static final class_310 instance = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_312 field_1729 = new class_312();
    public final class_329 field_1705 = new class_329();
    private final class_1041 window = new class_1041();
    private final class_374 toastManager = new class_374(this);
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_340 debugHud = new class_340();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_4071 overlay;

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_374 method_1566() {
        return toastManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_340 method_53526() {
        return debugHud;
    }

    public class_4071 method_18506() {
        return overlay;
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** Runs the task on the client thread, at the next tick here. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host: Fabric calls the client entrypoints, the game starts, and client commands register. */
    public void start() {
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        ClientCommandInternals.setActiveDispatcher(dispatcher);
    }

    /** Host: one client tick: the queued tasks, the toasts, then the end-of-tick event. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        toastManager.update();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: draws one frame (HUD, screen, toasts) and returns what was drawn. */
    public class_332 render() {
        class_332 context = new class_332();
        field_1705.method_1753(context, null);
        if (field_1755 != null) {
            double scale = window.method_4495();
            field_1755.method_47413(context, (int) (field_1729.x / scale), (int) (field_1729.y / scale), 0f);
        }
        toastManager.draw(context);
        return context;
    }
}
