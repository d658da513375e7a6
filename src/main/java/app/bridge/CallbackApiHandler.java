/*
 * Passes an API call to the device service's code scanner and reports the outcome back through the
 * task's callbacks.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class CallbackApiHandler extends BaseTask {
    public CallbackApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        // The scan result arrives through this callback rather than as a return value, and it is
        // mapped to callbackOk on success or callbackFail on failure.
        getContext().getService(BaseDeviceService.class).scanCode(new BaseDeviceService.ScanCodeCallback() {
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
