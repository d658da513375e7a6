/*
 * Runnable for the end of the overlay's fade-out: run passes the view to
 * VolumeUiManager.onAnimationEnd with false, the hiding case.
 */
package app.game.feature.runtime.volume;

import android.view.View;

/**
 * Ends the overlay's fade-out: the overlay is hidden.
 */
public final class VolumeHideRunnable implements Runnable {
    private final VolumeUiManager manager;
    private final View view;

    public VolumeHideRunnable(VolumeUiManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        VolumeUiManager.onAnimationEnd(manager, false, view);
    }
}
