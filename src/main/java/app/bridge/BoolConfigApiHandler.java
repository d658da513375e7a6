/*
 * Answers a synchronous API call with the host's web view options: it fetches the WebViewSettings
 * service from the runtime context and copies three of its flags into an ok result.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class BoolConfigApiHandler extends AbstractWebConfig {
    public BoolConfigApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        // The settings are looked up on every call, so each result reflects the flags at that
        // moment.
        WebViewSettings settings = getContext().getService(WebViewSettings.class);
        return makeOkResult(AbstractWebConfig.WebOptionsBuilder.create().setUseWebVideo((Boolean) settings.useWebVideo())
                .setUseWebLivePlayer((Boolean) settings.useWebLivePlayer())
                .setUseTTWebviewRender((Boolean) settings.useTTWebviewRender())
                .build());
    }
}
