/*
 * Bitmap cache of at most ten entries, keyed by each bitmap's hashCode, that recycles bitmaps as
 * they leave it.
 */
package ad.reader.overlay;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<Integer, Bitmap> {
    public BitmapCache() {
        // Ten counts entries, since sizeOf is not overridden and so each entry weighs one.
        super(10);
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            put(bitmap.hashCode(), bitmap);
        }
    }

    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Free the bitmap that has left the cache.
        if (oldValue != null && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }
}
