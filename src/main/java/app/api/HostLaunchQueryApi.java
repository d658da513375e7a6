/*
 * Answers the getHostLaunchQuery call with a JSON result whose launchQuery key holds the launch
 * query of the current app info.
 */
package app.api;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.HashMap;

import app.bridge.ApiResult;
import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;
import app.activity.proxy.AppBrandApplication;

/**
 * getHostLaunchQuery 宿主实现
 */
public class HostLaunchQueryApi extends ApiControllerBase {

    public HostLaunchQueryApi(String paramsStr, int invokeId, ErrorCallback errorCallback) {
        super(paramsStr, invokeId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "getHostLaunchQuery";
    }

    @Override
    public void execute() {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        HashMap<String, Object> map = new HashMap<>();
        // Without app info the call still succeeds, with an empty string, rather than failing.
        map.put("launchQuery", appInfo != null ? appInfo.bdpLaunchQuery : "");
        callbackOk(ApiResult.toJson(map));
    }
}
