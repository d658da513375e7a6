package app.bridge.api;

import androidx.annotation.NonNull;

import org.json.JSONArray;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * requestSubscribeMessage: asks the user to allow the program's message templates ("tmplIds").
 * The asking (app.bridge.SubscribeMessageHandler) needs the host's subscription service, which
 * this app does not have, so a well-formed call is answered not supported.
 */
public final class RequestSubscribeMessageApi extends AsyncApiHandler {
    public RequestSubscribeMessageApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        JSONArray tmplIds = apiInvokeInfo.getParam("tmplIds", JSONArray.class);
        if (tmplIds == null || tmplIds.length() == 0) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:tmplIds illegal", 20001).build());
            return;
        }
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "feature is not supported in app", 0).build());
    }
}
