package com.reader.app.business.ad.view.listener;

import android.text.TextUtils;
import android.view.View;

import ads.track.AdEventType;
import ads.track.AdScene2;
import app.ad.banner.BannerAdHelper;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.module.ad.reader.banner.listener.BannerCloseListener;
import novel.host.HostBridge;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * What the reader's bottom banner listeners share: opening a command or link, and the close button,
 * which hides the banner the reader shows and logs the close.
 */
abstract class BannerClickListener implements BannerCloseListener {
    public final boolean isVideo;

    BannerClickListener(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /** The ad's id in the close log; null when the banner has none. */
    String getAdId() {
        return null;
    }

    static boolean open(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return false;
        }
        HostBridge.invokeScheme(NovelRuntime.getAppContext(), cmd);
        return true;
    }

    @Override
    public void close() {
        View bannerView = BannerAdHelper.getInstance().bannerView;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
        AdStatsReporter.report(AdEventType.CLOSE, AdScene2.NOVELDETAIL, null, getAdId(), null, null, null, null);
    }
}
