/*
 * Synchronous API that returns the host application's app info JSON as an ok result, using an
 * empty object when none is available.
 */
package app.bridge;

import app.activity.proxy.AppBrandApplication;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class GetAppInfoApi extends AbsSyncApiHandler {
    public GetAppInfoApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfoEntity) {
        // The app component must be available before the app info is read.
        if (((AppIdServiceImpl) getContext().getService(AppIdService.class)).getContext() == null) {
            throw new NullPointerException();
        }
        JSONObject appJson = AppBrandApplication.getInstance().getAppInfo().getAppInfo();
        // Missing app info still succeeds, with {} as the data rather than an error.
        if (appJson == null) {
            appJson = new JSONObject();
        }
        // The JSON becomes the data of a ResultBuilder result before it is marked ok.
        return makeOkResult(ResultBuilder.getInstance().withData(appJson).build());
    }
}
