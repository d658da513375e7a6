/*
 * Checks ad data returned by the video info request before handing it to the caller. An empty
 * response, a null result or data failing isValid routes to RewardManager.notifyFail; valid data
 * goes to onSuccess, and the early return skips the failure path.
 */
package novel.video.reward;

import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;

import app.ad.data.AdData;

public class RewardInfoCallback implements TaskCallback {

    public final RewardManager manager;
    public final RewardManager.Callback2 callback;
    public final boolean needSecondary;

    public RewardInfoCallback(RewardManager manager, RewardManager.Callback2 callback,
            boolean needSecondary) {
        this.manager = manager;
        this.callback = callback;
        this.needSecondary = needSecondary;
    }

    @Override
    public void onEmpty() {
        NovelLog.logDebug("fail");
        // error
        manager.notifyFail(callback);
    }

    @Override
    public void onSuccess(Object data) {
        AdData adData = (AdData) data;
        NovelLog.logDebug("novelVideoInfo: " + adData);
        if (adData != null) {
            if (needSecondary) {
                // With needSecondary set, AdData is rebuilt from the raw result's json, and
                // validity is checked on that parsed copy, not on the raw one.
                adData = AdData.parse(adData.json);
                if (adData != null && adData.isValid()) {
                    callback.onSuccess(adData);
                    return;
                }
            } else if (adData.isValid()) {
                callback.onSuccess(adData);
                return;
            }
        }
        manager.notifyFail(callback);
    }
}
