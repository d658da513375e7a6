/*
 * Implements cancelDxppAd. It copies the call's request fields into an ApiRequestInfo, passes that
 * to the host's AbstractBridgeHandler to cancel, and then reports success. When no handler is
 * registered, or the handler is disabled, it answers with a toast error instead.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import app.bridge.AbstractBridgeHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiRequestInfo;
import app.bridge.ApiResult;
import app.bridge.StatusBaseApi;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * cancelDxppAd: hands the request to the host's ad download handler to cancel; without an
 * enabled handler the feature is not supported.
 */
public final class CancelDxppAdApi extends StatusBaseApi {
    public CancelDxppAdApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handleRequest(@NonNull Request request, @NonNull ApiInvokeInfo apiInvokeInfo) {
        AbstractBridgeHandler abstractBridgeHandler = getContext().getService(AbstractBridgeHandler.class);
        if (abstractBridgeHandler == null || !abstractBridgeHandler.isEnabled()) {
            // Error code 0 is used here, and the call ends before any request is built.
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "feature is not supported in app", 0).build());
            return;
        }
        // The app id, url, api name, params, session and callback id are copied as they arrived,
        // so the handler sees the same call the program made.
        ApiRequestInfo apiRequestInfo = new ApiRequestInfo();
        apiRequestInfo.appId = request.appId;
        apiRequestInfo.url = request.url;
        apiRequestInfo.apiName = request.apiName;
        apiRequestInfo.params = request.params;
        apiRequestInfo.sessionId = request.sessionId;
        apiRequestInfo.callbackId = request.callbackId;
        abstractBridgeHandler.cancelRequest(apiRequestInfo);
        // Success is reported as soon as cancelRequest returns; nothing here checks whether
        // anything was actually cancelled.
        callbackOk();
    }
}
