package app.miniapp.core.component.view.banner;

import android.view.View;

/**
 * What hears a game banner's change of size.
 */
public final class BannerContainer {

    private BannerContainer() {
    }

    public interface ResizeListener {
        void onResize(int bannerId, View banner);
    }
}
