package app.device;

import android.os.Build;

/**
 * Facts about the device's system.
 */
public class SystemInfo {

    /**
     * Huawei and Honor devices, whose Android 10 (HarmonyOS, EMUI) already accepts several
     * runtime permissions in one request.
     */
    public static boolean isSpecialDevice() {
        String maker = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(maker) || "HONOR".equalsIgnoreCase(maker);
    }
}
