package app.bridge.api;

import androidx.annotation.NonNull;

import org.json.JSONArray;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.SubscribeMessageHandler;
import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * requestSubscribeMessage: asks the user to allow the program's message templates ("tmplIds");
 * a refusal comes back with the answer per template.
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
        // The handler reports refusals and failures, with the answers given so far per template.
        new SubscribeMessageHandler().requestSubscribe(tmplIds, (code, errMsg, authResult) -> {
            ApiResult.Builder result = ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), errMsg, code);
            if (authResult != null) {
                SandboxJson data = new SandboxJson();
                for (int i = 0; i < authResult.size(); i++) {
                    data.put(authResult.keyAt(i), authResult.valueAt(i));
                }
                result.data(data.json);
            }
            callbackResult(result.build());
        });
    }
}
