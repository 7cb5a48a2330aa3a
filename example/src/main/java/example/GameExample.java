// The game's part, played on the stand-ins in stubs/: no game can run here, so this starts the mod
// the way Fabric does, puts a player and an item display into the world, ticks, draws, types a
// few commands and prints what the mod did.
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10038;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_11661;
import net.minecraft.class_1531;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_777;
import net.minecraft.class_8113;
import net.minecraft.class_9334;

import unnamed.AlphaScalingVertexConsumer;
import unnamed.EntityCluster;
import unnamed.ModuleRegistry;
import unnamed.ScanSnapshot;
import unnamed.StringPool;
import unnamed.VfxModule;

public final class GameExample {

    public static void main(String[] args) throws Exception {
        Path gameDir = Files.createTempDirectory("unnamed-game");
        System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
        System.out.println("Game dir: " + gameDir);

        class_310 client = class_310.method_1551();
        client.start();

        // A player, an armor stand wearing a custom model that the default VFX rule names, and an
        // item display showing the same model beside it.
        class_638 world = new class_638();
        client.field_1687 = world;
        client.field_1724 = new class_746();
        class_1799 stack = new class_1799(class_1802.field_8407);
        stack.method_57379(class_9334.field_54199, class_2960.method_60655("example", "item/" + StringPool.get(319)));
        class_1531 armorStand = new class_1531();
        armorStand.method_5814(3, 0, 0);
        armorStand.method_5673(class_1304.field_6169, stack);
        class_8113.class_8122 display = new class_8113.class_8122();
        display.method_5814(4, 1, 0);
        display.setItemStack(stack);
        world.entities.addAll(List.of(client.field_1724, armorStand, display));

        for (int i = 0; i < 21; i++) {
            client.tick();
        }
        ScanSnapshot scan = ModuleRegistry.get(ScanSnapshot.class);
        System.out.println("Scan " + scan.getScanId() + ": " + scan.getClusters().size() + " cluster(s)");
        for (EntityCluster cluster : scan.getClusters()) {
            System.out.println("  " + cluster.getLabel() + ", anchor #" + cluster.getAnchor().method_5628()
                    + ", " + cluster.getMembers().size() + " members, items " + cluster.getMatchedItems()
                    + ", score " + cluster.getScore());
        }
        System.out.println("Overlay message: " + client.field_1705.overlayMessage);

        System.out.println("HUD frame:");
        class_332 frame = client.render();
        frame.drawn.forEach(op -> System.out.println("  " + op));

        class_287 buffer = renderItemDisplay(display);
        for (float[] color : buffer.colors) {
            System.out.printf("Item display vertex colour: r=%.2f g=%.2f b=%.2f a=%.2f%n", color[0], color[1], color[2], color[3]);
        }

        String vfx = "unnamed " + StringPool.get(312) + " ";
        for (String command : List.of(vfx + StringPool.get(325), vfx + StringPool.get(327),
                vfx + StringPool.get(327) + " 0.5", vfx + StringPool.get(327) + " 1.5")) {
            int before = client.field_1705.method_1743().messages.size();
            ClientCommandInternals.executeCommand(command);
            System.out.println("/" + command + " -> " + client.field_1705.method_1743().messages.subList(before, client.field_1705.method_1743().messages.size()));
        }
        System.out.println("Saved rule alpha: " + ModuleRegistry.get(VfxModule.class).getGlobalAlpha());
    }

    /**
     * One frame of an item display, as the game's item display renderer and item command renderer
     * draw it with the mod's mixins: the render state update records the alpha, the queue is
     * wrapped, the item is submitted, and each item command is drawn at the alpha taken for it.
     */
    public static class_287 renderItemDisplay(class_8113.class_8122 display) {
        class_10038 state = new class_10038();
        VfxModule.recordDisplayAlpha(display, state);
        class_11661 queue = new class_11661();
        class_11659 fadedQueue = VfxModule.wrapRenderQueue(state, queue);
        fadedQueue.method_73480(new class_4587(), display.method_49782().comp_1323(), 0xF000F0, 0, 0, new int[0],
                List.of(new class_777()), new class_1921("cutout"), class_10444.class_10445.field_55341);
        class_287 buffer = new class_287();
        for (class_11661.class_11668 command : queue.method_73529(0).method_73522()) {
            float alpha = VfxModule.getAlphaFor(command);
            class_4588 consumer = alpha < 1f ? new AlphaScalingVertexConsumer(buffer, alpha) : buffer;
            consumer.method_22919(new class_4587().method_23760(), command.comp_4640().get(0), 1f, 1f, 1f, 1f,
                    command.comp_4500(), command.comp_4501());
        }
        return buffer;
    }
}
