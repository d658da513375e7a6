/*
 * Runnable for the UI thread that passes the manager's ad view to the activity's bottom banner
 * display. The view is read when the task runs, not when it is built, so it can be null.
 */
package ixletia.banner;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class ShowBannerAdTask implements Runnable {

    public final BannerManager bannerManager;
    public final IxleTiaActivity activity;

    public ShowBannerAdTask(BannerManager bannerManager, IxleTiaActivity activity) {
        this.bannerManager = bannerManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBottomBannerAd(bannerManager.adView);
    }
}
