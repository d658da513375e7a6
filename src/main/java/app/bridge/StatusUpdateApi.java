/*
 * API that copies an incoming request into an ApiRequestInfo and passes it to the bridge handler
 * service. When that service is missing or disabled, it answers with a not-supported toast result.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

public class StatusUpdateApi extends StatusBaseApi {
    public StatusUpdateApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handleRequest(@NonNull Request request, @NonNull ApiInvokeInfo apiInvokeInfo) {

        // The service is looked up on every request, and both a null service and a disabled one
        // lead to the not-supported branch.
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
            // A null timeout or error code becomes 0, a null token stays null, and any other token
            // is stored as its string form.
            apiRequestInfo.timeoutMs = request.timeoutMs == null ? 0 : request.timeoutMs.intValue();
            apiRequestInfo.errorCode = request.errorCode == null ? 0 : request.errorCode.intValue();
            apiRequestInfo.token = request.token == null ? null : request.token.toString();
            abstractBridgeHandler.handleRequest(apiRequestInfo);
            // Success is reported as soon as handleRequest returns.
            callbackOk();
        } else {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("feature is not supported in app"), 0).build());
        }

    }
}
