package app.bridge;

import android.view.View;
import android.view.ViewGroup;

/**
 * The browser page of an ad site program: its container, and the loading view ShowLoadingTask puts
 * in it while the page's snapshot is not ready.
 */
public class AdSiteBrowser {

    private final ViewGroup container;
    private final View loadingView;

    public AdSiteBrowser(ViewGroup container, View loadingView) {
        this.container = container;
        this.loadingView = loadingView;
    }

    public static ViewGroup getContainer(AdSiteBrowser browser) {
        return browser.container;
    }

    public static View getLoadingView(AdSiteBrowser browser) {
        return browser.loadingView;
    }
}
