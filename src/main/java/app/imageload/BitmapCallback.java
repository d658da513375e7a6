/*
 * Single-method callback through which a Bitmap is handed to its receiver.
 */
package app.imageload;

import android.graphics.Bitmap;

/**
 * Bitmap callback
 */
public interface BitmapCallback {

  void onBitmap(Bitmap bitmap);

}
