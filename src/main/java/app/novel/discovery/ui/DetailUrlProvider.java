/*
 * Reports the URL currently loaded in the detail activity's web view as this module's type,
 * reading it again on every getType call.
 */
package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.module.NamedModule;

public class DetailUrlProvider extends NamedModule {

    /**
     * Kept for the module's lifetime; getType reads its browserWrapper field on each call rather
     * than caching the wrapper or the URL.
     */
    public final DiscoveryNovelDetailActivity activity;

    public DetailUrlProvider(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getType() {
        // Returns null both when browserWrapper is unset and when it has no web view.
        if (this.activity.browserWrapper == null) {
            return null;
        }
        SailorWebViewWrapper webView = this.activity.browserWrapper.getWebViewWrapper();
        String url = null;
        if (webView != null) {
            url = webView.getUrl();
        }
        return url;
    }
}
