/*
 * Task callback that ends a cloud sync by reporting a status record. On success with a non-empty
 * item list it logs the result and uploads the items through CloudSync. On both success and empty
 * it builds a status JSON and passes it, with the local and cloud stores, to the player helper.
 * The outerTask constructor argument is not kept.
 */
package app.novel.discovery.ui;

import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.net.callback.TaskCallback;
import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;
import app.player.base.VideoPlayerApi;
import app.promo.model.CallbackResult;
import novel.task.CloudSync;

public class CloudSyncCallback implements TaskCallback<CallbackResult> {
    public final PageBridgeHost localStore;

    public final RequestWrapper cloudStore;

    public CloudSyncCallback(ConfigFlags outerTask, PageBridgeHost localStore,
                             RequestWrapper cloudStore) {
        this.localStore = localStore;
        this.cloudStore = cloudStore;
    }

    @Override
    public void onSuccess(CallbackResult data) {

        // A null result, or null or empty items, skips logging and upload, but the status is still
        // reported below.
        if (data != null && data.items != null && data.items.size() > 0) {
            NovelLog.logDebugWithTag("NovelCloudSync", Logger
                    .newBuilder("onSuccess").append(data.toString()).toString());
            if (data.items != null && !data.items.isEmpty()) {
                CloudSync.upload(data.items);
            }
        }

        // 设置状态
        JSONObject status = VideoPlayerApi.PlayerHelper.getRecordJson(0);

        // Reached on every success call, so code 0 is reported even when nothing was uploaded.
        VideoPlayerApi.PlayerHelper.getRecordJson(localStore, cloudStore, status);
    }

    @Override
    public void onEmpty() {

        // 设置状态
        JSONObject status = VideoPlayerApi.PlayerHelper.getRecordJson(1001);

        // The empty path reports code 1001 instead of the 0 sent on success.
        VideoPlayerApi.PlayerHelper.getRecordJson(localStore, cloudStore, status);
    }
}
