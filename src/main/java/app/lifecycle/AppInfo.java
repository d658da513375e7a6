package app.lifecycle;

import app.device.SpHelper;
import app.sdk.init.InitConfig;

/**
 * App-wide facts: when the SDK first started on this device, and the WeChat app id and key that
 * the app server hands out.
 */
public class AppInfo {
    public static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;
    public static String wxAppId;
    public static String wxAppKey;

    /**
     * Records the first start; later starts keep the first time.
     */
    public static void init(InitConfig config) {
        SpHelper sp = SpHelper.getSp("sp_name_sdk");
        if (sp.getLong("sp_key_first_init_time") <= 0) {
            sp.putLong("sp_key_first_init_time", System.currentTimeMillis());
        }
    }

    public static long getFirstInitTime() {
        return SpHelper.getSp("sp_name_sdk").getLong("sp_key_first_init_time");
    }

    public static boolean isWithinFirstDay() {
        long first = getFirstInitTime();
        return first > 0 && System.currentTimeMillis() - first < ONE_DAY_MS;
    }
}
