package app.bridge;

import app.preload.HostInfoProvider;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
        bv = {1, 0, 3},
        d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0014\u00a8\u0006\u000b",
        d2 = {"Lcom/bytedance/bdp/cpapi/impl/handler/user/HostLoginApiHandler;", "Lcom/bytedance/bdp/cpapi/apt/api/common/handler/AbsHostLoginApiHandler;", "apiRuntime", "Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;", "apiInfoEntity", "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInfoEntity;", "(Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInfoEntity;)V", "handleApi", "", "apiInvokeInfo", "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInvokeInfo;", "bdp-cpapi_baseRelease"},
        k = 1,
        mv = {1, 1, 16}
)
public final class HostLoginApi extends BaseLoginApi {
    @Override
    public void handleApi(@NotNull ApiInvokeInfo apiInvokeInfo) {
        Intrinsics.checkParameterIsNotNull(apiInvokeInfo, "apiInvokeInfo");
        AppInfoService hostService = this.getAppContext().getService(AppInfoService.class);
        AppInfoService.HostAppLoginListener hostAppLoginListener = new AppInfoService.HostAppLoginListener() {
            @Override
            public void onLoginSuccess() {
                HostLoginApi.this.callbackSuccess();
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
        ParagraphInfo paragraphInfo = (ParagraphInfo) hostService;
        if (paragraphInfo == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(hostAppLoginListener, "hostAppLoginListener");
        HostInfoProvider.execute(paragraphInfo.new LoginAction(hostAppLoginListener), null, null);

    }

    public HostLoginApi(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
        Intrinsics.checkParameterIsNotNull(apiRuntime, "apiRuntime");
        Intrinsics.checkParameterIsNotNull(apiInfoEntity, "apiInfoEntity");
    }
}
