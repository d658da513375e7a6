/*
 * Reports, through the NamedModule getType hook, the URL shown in the personal page's web view.
 * The URL is read again from the activity's browser wrapper on every call, so it follows
 * navigation.
 */
package app.novel.discovery.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.module.NamedModule;

/**
 * Supplies the URL currently loaded in the personal page web view.
 */
public class PersonalPageUrlSource extends NamedModule {

    public final DiscoveryNovelPersonalActivity activity;

    public PersonalPageUrlSource(DiscoveryNovelPersonalActivity personalActivity) {
        activity = personalActivity;
    }

    @Override
    public String getType() {
        SailorWebViewWrapper wrapper = activity.browserWrapper.getWebViewWrapper();
        // Null when the browser wrapper has no web view wrapper.
        return wrapper != null ? wrapper.getUrl() : null;
    }
}
