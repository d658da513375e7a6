/*
 * Exposes, through the module's getType, the URL currently loaded in the activity's web view
 * wrapper, read afresh on each call rather than cached.
 */
package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.module.NamedModule;

public class ActivityBookIdProvider extends NamedModule {
    public final DiscoveryNovelSecondActivity activity;

    public ActivityBookIdProvider(DiscoveryNovelSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getType() {
        SailorWebViewWrapper wrapper = activity.webWrapper.getWebWrapper();
        // Null when the activity has no wrapper yet, so callers must handle a missing URL.
        return wrapper != null ? wrapper.getUrl() : null;
    }
}
