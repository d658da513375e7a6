/*
 * Copies each bitmap the image loader delivers and shows the copy in the end frame's arc image,
 * first through AdImageLoader and then directly on the view. A failed load leaves the image as it
 * was.
 */
package ad.video.click;

import android.graphics.Bitmap;

import novel.reader.ad.view.AdImageLoader;
import app.novel.image.BitmapCallback;

public class BlurredBackgroundCallback implements BitmapCallback {

    public final NovelEndFrame endFrame;

    public BlurredBackgroundCallback(NovelEndFrame endFrame) {
        this.endFrame = endFrame;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if ((endFrame.arcImage != null) && (bitmap != null)) {
            // The copy keeps the source config, falling back to ARGB_8888 when getConfig returns
            // null, and the false argument makes it immutable.
            android.graphics.Bitmap blurredBitmap = bitmap.copy(bitmap.getConfig() != null
                    ? bitmap.getConfig() : android.graphics.Bitmap.Config.ARGB_8888, false);
            AdImageLoader.imageLoader
                    .setBitmapAndAttach(endFrame.arcImage, blurredBitmap,
                            true);

            endFrame.arcImage.setImageBitmap(blurredBitmap);
        }
    }

    @Override
    public void onLoadFailed() {
        // do nothing here
    }
}
