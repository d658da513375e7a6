package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.module.NamedModule;

/**
 * Reports the detail page's current web view URL as its type, or null when there is none.
 */
public class DetailUrlProvider extends NamedModule {

    public final DiscoveryNovelDetailActivity activity;

    public DetailUrlProvider(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getType() {
        // Returns null both when l0 is unset and when l0 has no web view.
        if (this.activity.l0 == null) {
            return null;
        }
        SailorWebViewWrapper webView = this.activity.l0.C();
        String url = null;
        if (webView != null) {
            url = webView.getUrl();
        }
        return url;
    }
}
