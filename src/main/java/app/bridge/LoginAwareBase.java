/*
 * Base for asynchronous API handlers that need login, giving subclasses one shared way to report a
 * failed user login.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public abstract class LoginAwareBase extends AsyncApiHandler {

    public LoginAwareBase(@NotNull SandboxAppApiRuntime v, @NotNull ApiInfoEntity td) {
        super(v, td);
    }

    public final void reportLoginFailed() {
        String apiName = getApiName();
        String format = String.format("user login failed");
        // Sends a fail result with code 10400 under this API's name through the async callback.
        callbackResult(ApiResult.Builder.Companion.createFail(apiName, format, 10400).build());
    }
}
