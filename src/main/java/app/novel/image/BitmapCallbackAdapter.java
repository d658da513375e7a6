/*
 * Turns the load task's single finished callback into BitmapCallback's success or failure calls,
 * choosing between them by whether a bitmap came back.
 */
package app.novel.image;

import android.graphics.Bitmap;

import app.novel.core.data.media.loader.ImageLoadTask;

/**
 * Converts the load task's result into {@link BitmapCallback} calls.
 */
public class BitmapCallbackAdapter extends ImageLoadTask.ImageLoadListener {
    /** The forwarding target. */
    public final BitmapCallback delegate;

    public BitmapCallbackAdapter(ImageLoader loader, BitmapCallback callback) {
        super();
        this.delegate = callback;
    }

    @Override
    public void onLoadFinished(Bitmap bitmap) {
        // A null bitmap is the only failure signal this adapter sees, so it maps to onLoadFailed.
        // Any non-null bitmap goes to onBitmapLoaded.
        if (bitmap != null) {
            delegate.onBitmapLoaded(bitmap);
        } else {
            delegate.onLoadFailed();
        }
    }
}
