/*
 * Copies a loaded icon bitmap into the shared notification icon cache under the key it was
 * requested with, so a later notification pass finds it.
 */
package app.download.notify2;

import android.content.Context;
import android.graphics.Bitmap;

import app.download.image.loader.ImageLoadTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Listener attached by TimedTextModel.loadIcon for one icon URL; the model argument is not stored.
 */
public class BookDirectory extends ImageLoadTask.ImageLoadListener {

    public final Context context;
    public final String key;

    public BookDirectory(TimedTextModel timedTextModel, Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        TimedTextModel.isPlainMode();

        Bitmap newBitmap = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            newBitmap = bitmap.copy(config, true);
        }

        if (newBitmap != null) {
            if (TimedTextModel.sIconCache == null) {
                TimedTextModel.sIconCache = new ConcurrentHashMap<String, Bitmap>();
            }
            TimedTextModel.cacheIcon(key, newBitmap);
        }
    }
}
