package app.bridge;

import app.activity.proxy.AppBrandApplication;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Exposes the host's app info to the sandbox runtime as the data of an API result.
 */
public final class GetAppInfoApi extends BaseApiHandler {
    public GetAppInfoApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    @NotNull
    public ApiResult invoke(@NotNull ApiInvokeInfo apiInvokeInfoEntity) {
        // The app component must be available before the app info is read.
        if (((AppIdServiceImpl) getContext().getService(AppIdService.class)).getComponent() == null) {
            throw new NullPointerException();
        }
        JSONObject appJson = AppBrandApplication.getInstance().getAppInfo().getAppInfo();
        // Missing app info still yields a result, with an empty JSON object as its data instead of
        // null.
        if (appJson == null) {
            appJson = new JSONObject();
        }
        return toResult(BaseApiHandler.ResultBuilder.create().withData(appJson).build());
    }
}
