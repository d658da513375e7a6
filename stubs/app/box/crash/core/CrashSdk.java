/*
 * Stand-in for the crash collection SDK (not served). install keeps the flags and parameters it was
 * given; no crash is sent anywhere.
 */
package app.box.crash.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CrashSdk {

    public static int flags;
    public static boolean installed;
    public static final Map<String, String> params = new HashMap<>();

    private CrashSdk() {
    }

    public static void setFlags(int value) {
        flags = value;
    }

    public static void install(Context context, String cuid, String processName, int installFlags,
            Class<?> remoteService, Map<String, String> extra, Object callback) {
        flags = installFlags;
        if (extra != null) {
            params.putAll(extra);
        }
        installed = true;
    }
}
