/*
 * Copies a loaded bitmap, stores the copy in the shared image cache with detach listening, and
 * shows it in the target ImageView, dimmed by a color filter when requested. A null view or a null
 * bitmap does nothing. An OutOfMemoryError raised while copying or showing is logged, not thrown.
 */
package novel.reader.ad.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.novel.discovery.ui.NovelLog;
import app.novel.image.BitmapCallback;
import app.novel.tts.pay.NovelShelfUtil;

public final class ImageLoadCallback implements BitmapCallback {
    public final ImageView imageView;
    /** Whether to apply the dim color filter. */
    public final boolean applyColorFilter;

    public ImageLoadCallback(ImageView imageView, boolean applyColorFilter) {
        this.imageView = imageView;
        this.applyColorFilter = applyColorFilter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            if(imageView != null){
                Bitmap clonedBitmap = null;
                if(bitmap != null){
                    // Only the copied bitmap is cached and shown, and the cache
                    // recycles it when this view later gets another one.
                    clonedBitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                    AdImageLoader.imageLoader.setBitmapAndAttach(imageView, clonedBitmap, true);
                    if (applyColorFilter) {
                        // The color filter is carried by a BitmapDrawable, so the dimmed path sets
                        // a drawable while the plain path sets the bitmap.
                        Drawable drawable = new BitmapDrawable(clonedBitmap);
                        drawable.setColorFilter(NovelShelfUtil.createDimColorFilter());
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageBitmap(clonedBitmap);
                    }
                }
            }
        }catch (OutOfMemoryError e){
            NovelLog.logError(e.getMessage());
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load only logs, and the view keeps whatever it showed before.
        NovelLog.logDebugWithTag("ReaderAdViewUtils", "onFailureImpl");
    }
}
