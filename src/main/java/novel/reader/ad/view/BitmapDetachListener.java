/*
 * Frees the bitmap cached for a view in a ViewBitmapHolder once that view leaves its window,
 * handing it to the shared BitmapRecycler. Attaching does nothing.
 */
package novel.reader.ad.view;

import android.graphics.Bitmap;
import android.view.View;

import app.novel.reader.business.bitmap.cache.BitmapRecycler;
import app.novel.reader.business.bitmap.cache.RecyclerHolder;

public class BitmapDetachListener implements View.OnAttachStateChangeListener {
    public final ViewBitmapHolder cache;

    @Override
    public void onViewDetachedFromWindow(View view) {
        boolean flag = false;
        // A view with no cached bitmap is left alone, so detach events for uncached views are
        // no-ops.
        if (cache.bitmapCache.get(view) != null) {
            flag = true;
        }
        if (flag) {
            Bitmap bitmap = cache.bitmapCache.remove(view);

            BitmapRecycler recycler = RecyclerHolder.recycler;

            // With no recycler registered, the bitmap is still removed from the cache but not
            // recycled.
            if (recycler != null) {
                recycler.recycle(bitmap);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    public BitmapDetachListener(ViewBitmapHolder holder) {
        cache = holder;
    }
}
