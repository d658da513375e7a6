/*
 * Filters a list of subscription template ids against SubscribeMsgService, all or nothing. If
 * every id has template info marked subscribed, a new array with the same ids in order is
 * returned; otherwise the callback gets error 1004 and null is returned. A null or empty list also
 * returns null, while a missing service passes the input through unchanged.
 */
package app.bridge;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONArray;

import app.activity.proxy.AppBrandApplication;

public class SubscribeMsgFilter2 extends ChainedJsonProcessor {
    public SubscribeMessageHandler.AuthCallback callback;

    public SubscribeMsgFilter2(SubscribeMessageHandler.AuthCallback callback, ChainedJsonProcessor next) {
        this.callback = callback;
        this.setNext(next);
    }

    @Override
    public JSONArray transform(JSONArray jsonArr, ArrayMap<String, String> encryptData) {
        if (jsonArr != null && jsonArr.length() > 0) {
            SubscribeMsgService subscribeMsgService = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
            if (subscribeMsgService == null) {
                return jsonArr;
            } else {
                JSONArray jsonArrayTemp = new JSONArray();

                for (int i = 0; i < jsonArr.length(); ++i) {
                    // optString turns a non-string element into its string form, so each entry is
                    // looked up by text.
                    String templateId = jsonArr.optString(i);
                    TemplateMsgInfo templateMsgInfo = subscribeMsgService.getTemplateMsgInfo(templateId);
                    // The first unknown or unsubscribed id stops the loop, so none of the ids are
                    // returned even if the rest are valid. The callback may be null and is then
                    // skipped.
                    if (templateMsgInfo == null || !templateMsgInfo.isSubscribed()) {
                        if (this.callback != null) {
                            this.callback.onError(1004, "template not exist or invalid", null);
                        }

                        return null;
                    }

                    jsonArrayTemp.put(templateId);
                }

                if (jsonArrayTemp.length() == 0) {
                    AppBrandLogger.d("SubscribeMsgFilter", new Object[]{"all template not exist or invalid"});
                    if (this.callback != null) {
                        this.callback.onError(1004, "template not exist or invalid", null);
                    }

                    return null;
                } else {
                    return jsonArrayTemp;
                }
            }
        } else {
            return null;
        }
    }
}
