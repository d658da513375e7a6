package app.bridge;

import app.activity.proxy.AppBrandApplication;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.HashMap;

public class HostLaunchQuerySyncApi extends SyncApiHandler {

    public HostLaunchQuerySyncApi(String paramString) {
        super(paramString);
    }

    @Override
    public String getApiName() {
        return "getHostLaunchQuerySync";
    }

    @Override
    public String handle() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        HashMap<String, Object> hashMap = new HashMap<>();
        // Without app info the launch query is an empty string, so the key is always present.
        String s = "";
        if (appInfo != null) {
            s = appInfo.A;
        }
        hashMap.put("launchQuery", s);
        return buildResult(true, hashMap, null, null);
    }
}
