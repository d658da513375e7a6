package app.ad.banner;

import android.view.View;

import app.novel.reader.NovelUtility;
import app.reader.data.ReaderAdViewFactory;
import reader.manager.ReaderManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * The posted banner update: binds the current banner ad into the banner view the reader shows,
 * and lets the next update be posted. The bound banner (without a banner item, the lite ad view
 * showing the app's preloaded ad) is handed to the reader's banner layer.
 */
public class CacheHolder implements Runnable {
    public final BannerAdHelper helper;

    public CacheHolder(BannerAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        BannerAdHelper.bannerUpdateScheduled = false;
        helper.bindAd(helper.currentAd);
        View banner = helper.bannerView != null ? helper.bannerView
                : ReaderAdViewFactory.getInstance().createView("get_lite_reader_ad_view", NovelUtility.getCurrentBookId());
        ReaderManager.getInstance(NovelRuntime.getAppContext()).detachView(banner, "");
    }
}
