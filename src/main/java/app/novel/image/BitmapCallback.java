package app.novel.image;

import android.graphics.Bitmap;

import app.novel.core.BaseBrowserInterface;

/**
 * Callback interface for async bitmap loading.
 */
public interface BitmapCallback extends BaseBrowserInterface {

    /**
     * Called when the bitmap is successfully loaded.
     *
     * @param bitmap the loaded bitmap
     */
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * Called when the bitmap fails to load.
     */
    void onLoadFailed();
}
