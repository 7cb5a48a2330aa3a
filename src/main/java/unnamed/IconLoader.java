package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads icon images, over HTTP for the chat preview or from the icons folder of the config dir for
 * the HUD overlay, and turns them into textures registered with the game's texture manager.
 */
@Environment(EnvType.CLIENT)
public final class IconLoader {

    private static final Logger logger = LoggerFactory.getLogger(IconLoader.class);
    private static final Path iconDir = FabricLoader.getInstance().getConfigDir().resolve("icons");
    private static final int timeoutMillis = 10000;
    private static final AtomicInteger textureCounter = new AtomicInteger();

    private IconLoader() {}

    /** A decoded image, registered as a texture until it is released. */
    @Environment(EnvType.CLIENT)
    public static final class Icon implements AutoCloseable {
        public final int width;
        public final int height;
        public final class_2960 texture;

        private Icon(int width, int height, class_2960 texture) {
            this.width = width;
            this.height = height;
            this.texture = texture;
        }

        /** Frees the texture. */
        public void release() {
            class_310.method_1551().method_1531().method_4615(texture);
        }

        @Override
        public void close() {
            release();
        }
    }

    /** How much of a load is done. */
    @Environment(EnvType.CLIENT)
    public static final class Progress {
        private final long done;
        private final long total;

        public Progress(long done, long total) {
            this.done = done;
            this.total = total;
        }

        /** 0 to 1; 0 while the total size is unknown. */
        public float getFraction() {
            return total <= 0 ? 0f : Math.min(1f, (float) done / total);
        }
    }

    /**
     * Downloads url with an HTTP GET, reporting progress as the body arrives.
     *
     * @return the body, or null on any failure or a status other than 200
     */
    public static byte[] fetch(String url, Consumer<Progress> progressListener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    logger.warn("GET {} answered {}", url, connection.getResponseCode());
                    return null;
                }
                long total = connection.getContentLengthLong();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                        progressListener.accept(new Progress(body.size(), total));
                    }
                }
                return body.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException e) {
            logger.warn("GET {} failed: {}", url, e.toString());
            return null;
        }
    }

    /** Decodes downloaded bytes, then reports the load complete. */
    public static Icon createIcon(byte[] data, Consumer<Progress> progressListener) throws IOException {
        Icon icon = decode(data);
        progressListener.accept(new Progress(1, 1));
        return icon;
    }

    /** Decodes an image and registers it as a texture; throws on data that is not an image. */
    public static Icon decode(byte[] data) throws IOException {
        class_1011 image = class_1011.method_4309(new ByteArrayInputStream(data));
        class_2960 texture = class_2960.method_60655("unnamed", "icon/" + textureCounter.incrementAndGet());
        class_310.method_1551().method_1531().method_4616(texture, new class_1043(texture::toString, image));
        return new Icon(image.method_4307(), image.method_4323(), texture);
    }

    /** The bytes of the icon file for name, or null when there is none. */
    public static byte[] readIcon(String name) {
        Path file = iconDir.resolve(name + ".png");
        try {
            return Files.exists(file) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            logger.warn("Could not read {}: {}", file, e.toString());
            return null;
        }
    }

    /** Draws the whole icon stretched to the given rectangle. */
    public static void draw(class_332 graphics, Icon icon, int x, int y, int width, int height) {
        graphics.method_25290(class_10799.field_56883, icon.texture, x, y, 0f, 0f, width, height, width, height);
    }
}
