package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11905;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * The stand-in game for one test JVM: a fresh game dir, set before any mod class reads it, and the
 * mod started once through fabric.mod.json's entrypoint.
 */
final class TestGame {

    static final Path configDir;
    static {
        try {
            Path gameDir = Files.createTempDirectory("unnamed-test");
            System.setProperty(FabricLoader.GAME_DIR_PROPERTY, gameDir.toString());
            configDir = Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    static final class_310 client = class_310.method_1551();

    private TestGame() {}

    /** Fabric calls the entrypoint, the client starts, and a player joins a world. */
    static class_310 start() {
        client.start();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746();
        client.field_1687.entities.add(client.field_1724);
        return client;
    }

    static void write(String file, String content) throws IOException {
        write(file, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static void write(String file, byte[] content) throws IOException {
        Files.createDirectories(configDir.resolve(file).getParent());
        Files.write(configDir.resolve(file), content);
    }

    /** Types a client command and returns the chat lines it added. */
    static List<String> command(String line) {
        List<class_2561> chat = client.field_1705.method_1743().messages;
        int before = chat.size();
        ClientCommandInternals.executeCommand(line);
        return chat.subList(before, chat.size()).stream().map(class_2561::getString).toList();
    }

    static void type(class_437 screen, String text) {
        text.chars().forEach(c -> screen.method_25400(new class_11905(c, 0)));
    }

    static class_332.Op find(class_332 frame, String kind, String text) {
        return frame.drawn.stream().filter(op -> op.kind().equals(kind) && (text == null || text.equals(op.text())))
                .findFirst().orElse(null);
    }

    /** Draws and ticks until the condition holds, or fails after five seconds. */
    static void pump(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            client.render();
            client.tick();
        }
    }

    static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    /** Serves a 40x20 PNG at /icon.png on 127.0.0.1, and 404 for every other path. */
    static HttpServer pngServer() throws IOException {
        byte[] png = png(40, 20);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/icon.png")) {
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The chat HUD as the game has it once the accessor mixin is applied. */
    static final class AccessorChatHud extends class_338 implements ChatHudAccessor {
        @Override
        public int getScrolledLines() {
            return field_2066;
        }
    }
}
