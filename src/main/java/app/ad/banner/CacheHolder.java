package app.ad.banner;

/**
 * The posted banner update: binds the current banner ad into the banner view the reader shows,
 * and lets the next update be posted.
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
    }
}
