// Stand-in for the mini-program engine's locating service (the engine is not rebuilt): only the
// listener type its callers implement. It locates nothing.
package app.bridge;

import com.tt.miniapp.maplocate.TMALocation;

public final class LocationManager {

    private LocationManager() {
    }

    /** Told the outcome of one locating request. */
    public interface LocateListener {
        void onLocateFailed(String failMsg);

        void onLocationReceived(TMALocation location);
    }
}
