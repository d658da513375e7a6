package app.host.proxy.permission;

import android.content.Context;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;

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
}
