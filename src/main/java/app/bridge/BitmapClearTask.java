/*
 * Drops the host activity's stored snapshot by setting it to null. It does this while holding the
 * host's own lock, so it cannot interleave with other code that synchronizes on that lock.
 */
package app.bridge;

import app.game.bridge.AppBrandActivityHost;

public class BitmapClearTask implements Action {
    public final AppBrandActivityHost ownerOuter;

    public BitmapClearTask(AppBrandActivityHost miniGameActivity) {
        this.ownerOuter = miniGameActivity;
    }

    @Override
    public void execute3() {
        AppBrandActivityHost miniGameActivity = this.ownerOuter;
        synchronized (AppBrandActivityHost.getLock(miniGameActivity)) {
            AppBrandActivityHost.setSnapshot(miniGameActivity, null);
        }
    }
}
