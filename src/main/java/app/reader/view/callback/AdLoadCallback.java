/*
 * Receives the outcome of an ad data load for the reader activity: a success result is treated as
 * a BaseTask and checked together with the activity's ad helper, while an error arrives as a code
 * and a message.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import app.reader.model.BaseTask;
import app.reader.core.api.ResultCallbacks;

public class AdLoadCallback implements ResultCallbacks.ResultCallback {
    public final IxleTiaActivity activity;

    @Override
    public void onAdLoaded(Object result) {
        // The result is cast without a check, so a result that is not a BaseTask throws
        // ClassCastException before anything else runs.
        BaseTask baseTask = (BaseTask) result;
        if (baseTask != null && activity.adHelper != null) {
            throw null;
        }
    }

    public AdLoadCallback(IxleTiaActivity ixleTiaActivity) {
        this.activity = ixleTiaActivity;
    }

    @Override
    public void onError(int code, String message) {
        String log = "loadAdData:" + code + "-" + message;
    }
}
