/*
 * A synchronous API that answers with a JSON object holding the current app's launch query under
 * the key "launchQuery".
 */
package app.bridge;

import app.activity.proxy.AppBrandApplication;
import app.core.base.runtime.feature.json.SandboxJson;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class HostLaunchQuerySyncApi extends AbsSyncApiHandler {

    public HostLaunchQuerySyncApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NotNull
    @Override
    public ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        HashMap<String, Object> hashMap = new HashMap<>();
        // With no app info, the key is still present with an empty string. If an AppInfoEntity
        // exists but its bdpLaunchQuery is null, null is what goes into the map.
        String s = "";
        if (appInfo != null) {
            s = appInfo.bdpLaunchQuery;
        }
        hashMap.put("launchQuery", s);
        return makeOkResult(new SandboxJson(new JSONObject(hashMap)));
    }
}
