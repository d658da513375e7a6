package com.baidu.searchbox.discovery.novel;

import android.content.Intent;

/**
 * A book's detail page of the novel store, fetched (usually posted with the book's gid) from the
 * url its intent names.
 */
public class DiscoveryNovelDetailActivity extends DiscoveryNovelWebActivity {

    /** Told when the page's add-to-shelf button has put the book on the shelf. */
    public interface AddShelfCallback {
        void onAddedToShelf();
    }

    /** Loads the page the intent names again. */
    public static void handleIntent(DiscoveryNovelDetailActivity activity, Intent intent) {
        if (activity != null) {
            activity.loadPage(intent);
        }
    }
}
