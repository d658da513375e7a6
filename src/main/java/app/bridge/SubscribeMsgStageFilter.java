/*
 * A link in a chain of JSON array processors that checks a subscribe request's template list
 * against SubscribeMsgService's total limit. It passes the array on unchanged, or returns null
 * after reporting error 1003.
 */
package app.bridge;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;

import org.json.JSONArray;

import app.activity.proxy.AppBrandApplication;

/** Refuses a request asking for more templates at once than the server's total limit allows. */
public class SubscribeMsgStageFilter extends ChainedJsonProcessor {
    public SubscribeMessageHandler.AuthCallback callback;

    public SubscribeMsgStageFilter(SubscribeMessageHandler.AuthCallback callback, ChainedJsonProcessor next) {
        this.callback = callback;
        this.setNext(next);
    }

    @Override
    public JSONArray transform(JSONArray array, ArrayMap<String, String> map) {
        if (array == null) {
            return null;
        }
        SubscribeMsgService service = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        // Without the service or a limit, the count is not checked at all.
        TotalLimit limit = service != null ? service.getTotalLimit() : null;
        // With max_count 3, four templates are refused and three pass; a missing max_count allows
        // any count.
        if (limit != null && array.length() > limit.getMaxCount()) {
            if (callback != null) {
                callback.onError(1003, "template count exceeds the limit", null);
            }
            return null;
        }
        return array;
    }
}
