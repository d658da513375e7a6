package app.bridge;

import android.graphics.Bitmap;

/**
 * Drops the activity's snapshot bitmap while holding the activity's lock, so it cannot interleave
 * with code using the same lock.
 */
public class BitmapClearTask implements Action {
    public final MiniGameActivity ownerOuter;

    public BitmapClearTask(MiniGameActivity miniGameActivity) {
        this.ownerOuter = miniGameActivity;
    }

    @Override
    public void execute3() {
        MiniGameActivity miniGameActivity = this.ownerOuter;
        synchronized (MiniGameActivity.getLock(miniGameActivity)) {
            MiniGameActivity.setSnapshot((MiniGameActivity) miniGameActivity, (Bitmap) null);
        }
    }
}
