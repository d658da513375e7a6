/*
 * Turns the name of a host API call into a new controller object for that one call. Every
 * controller gets the same raw parameter string, invoke id and error callback. Lookup is a chain
 * of exact, case-sensitive string comparisons, and a name that matches no branch gives back null
 * instead of a controller. One shared factory is reachable through the static instance field or
 * getInstance.
 */
package app.api;

import app.bridge.ConnectedWifiApi;
import app.bridge.ErrorCallback;
import app.bridge.GetWifiListHandler;
import app.bridge.OffWifiListApi;
import app.bridge.WifiListApi;
import app.host.base.ApiControllerBase;

public class ApiFactory {

    /**
     * Public and not final, so code elsewhere can replace it; getInstance returns whatever object
     * is stored at the moment of the call.
     */
    public static ApiFactory instance = new ApiFactory();

    public static ApiFactory getInstance() {
        return instance;
    }

    /**
     * 创建 Api 处理器
     */
    public ApiControllerBase createApi(String hostLaunchQueryName, String paramsStr, int invokeId, ErrorCallback errorCallback) {
        ApiControllerBase apiController;
        // equals is called on the name itself, so a null name throws NullPointerException here; a
        // name differing only in case, such as "GetWifiList", reaches the final else.
        if (hostLaunchQueryName.equals("getConnectedWifi")) {
            apiController = new ConnectedWifiApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("getWifiList")) {
            apiController = new WifiListApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("onGetWifiList")) {
            apiController = new GetWifiListHandler(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("offGetWifiList")) {
            apiController = new OffWifiListApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("getClipboardData")) {
            apiController = new ClipboardCtrl(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("setClipboardData")) {
            apiController = new ClipboardSetApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("chooseLocation")) {
            apiController = new ChooseLocationApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("sendUmengEventV1")) {
            apiController = new UmengEventApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("openLocation")) {
            apiController = new OpenLocationApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("getCloudStorageByLocation")) {
            apiController = new CloudStorageByLocationApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("getLocation")) {
            apiController = new GetLocationApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("getUseDuration")) {
            apiController = new UseDurationApi(paramsStr, invokeId, errorCallback);
        } else if (hostLaunchQueryName.equals("startFacialRecognitionVerify")) {
            apiController = new FacialRecognitionApi(paramsStr, invokeId, errorCallback);
        } else {
            // Callers must check for null before using the result.
            apiController = null;
        }
        return apiController;
    }
}
