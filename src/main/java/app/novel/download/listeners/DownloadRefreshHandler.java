/*
 * Refresh handler that asks the download list adapter to process the pending tasks held by
 * NovelDownloadDataManager, then moves the header to its new position.
 */
package app.novel.download.listeners;

import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.SplashAdItem;
import novel.download.manager.NovelDownloadDataManager;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadRefreshHandler implements TypedBridgeApi {
    public DownloadRefreshHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public final NovelDownloadListActivity activity;

    @Override
    public void onEvent(Object data) {
        SplashAdItem splashAdItem = (SplashAdItem) data;
        // Skipped when there is no adapter, when the activity is finishing, or when the shared
        // pendingTasks list is null or empty.
        if (this.activity.mAdapter == null
                || this.activity.isFinishing()
                || NovelDownloadDataManager.pendingTasks == null
                || NovelDownloadDataManager.pendingTasks.size() <= 0) {
            return;
        }
        this.activity.mAdapter.processPendingTasks();
        // The header moves only after processPendingTasks returns.
        this.activity.updateHeaderPosition();
    }
}
