/*
 * Supplies a Bitmap on demand through one method.
 */
package app.bridge;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
