/*
 * Turns an API name into a controller object and keeps each controller it makes in one
 * process-wide list until unregister takes it out. create checks the two rank data names first,
 * then looks the name up in CONTROLLERS and builds the class by reflection. getControllers gives a
 * read-only view of that same list.
 */
package app.sdk.api;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.ErrorCallback;
import app.bridge.RankDataApi;
import app.host.base.ApiControllerBase;

/**
 * The old-style APIs by name, and the calls still waiting for their answer (they get the activity
 * results until they answer).
 */
public class ApiControllerRegistry {

    private static final String TAG = "ApiControllerRegistry";

    /**
     * The only instance; getInstance returns it, so every caller shares one list of controllers.
     */
    private static final ApiControllerRegistry sInstance = new ApiControllerRegistry();

    // API name -> controller class, made with (args, callbackId, callback).
    private static final Map<String, String> CONTROLLERS = new HashMap<>();

    static {
        // Class names are resolved only when create runs, so a wrong or absent class shows up then
        // as a logged error and a null result.
        CONTROLLERS.put("_serviceGetPhoneNumber", "app.api.PhoneNumberService");
        CONTROLLERS.put("getSystemInfo", "app.api.GetSystemInfoHandler");
        CONTROLLERS.put("getHostLaunchQuery", "app.api.HostLaunchQueryApi");
        CONTROLLERS.put("showSuspendDialog", "app.api.ShowSuspendDialogApi");
        CONTROLLERS.put("getClipboardData", "app.api.ClipboardCtrl");
        CONTROLLERS.put("setClipboardData", "app.api.ClipboardSetApi");
        CONTROLLERS.put("reportJsRuntimeError", "app.api.ReportJsRuntimeErrorApi");
        CONTROLLERS.put("getUseDuration", "app.api.UseDurationApi");
        CONTROLLERS.put("requestGamePayment", "app.api.PaymentCtrl");
        CONTROLLERS.put("_webviewGetPhoneNumber", "app.api.GetPhoneNumberApi");
        CONTROLLERS.put("applyUpdate", "app.api.ApplyUpdate");
        CONTROLLERS.put("operateInteractiveButton", "app.bridge.OperateInteractiveButton");
        CONTROLLERS.put("operateScreenRecorder", "app.bridge.ScreenRecordApi");
        CONTROLLERS.put("getMoreGamesInfo", "app.bridge.GetMoreGamesInfoApi");
        CONTROLLERS.put("operateMoreGamesButton", "app.bridge.ApiOperateMoreGamesBtnHandler");
        CONTROLLERS.put("onGetWifiList", "app.bridge.GetWifiListHandler");
        CONTROLLERS.put("getVolumeControlStream", "app.bridge.VolumeControlStreamApi");
        CONTROLLERS.put("offUserCaptureScreen", "app.bridge.CaptureScreenOffApi");
        CONTROLLERS.put("setUserGroup", "app.bridge.SetUserGroupApi");
        CONTROLLERS.put("showMoreGamesModal", "app.bridge.ShowMoreGamesApiHandler");
        CONTROLLERS.put("openLocation", "app.api.OpenLocationApi");
        CONTROLLERS.put("startFacialRecognitionVerify", "app.api.FacialRecognitionApi");
        CONTROLLERS.put("shareAppMessage", "app.api.ShareAppMessageApi");
    }

    /**
     * Copy-on-write: a loop over getControllers walks a snapshot, so a controller unregistering
     * during that loop does not disturb it.
     */
    private final CopyOnWriteArrayList<ApiControllerBase> controllers = new CopyOnWriteArrayList<>();

    public static ApiControllerRegistry getInstance() {
        return sInstance;
    }

    /**
     * A new controller for the API, kept until it answers; null for a name with no controller or
     * one whose class is not in this build.
     */
    @Nullable
    public ApiControllerBase create(String apiName, String args, int callbackId, ErrorCallback callback) {
        // The rank data APIs share one controller, made with the API's name.
        if ("getRankData".equals(apiName) || "setRankData".equals(apiName)) {
            // Built without reflection but added to the list like the others, so it also needs
            // unregister.
            ApiControllerBase controller = new RankDataApi(apiName, args, callbackId, callback);
            controllers.add(controller);
            return controller;
        }
        String className = CONTROLLERS.get(apiName);
        if (className == null) {
            return null;
        }
        try {
            // Needs a public constructor taking exactly (String, int, ErrorCallback), with the
            // primitive int, so one declared with Integer is not found.
            Constructor<?> constructor = Class.forName(className)
                    .getConstructor(String.class, int.class, ErrorCallback.class);
            // A failed cast, a missing class or constructor, and an exception thrown by the
            // constructor all end in the catch below, before anything is added.
            ApiControllerBase controller = (ApiControllerBase) constructor.newInstance(args, callbackId, callback);
            controllers.add(controller);
            return controller;
        } catch (Exception e) {
            AppBrandLogger.e(TAG, "create ", apiName, " ", e);
            return null;
        }
    }

    public void unregister(ApiControllerBase controller) {
        controllers.remove(controller);
    }

    public Collection<ApiControllerBase> getControllers() {
        // A view, not a copy: it shows later adds and removals, and calls that would change it
        // throw.
        return Collections.unmodifiableList(controllers);
    }
}
