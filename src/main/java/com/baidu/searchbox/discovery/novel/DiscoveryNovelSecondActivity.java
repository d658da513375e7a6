package com.baidu.searchbox.discovery.novel;

import android.content.Intent;

/**
 * A second page of the novel store (lists, categories, reading history) shown from the url its
 * intent names.
 */
public class DiscoveryNovelSecondActivity extends DiscoveryNovelWebActivity {

    /**
     * The light browser the page may run in, under the names its tasks read (browserWrapper runs the page's
     * scripts, webWrapper gives the page's url); null until the page sets it.
     */
    public com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper browserWrapper;
    public com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper webWrapper;

    /** Loads the page the intent names again (the reload after a network error). */
    public static void launchFromIntent(DiscoveryNovelSecondActivity activity, Intent intent) {
        if (activity != null) {
            activity.loadPage(intent);
        }
    }
}
