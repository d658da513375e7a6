/*
 * Handles the sendLogV3 bridge call by checking the event name, turning the call's params JSON
 * into a map with toMap, adding the running program's app id, and passing the event to the
 * analytics SDK. It answers the caller with success only after that hand-off.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * sendLogV3: the program's event ("event", with its "params") goes to the app's analytics, tagged
 * with the program's app id.
 */
public final class SendLogV3Api extends AsyncApiHandler {
    public SendLogV3Api(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String event = apiInvokeInfo.getParam("event", String.class);
        // A missing or empty event gets the illegal-param answer with code 20001 and never reaches
        // analytics; the return stops callbackOk from also answering.
        if (event == null || event.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:event illegal", 20001).build());
            return;
        }
        MobclickAgent.onEventObject(getContext().getAppContext(), event,
                toMap(apiInvokeInfo.getParam("params", JSONObject.class)));
        callbackOk();
    }

    /** The event's parameters, with the program's app id. */
    @NonNull
    static Map<String, Object> toMap(JSONObject params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt hands back each stored value as it is, so nested objects and arrays go into
                // the map without conversion.
                map.put(key, params.opt(key));
            }
        }
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo != null) {
            // The app id is written after the copy, so an "mp_id" key the program sent is replaced
            // by the real app id; with no app info the key stays as sent or absent.
            map.put("mp_id", appInfo.appId);
        }
        return map;
    }
}
