package app.novel.module.ad.reader.banner.handler;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;
import reader.ad.banner.ImageAdBanner;

/**
 * A tap anywhere on a one-picture banner goes to the banner's listener.
 */
public class ImageBannerClickListener implements View.OnClickListener {
    public final ImageAdBanner banner;

    public ImageBannerClickListener(ImageAdBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (banner.listener != null) {
            banner.listener.onClick();
        }
    }
}
