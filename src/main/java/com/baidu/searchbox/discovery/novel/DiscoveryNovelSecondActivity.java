package com.baidu.searchbox.discovery.novel;

import android.content.Intent;

/**
 * A second page of the novel store (lists, categories, reading history) shown from the url its
 * intent names.
 */
public class DiscoveryNovelSecondActivity extends DiscoveryNovelWebActivity {

    /** Loads the page the intent names again (the reload after a network error). */
    public static void launchFromIntent(DiscoveryNovelSecondActivity activity, Intent intent) {
        if (activity != null) {
            activity.loadPage(intent);
        }
    }
}
