/*
 * API handler that hands login to the host app through the AppInfoService obtained from its
 * context. An anonymous listener maps the host's four outcomes onto this handler's callbacks.
 * Success goes to callbackOk, cancel to callbackCancel, failure to failLogin with its reason, and
 * unsupported to callbackUnsupported.
 */
package app.bridge;


import com.bytedance.miniapp.SandboxAppApiRuntime;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HostLoginApi extends BaseLoginApi {
    @Override
    public void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkParameterIsNotNull(apiInvokeInfo, "apiInvokeInfo");
        AppInfoService hostService = this.getContext().getService(AppInfoService.class);
        AppInfoService.HostAppLoginListener hostAppLoginListener = new AppInfoService.HostAppLoginListener() {
            @Override
            public void onLoginSuccess() {
                HostLoginApi.this.callbackOk();
            }

            @Override
            public void onLoginCancel() {
                HostLoginApi.this.callbackCancel();
            }

            @Override
            public void onLoginFail(@NotNull String failReason) {
                Intrinsics.checkParameterIsNotNull(failReason, "failReason");
                HostLoginApi.this.failLogin(failReason);
            }

            @Override
            public void onLoginUnsupported() {
                HostLoginApi.this.callbackUnsupported();
            }
        };
        AppInfoService paragraphInfo = hostService;
        // When the AppInfoService is missing, this throws a NullPointerException instead of
        // sending any callback, so execute needs the service to be registered.
        if (paragraphInfo == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(hostAppLoginListener, "hostAppLoginListener");
        paragraphInfo.login(hostAppLoginListener);

    }

    /**
     * The null checks run after super, so a null argument reaches the base constructor first.
     */
    public HostLoginApi(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
        Intrinsics.checkParameterIsNotNull(apiRuntime, "apiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }
}
