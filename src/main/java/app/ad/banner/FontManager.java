package app.ad.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * The banner helper's main-thread handler: it runs the posted banner updates; reset drops the
 * pending ones (the reader stopped), so the next update is posted again.
 */
public class FontManager extends Handler {

    public FontManager() {
        super(Looper.getMainLooper());
    }

    public void reset() {
        removeCallbacksAndMessages(null);
        BannerAdHelper.bannerUpdateScheduled = false;
    }
}
