package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

public abstract class BaseLoginApi extends ApiHandler3 {
    /**
     * Reports failure under this API's name, with the message prefixed by "login fail ".
     */
    public final void failLogin(String message) {
        callback(MiniAppToast.ToastBuilder.FACTORY.create(getApiName(), String.format("login fail %s", message), 0).build());
    }

    public BaseLoginApi(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
