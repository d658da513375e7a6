package app.novel.reader.business.bitmap.cache;

import android.graphics.Bitmap;

/** Takes back a bitmap a view no longer shows. */
public interface BitmapRecycler {
    void recycle(Bitmap bitmap);
}
