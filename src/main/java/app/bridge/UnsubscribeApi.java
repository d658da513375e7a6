/*
 * Unsubscribe API that copies the request into an ApiRequestInfo and asks the bridge handler
 * service to cancel it. It then reports success and emits an ad status event; a missing or
 * disabled service gets a not-supported toast result instead.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.core.base.runtime.feature.json.SandboxJson;

public class UnsubscribeApi extends StatusBaseApi {
    public UnsubscribeApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handleRequest(@NonNull Request request, @NonNull ApiInvokeInfo apiInvokeInfo) {
        // The service is fetched per request, and the copy below follows the same field mapping as
        // the update API.
        AbstractBridgeHandler abstractBridgeHandler = getContext().getService(AbstractBridgeHandler.class);
        if (abstractBridgeHandler != null && abstractBridgeHandler.isEnabled()) {
            ApiRequestInfo apiRequestInfo = new ApiRequestInfo();
            apiRequestInfo.timestamp = request.timestamp;
            apiRequestInfo.appName = request.appName;
            apiRequestInfo.params = request.params;
            apiRequestInfo.sessionId = request.sessionId;
            apiRequestInfo.callbackId = request.callbackId;
            apiRequestInfo.url = request.url;
            apiRequestInfo.appId = request.appId;
            apiRequestInfo.apiName = request.apiName;
            apiRequestInfo.pagePath = request.pagePath;
            apiRequestInfo.message = request.message;
            // Null numeric fields are stored as 0, and a non-null token is converted with
            // toString.
            apiRequestInfo.timeoutMs = request.timeoutMs == null ? 0 : request.timeoutMs.intValue();
            apiRequestInfo.errorCode = request.errorCode == null ? 0 : request.errorCode.intValue();
            apiRequestInfo.token = request.token == null ? null : request.token.toString();
            // Cancel is called instead of handle, and callbackOk follows once it returns.
            abstractBridgeHandler.cancelRequest(apiRequestInfo);
            callbackOk();

            SandboxJson params = new SandboxJson()
                    .put("id", request.callbackId)
                    .put("state", "unsubscribed")
                    .put("result", "success");
            // The status event is sent after the ok callback. It carries the request's callback
            // id, state "unsubscribed" and result "success".
            apiInvokeInfo.sendEvent("onDxppAdStatusChange", params.json);

        } else {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("feature is not supported in app"), 0).build());
        }
    }
}
