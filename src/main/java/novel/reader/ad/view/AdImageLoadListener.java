package novel.reader.ad.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * Image load callback for ad images.
 * Applies dimming filter for night mode; falls back to plain bitmap otherwise.
 */
public final class AdImageLoadListener extends SimpleImageLoadingListener {

    public final NovelContainerImageView  imageView;
    /**
     * Fixed at construction, so a theme change after the request does not change how this image is
     * shown.
     */
    public final boolean                   isNightMode;

    /**
     * @param imageView target image view
     * @param isNightMode whether to apply night-mode dim color filter
     */
    public AdImageLoadListener(NovelContainerImageView imageView, boolean isNightMode) {
        this.imageView = imageView;
        this.isNightMode = isNightMode;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A recycled bitmap cannot be drawn, so the load result is dropped.
        if (imageView == null || loadedImage == null || loadedImage.isRecycled()) {
            return;
        }

        Bitmap bitmapCopy;
        try {
            // OutOfMemoryError is caught below, so a failed allocation is only logged and the view
            // is left unchanged.
            bitmapCopy = loadedImage.copy(loadedImage.getConfig() != null ? loadedImage.getConfig() : Bitmap.Config.ARGB_8888, false);
            AdImageLoader.imageLoader.setBitmapAndAttach(imageView, bitmapCopy, true);
            if (isNightMode) {
                // Night mode: apply dimming filter.
                Drawable drawable = new BitmapDrawable(bitmapCopy);
                drawable.setColorFilter(NovelShelfUtil.createDimColorFilter());
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setImageBitmap(bitmapCopy);
            }
        } catch (OutOfMemoryError e) {
            NovelLog.logError(e.getMessage());
        }
    }
}
