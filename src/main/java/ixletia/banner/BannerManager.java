/*
 * Controls the reader's bottom banner ad. It stores the ad view, and on each state change it has
 * the reader activity show or hide its ad container on the UI thread. It also marks the banner as
 * loaded when it asks the ad cache to show one. Construction already calls attach with no view and
 * an empty keyword, so a show task for a null view is queued whenever an activity exists.
 */
package ixletia.banner;

import android.text.TextUtils;
import android.view.View;

import reader.manager.AdCache;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.menu2.ReaderHelper;
import ad.reader.overlay.AdDisplayState;

/**
 * @Description 底部banner广告控制类
 */
public class BannerManager extends AdDisplayState {

    public static BannerManager instance;

    public static AtomicBoolean bannerLoaded;

    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null)
                    instance = new BannerManager();
            }
        }
        return instance;
    }

    public BannerManager() {
        super();
        bannerLoaded = new AtomicBoolean(false);
        attach(null, "");
    }


    public void reset() {
    }

    public void release() {
    }

    @Override
    public int updateAdShowState(int state) {
        switch (state) {
            case 0:
                IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ShowBannerAdTask(this, activity));
                }
                break;
            case 3:
                // The container is hidden only when the inherited state is not ready, but
                // showState becomes 3 either way.
                if (!isStateReady()) {
                    final IxleTiaActivity activity1 = ReaderHelper.getIxleTiaActivity();
                    if (activity1 != null) {
                        activity1.runOnUiThread(new HideViewTask(this, activity1));
                    }
                }
                showState = 3;
                break;
        }
        // State 0 leaves showState unchanged, and any code other than 0 or 3 does nothing before
        // showState is returned.
        return showState;
    }

    // 标记已加载并请求展示banner广告
    public final synchronized void showBanner() {
        AdCache adCache = ReaderHelper.getNovelService();
        // Without an ad cache, the banner is not marked as loaded.
        if (adCache == null) {
            return;
        }
        bannerLoaded.set(true);
        adCache.showAd("banner");
    }

    public void attach(View adView, String keyword) {
        this.adView = adView;
        updateAdShowState(0);
        // An empty or null keyword stores the view and queues its display but requests no ad.
        if (!TextUtils.isEmpty(keyword)) {
            showBanner();
        }
    }
}
