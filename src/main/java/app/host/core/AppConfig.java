/*
 * Holds process-wide app settings in static fields and fills them lazily. The getters first check
 * their cached field and query the host init parameters or the device info provider only while
 * that field is empty. If the source is missing, they return whatever is cached and try again on
 * the next call.
 */
package app.host.core;

import android.content.Context;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import app.base.bridge.DeviceInfoProvider;
import app.host.service.session.SessionPrefixProvider;

public class AppConfig {

    public static String appVersion;

    public static int initState;

    public static String channel;

    public static String sessionId;

    public static String deviceId;

    public static String shortVersion;

    /**
     * Joins the session prefix with the current time in milliseconds, so each call sets a new id.
     */
    public static void refreshSessionId() {
        sessionId = SessionPrefixProvider.getSessionPrefix() + System.currentTimeMillis();
    }

    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            // Init params can be null before the host is set up; appVersion then stays empty and
            // is looked up again later.
            if (AppbrandContext.getInst().getInitParams() != null) {
                appVersion = AppbrandContext.getInst().getInitParams().getVersionName();
            }
        }
        return appVersion;
    }


    public static String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            if (AppbrandContext.getInst().getInitParams() != null) {
                channel = AppbrandContext.getInst().getInitParams().getChannel();
            }
        }
        return channel;
    }

    public static String getDeviceId(Context context) {
        // A null context skips the lookup and returns the cached id, which may still be null.
        if (context == null) {
            return deviceId;
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        DeviceInfoProvider deviceInfoProvider = DeviceInfoProvider.getInstance();
        if (deviceInfoProvider != null) {
            deviceId = deviceInfoProvider.getDeviceId(context);
        }
        return deviceId;
    }

    public static String getShortVersion() {
        String appVersion = getAppVersion();
        // Computed once: after shortVersion is set, a later change to appVersion does not update
        // it.
        if (TextUtils.isEmpty(shortVersion) && !TextUtils.isEmpty(appVersion)) {
            // keep only the leading major.minor.patch part
            shortVersion = appVersion.replaceAll("(\\d+)\\.(\\d+)\\.(\\d+).*", "$1.$2.$3");
        }
        return shortVersion;
    }
}
