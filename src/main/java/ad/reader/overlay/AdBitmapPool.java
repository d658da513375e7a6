/*
 * Holds three static bitmap caches, each created on first use; recycleBitmap hands bitmaps to the
 * third.
 */
package ad.reader.overlay;

import android.graphics.Bitmap;

public abstract class AdBitmapPool {
    public static BitmapCache pool1;
    public static BitmapCache pool2;
    public static BitmapCache pool3;

    public static void recycleBitmap(Bitmap bitmap) {
        if (pool3 == null) {
            pool3 = new BitmapCache();
        }
        pool3.addBitmap(bitmap);
    }
}
