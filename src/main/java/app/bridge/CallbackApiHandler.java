package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0014\u00a8\u0006\u000b", d2 = {"Lcom/bytedance/bdp/cpapi/impl/handler/device/ScanCodeApiHandler;", "Lcom/bytedance/bdp/cpapi/apt/api/common/handler/AbsScanCodeApiHandler;", "sandboxAppApiRuntime", "Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;", "apiInfoEntity", "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInfoEntity;", "(Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInfoEntity;)V", "handleApi", "", "apiInvokeInfo", "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInvokeInfo;", "bdp-cpapi_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class CallbackApiHandler extends BaseTask {
    public CallbackApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handle(@NotNull ApiInvokeInfo apiInvokeInfo) {
        getRuntime().getService(BaseDeviceService.class).scanCode(new BaseDeviceService.ScanCodeCallback() {
            @Override
            public void onSuccess() {
                CallbackApiHandler.this.callbackOk();
            }

            @Override
            public void onFailure() {
                CallbackApiHandler.this.callbackFail();
            }
        });
    }
}
