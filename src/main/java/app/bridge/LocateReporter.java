package app.bridge;

import com.tt.miniapp.maplocate.TMALocation;
import com.tt.miniapphost.AppBrandLogger;

/**
 * Keeps the last location the locating service reported (LocateReporterListener hands each fix
 * on).
 */
public class LocateReporter {

    public volatile TMALocation lastLocation;

    public static void reportLocation(LocateReporter reporter, TMALocation location) {
        reporter.lastLocation = location;
        AppBrandLogger.d("LocateReporter", "location reported");
    }
}
