/*
 * Handles a download-progress event for the download list screen: it logs the event under the
 * activity's tag and forwards the event's position to updateDownloadProgress.
 */
package app.novel.download.listeners;

import app.novel.discovery.ui.NovelLog;
import app.novel.delegate.TypedBridgeApi;
import app.novel.ad.model.SlotAdItem;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadProcessEventHandler implements TypedBridgeApi {
    public DownloadProcessEventHandler(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public final NovelDownloadListActivity activity;

    @Override
    public void onEvent(Object data) {
        // The payload must be a SlotAdItem; a null payload throws NullPointerException when
        // position is read below.
        SlotAdItem slotAdItem = (SlotAdItem) data;
        NovelDownloadListActivity.getLogTag();
        NovelLog.logDebugWithTag("NovelDownloadListActivity", "NovelDownloadProcessEvent");
        this.activity.updateDownloadProgress(slotAdItem.position);
    }
}
