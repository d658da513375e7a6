package novel.reader.ad.view;

import android.graphics.Bitmap;

import novel.cache.weak.WeakHashTable;

/**
 * Weak table holding bitmaps keyed by object.
 */
public class AdBitmapLoader extends WeakHashTable<Object, Bitmap> {

    public AdBitmapLoader(final ViewBitmapHolder viewBitmapHolder) {

    }

}
