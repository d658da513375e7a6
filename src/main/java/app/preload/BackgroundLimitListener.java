/*
 * Notifies the foreground manager's listeners that the app has stayed in the background past its
 * limit, run as a bridge action that checks the manager's state first.
 */
package app.preload;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.Action;

public class BackgroundLimitListener implements Action {

    public final ForegroundManager manager;

    public BackgroundLimitListener(ForegroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute3() {
        // Locking the manager makes the background check, the notified check and the listener loop
        // atomic with respect to other code that locks the manager.
        synchronized (this.manager) {
            // Notifies the listeners once while the app is still in the background.
            if (this.manager.isBackground() && !ForegroundManager.hasNotifiedOverLimit(this.manager)) {
                AppBrandLogger.i("ForegroundManager", "notifyOnBackgroundOverLimitTime");
                for (ForegroundManager.ForegroundListener listener : ForegroundManager.getListeners(this.manager)) {
                    listener.onBackgroundOverLimitTime();
                }
            }
        }
    }
}
