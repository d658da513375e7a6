package app.bridge.api;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.SubscribeMessageHandler;
import app.bridge.ThreadHelper;
import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * requestSubscribeMessage: asks the user to allow the program's message templates ("tmplIds")
 * through app.bridge.SubscribeMessageHandler (on a worker thread); the answer names each
 * template "accept" or "reject", a refusal carries the handler's code.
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
        // The call has one answer: a refusal the handler still reports to the server is not answered again.
        AtomicBoolean answered = new AtomicBoolean();
        ThreadHelper.postTask(() -> new SubscribeMessageHandler().requestSubscribe(tmplIds, (code, errMsg, results) -> {
            if (answered.getAndSet(true)) {
                return;
            }
            SandboxJson data = new SandboxJson();
            if (results != null) {
                for (int i = 0; i < results.size(); i++) {
                    data.put(results.keyAt(i), results.valueAt(i));
                }
            }
            if (code == 0) {
                callbackOk(data);
            } else {
                callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), errMsg, code).build());
            }
        }));
    }
}
