package app.core.novel.runtime.main;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import novel.tab.fragment.NovelTabManager;

/**
 * The shelf's cloud sync guide coming up: made when the shelf holds books and the user has not
 * closed the guide, it shows the guide the shelf tab built hidden (initCloudSyncGuide).
 */
public class SyncGuide {
    public SyncGuide() {
        NovelBookShelfTab tab = NovelTabManager.getInstance().findBookShelfTab();
        if (tab != null && tab.cloudSyncGuide != null) {
            tab.cloudSyncGuide.setVisibility(View.VISIBLE);
        }
    }
}
