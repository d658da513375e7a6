package app.preload;

import java.util.ArrayList;
import java.util.List;

import app.foreground.ForegroundTracker;

/**
 * Whether the app is in the background (ForegroundTracker's state), the listeners told when it
 * has stayed there over the limit time (BackgroundLimitListener), and whether they were told.
 */
public class ForegroundManager {
    private final List<ForegroundListener> listeners = new ArrayList<>();
    private boolean notifiedOverLimit;

    public interface ForegroundListener {
        void onBackgroundOverLimitTime();
    }

    public boolean isBackground() {
        return !ForegroundTracker.getInstance().isForeground();
    }

    public static boolean hasNotifiedOverLimit(ForegroundManager manager) {
        return manager.notifiedOverLimit;
    }

    public static List<ForegroundListener> getListeners(ForegroundManager manager) {
        return manager.listeners;
    }
}
