/*
 * Abstract base for login API handlers that adds three final helpers. Each helper ends the call
 * through callbackResult with a MiniAppToast built from getApiName and a fixed message, passing 0
 * as the third argument.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

public abstract class BaseLoginApi extends AsyncApiHandler {
    /**
     * The %s format puts the message after "login fail ", so a null message gives "login fail
     * null".
     */
    public final void failLogin(String message) {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("login fail %s", message), 0).build());
    }

    public final void callbackCancel() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "login cancel", 0).build());
    }

    public final void callbackUnsupported() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "feature is not supported in app", 0).build());
    }

    public BaseLoginApi(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
