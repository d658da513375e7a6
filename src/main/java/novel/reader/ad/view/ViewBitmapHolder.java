package novel.reader.ad.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The bitmaps the reader's ad images show, kept per view (weakly) so that a view's bitmap is let go
 * when the view gets another one or leaves the window.
 */
public class ViewBitmapHolder {
    public final AdBitmapLoader bitmapCache = new AdBitmapLoader(this);

    /**
     * Shows bitmap in view. With track set the view's bitmap is kept in the cache: the one it had
     * before is recycled, and the first time a detach listener is added that drops it later.
     */
    public void setBitmapAndAttach(ImageView view, Bitmap bitmap, boolean track) {
        view.setImageBitmap(bitmap);
        if (!track) {
            return;
        }
        Bitmap old = bitmapCache.put(view, bitmap);
        if (old == null) {
            view.addOnAttachStateChangeListener(new BitmapDetachListener(this));
        } else if (old != bitmap && !old.isRecycled()) {
            old.recycle();
        }
    }
}
