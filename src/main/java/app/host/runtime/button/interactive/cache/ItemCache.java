package app.host.runtime.button.interactive.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The images a game asked to preload for its interactive buttons, by path, decoded and kept in
 * memory (up to 32 of them).
 */
public final class ItemCache {

    private static final LruCache<String, Bitmap> IMAGES = new LruCache<>(32);

    private ItemCache() {
    }

    /** Loads each image (a file or a web address); one that fails is left out. */
    public static void save(List<?> paths) {
        for (Object item : paths) {
            String path = String.valueOf(item);
            Bitmap bitmap = null;
            if (path.startsWith("http")) {
                try (InputStream in = new URL(path).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            if (bitmap != null) {
                IMAGES.put(path, bitmap);
            }
        }
    }

    public static Bitmap get(String path) {
        return IMAGES.get(path);
    }
}
