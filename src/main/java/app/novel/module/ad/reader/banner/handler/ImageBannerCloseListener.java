package app.novel.module.ad.reader.banner.handler;

import android.view.View;

import app.novel.module.ad.reader.banner.listener.BannerCloseListener;
import lib.stats.tracker.click.ClickTracker;
import reader.ad.banner.ImageAdBanner;

/**
 * The close button of a one-picture banner: the banner's listener closes it. As with the other
 * bottom banners, the listener must also be a BannerCloseListener, or the cast throws.
 */
public class ImageBannerCloseListener implements View.OnClickListener {
    public final ImageAdBanner banner;

    public ImageBannerCloseListener(ImageAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (banner.listener != null) {
            ((BannerCloseListener) banner.listener).close();
        }
    }
}
