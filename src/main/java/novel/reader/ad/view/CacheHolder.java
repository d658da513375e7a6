/*
 * Holds bitmaps per view in a weak table and recycles a bitmap when a later one replaces it under
 * the same key.
 */
package novel.reader.ad.view;

import android.graphics.Bitmap;
import android.view.View;

import novel.cache.weak.WeakHashTable;

public class CacheHolder {

    /** Bitmaps held per view; a replaced bitmap is recycled. */
    public WeakHashTable<Object, Bitmap> bitmapCache = new HolderBitmapCache(this);

    public synchronized void setBitmapAndAttach(View view, Bitmap bmp, boolean listenDetach) {
        putBitmap(view, bmp);
        // When asked, a BitmapDetachListener built on this holder is also added to the view.
        if (listenDetach) {
            view.addOnAttachStateChangeListener(new BitmapDetachListener(this));
        }
    }

    public final synchronized void putBitmap(Object view, Bitmap bmp) {
        Bitmap old = bitmapCache.put(view, bmp);
        // Only the bitmap that was displaced is recycled, and one already recycled is skipped.
        if (old != null && !old.isRecycled()) old.recycle();
    }
}
