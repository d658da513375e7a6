/*
 * Adapts a network task result to a Callback2: an empty response or a null VideoRewardInfo becomes
 * onFail with an empty message, and a parsed info goes to onSuccess.
 */
package novel.video.reward;

import app.novel.net.callback.TaskCallback;

public class NetCallback implements TaskCallback {
    public final RewardManager.Callback2 callback;

    /**
     * The manager argument is not stored, and a null callback makes every outcome silent.
     */
    public NetCallback(RewardManager manager, RewardManager.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onEmpty() {
        if (callback != null) {
            callback.onFail("");
        }
    }

    @Override
    public void onSuccess(Object data) {
        VideoRewardInfo info = (VideoRewardInfo) data;
        if (info == null) {
            if (callback != null) {
                callback.onFail("");
            }
        } else {
            if (callback != null) {
                callback.onSuccess(info);
            }
        }
    }
}
