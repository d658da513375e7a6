package app.ad.banner;

import android.view.View;

import reader.ad.banner.AdBannerView;

/**
 * The banner's show: tells the listener of the shown banner view that its ad was exposed.
 */
public class DotExtras implements Runnable {
    public final BannerAdHelper helper;

    public DotExtras(BannerAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        View view = helper.bannerView;
        if (view instanceof AdBannerView && ((AdBannerView) view).listener != null) {
            ((AdBannerView) view).listener.onAdExposed();
        }
    }
}
