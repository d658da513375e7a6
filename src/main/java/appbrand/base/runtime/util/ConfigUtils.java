package appbrand.base.runtime.util;

import com.tt.miniapphost.AppbrandContext;

/**
 * Whether the runtime adds the program's id and version to its service requests: only in debug.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static boolean isEnabled() {
        return AppbrandContext.getInst().isDebug();
    }
}
