/*
 * Handles the VIP-opened event: it logs the event and asks the list adapter to reload results for
 * the book id from getBookIdFrom.
 */
package app.novel.download.listeners;

import app.novel.discovery.ui.NovelLog;
import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.AbstractAdItem;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class VipOpenEventHandler implements TypedBridgeApi {
    public VipOpenEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public final NovelDownloadListActivity activity;

    @Override
    public void onEvent(Object data) {
        AbstractAdItem abstractAdItem = (AbstractAdItem) data;
        NovelDownloadListActivity.getLogTag();
        NovelLog.logDebugWithTag("NovelDownloadListActivity", "NovelDownloadOpenVipEvent");
        // With no adapter the event is only logged.
        if (this.activity.mAdapter != null) {
            this.activity.mAdapter.loadSearchResult(NovelDownloadListActivity.getBookIdFrom(activity));
        }
    }
}
