/*
 * Checks that the subscribe-message template ids in a list all share one type and times type, as
 * one step of a processor chain. Null input gives null, and the list passes through unchanged when
 * the service is missing or the templates agree. A mismatch reports 1005 to the listener and gives
 * null.
 */
package app.bridge;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONArray;

import app.activity.proxy.AppBrandApplication;

public class SubscribeMsgFilter3 extends ChainedJsonProcessor {
    public SubscribeMessageHandler.AuthCallback listener;


    public SubscribeMsgFilter3(SubscribeMessageHandler.AuthCallback listener, ChainedJsonProcessor processor) {
        this.listener = listener;
        setNext(processor);
    }

    @Override
    public JSONArray transform(JSONArray data, ArrayMap<String, String> contextMap) {
        if (data == null) {
            return null;
        }
        SubscribeMsgService service = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        if (service == null) {
            return data;
        }
        // Both reference values start at 1 and are replaced only when the first id has template
        // info; if it has none, later ids are compared against 1 and 1.
        int timesType = 1;
        int type = 1;
        for (int i = 0; i < data.length(); i++) {
            TemplateMsgInfo metaInfo = service.getTemplateMsgInfo(data.optString(i));
            if (i == 0 && metaInfo != null) {
                timesType = metaInfo.getTimesType();
                type = metaInfo.getType();
                continue;
            }
            // Ids with no template info are skipped, so they never cause a mismatch.
            if (metaInfo != null) {
                if (metaInfo.getType() != type || (metaInfo.getTimesType() != timesType)) {
                    AppBrandLogger.d("SubscribeMsgFilter", "template type not the same, type = " + metaInfo.getType() + " timesType = " + metaInfo.getTimesType());
                    if (listener != null) {
                        listener.onError(1005, "template type not the same", null);
                    }

                    return null;
                }
            }
        }
        return data;
    }
}
