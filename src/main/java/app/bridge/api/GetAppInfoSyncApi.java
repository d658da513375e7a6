/*
 * Reads the host's current app info and maps its fields into the ok result synchronously. When no
 * app info is loaded, it returns an error result with code 0 instead.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import app.activity.proxy.AppBrandApplication;
import app.bridge.AbsSyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.entity.AppInfoEntity;

/**
 * getAppInfoSync: the running program's id, name, icon, version and version type.
 */
public final class GetAppInfoSyncApi extends AbsSyncApiHandler {
    public GetAppInfoSyncApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NonNull
    @Override
    public ApiResult invokeSync(@NonNull ApiInvokeInfo apiInvokeInfo) {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (appInfo == null) {
            return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "app info is null", 0).build();
        }
        return makeOkResult(new SandboxJson()
                .put("appId", appInfo.appId)
                .put("appName", appInfo.appName != null ? appInfo.appName : appInfo.name)
                .put("icon", appInfo.icon)
                .put("version", appInfo.version)
                .put("versionType", appInfo.versionType));
    }
}
