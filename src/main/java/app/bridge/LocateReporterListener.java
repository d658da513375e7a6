/*
 * Adapts LocationManager location events for a LocateReporter: failures are only written to the
 * debug log under the "LocateReporter" tag, and each received location is handed to
 * LocateReporter.reportLocation with the owning reporter.
 */
package app.bridge;

import com.tt.miniapp.maplocate.TMALocation;
import com.tt.miniapphost.AppBrandLogger;

public class LocateReporterListener implements LocationManager.LocateListener {
    public final LocateReporter owner;

    public LocateReporterListener(LocateReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onLocateFailed(String failMsg) {
        AppBrandLogger.d("LocateReporter", "location report failed:" + failMsg);
    }

    @Override
    public void onLocationReceived(TMALocation location) {
        LocateReporter.reportLocation(owner, location);
    }
}
