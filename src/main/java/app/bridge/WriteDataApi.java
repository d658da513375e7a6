/*
 * Handles a bridge API call by forwarding the request to an AbstractBridgeHandler service when one
 * exists and is enabled. Otherwise it replies with a toast result; on the forwarding path it
 * copies the request fields into an ApiRequestInfo and reports success.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.sdk.login.api.LoginOptions;
import com.bytedance.miniapp.SandboxAppApiRuntime;

public class WriteDataApi extends StatusBaseApi {

    public WriteDataApi(@NonNull SandboxAppApiRuntime runtime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(runtime, apiInfoEntity);
    }

    @Override
    public void handleRequest(@NonNull Request request, @NonNull ApiInvokeInfo invokeInfo) {
        AbstractBridgeHandler abstractBridgeHandler = getContext().getService(AbstractBridgeHandler.class);
        if (abstractBridgeHandler == null || !abstractBridgeHandler.isEnabled()) {
            // A missing or disabled handler ends the request here with a toast result and nothing
            // is forwarded.
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("feature is not supported in app"), 0).build());
            return;
        }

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
        // A null timeoutMs or errorCode becomes 0, and the token is passed as its string form, or
        // null.
        apiRequestInfo.timeoutMs = request.timeoutMs != null ? request.timeoutMs : 0;
        apiRequestInfo.errorCode = request.errorCode != null ? request.errorCode : 0;
        apiRequestInfo.token = request.token != null ? request.token.toString() : null;
        abstractBridgeHandler.handleRequestWithResult(apiRequestInfo, new LoginOptions() {
        });
        // Success is reported as soon as handleRequestWithResult returns; nothing from that call
        // is checked here.
        callbackOk();
    }

}
