package app.ad.banner;

import android.view.View;

/**
 * Watches the banner view: each time the reader attaches it to the page, the show is run.
 */
public class ApiCallback implements View.OnAttachStateChangeListener {
    public final BannerAdHelper helper;
    public final Runnable onShown;

    public ApiCallback(BannerAdHelper helper, Runnable onShown) {
        this.helper = helper;
        this.onShown = onShown;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (v == helper.bannerView) {
            onShown.run();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
