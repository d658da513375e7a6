/*
 * Forwards SubscribeMsgService results to a SubscribeMessageHandler: failures go to the handler's
 * callback, and successes first merge into its auth results.
 */
package app.bridge;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;

public class SubscribeMsgListener implements SubscribeMsgService.Callback {

    public final SubscribeMessageHandler host;

    public SubscribeMsgListener(SubscribeMessageHandler handler) {
        this.host = handler;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        // With no callback set, the failure is dropped.
        if (SubscribeMessageHandler.getCallback(host) != null)
            SubscribeMessageHandler.getCallback(host).onError(code, errMsg, null);
    }

    @Override
    public void onSuccess(ArrayMap<String, String> arrayMap) {
        // The merge comes before the notice, so the callback sees the updated map; success is
        // reported through onError with code 0 and an empty message.
        SubscribeMessageHandler.getAuthResults(host).putAll(arrayMap);

        if (SubscribeMessageHandler.getCallback(host) != null)
            SubscribeMessageHandler.getCallback(host).onError(0, "", SubscribeMessageHandler.getAuthResults(host));
    }
}
