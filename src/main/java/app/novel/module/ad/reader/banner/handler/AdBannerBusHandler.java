package app.novel.module.ad.reader.banner.handler;

import app.novel.delegate.TypedBridgeApi;
import app.novel.reader.NovelAppHolder;
import reader.ad.banner.AdBannerView;

/**
 * The reader's bottom banner listens for the theme change event (NovelAppHolder) while it is set up
 * or attached, and takes the new day or night look.
 */
public class AdBannerBusHandler implements TypedBridgeApi<NovelAppHolder> {

    public final AdBannerView host;

    public AdBannerBusHandler(AdBannerView host) {
        this.host = host;
    }

    @Override
    public void onEvent(NovelAppHolder event) {
        host.updateTheme();
    }
}
