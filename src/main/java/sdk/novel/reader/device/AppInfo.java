package sdk.novel.reader.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * The app and device facts the novel ad requests carry: the app's version, the device's MAC,
 * subscriber id and client id.
 */
public final class AppInfo {
    private static volatile AppInfo instance;

    public final Context appContext;
    public final String appVersion;

    private AppInfo(Context context) {
        appContext = context;
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion = version;
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo(NovelRuntime.getAppContext());
                }
            }
        }
        return instance;
    }

    /** The wifi MAC the system reports (Android hides the real one from apps). */
    public String getMac() {
        WifiManager wifi = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }

    /** The subscriber id, or "" where the system refuses it (apps without the privileged phone permission). */
    public String getImsi() {
        try {
            TelephonyManager phone = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = phone == null ? null : phone.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The client id: the device's Android id. */
    public String getCuid() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
