package app.host.proxy.permission;

import android.content.Context;

import java.util.List;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;
import app.bridge.PermissionService;
import app.host.base.ApiControllerBase;

/**
 * The running program's API permissions the user has answered, kept per program in the
 * "appbrand_permission" preferences.
 */
public final class ApiPermission {

    private ApiPermission() {
    }

    /**
     * True when the user allowed the running program to read the phone number.
     */
    public static boolean isPhoneNumberAllowed() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (context == null || appInfo == null) {
            return false;
        }
        return context.getSharedPreferences("appbrand_permission", Context.MODE_PRIVATE)
                .getBoolean(appInfo.appId + "_phone_number", false);
    }

    /**
     * True when the running program asked that leaving it be confirmed first.
     */
    public static boolean isConfirmExitEnabled() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        if (context == null || appInfo == null) {
            return false;
        }
        return context.getSharedPreferences("appbrand_permission", Context.MODE_PRIVATE)
                .getBoolean(appInfo.appId + "_confirm_exit", false);
    }

    /**
     * What the host granted the running program: API names, and markers such as "__HiddenFixedMG"
     * (the game's more-games entrance stays hidden).
     */
    public static List<String> getPermissions() {
        return AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class).getGrantedApis();
    }

    /**
     * True when the host has not granted the running program the API: the call is then answered
     * "auth deny" and goes no further.
     */
    public static boolean check(String apiName, ApiControllerBase api) {
        PermissionService service = AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class);
        if (service.hasPermission(apiName)) {
            return false;
        }
        api.callbackFail("platform auth deny");
        return true;
    }

    /**
     * True when the host granted the running program the host event (its name without the
     * "host_event_" prefix).
     */
    public static boolean isAllowed(String eventName) {
        PermissionService service = AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class);
        return service.hasPermission(eventName);
    }
}
