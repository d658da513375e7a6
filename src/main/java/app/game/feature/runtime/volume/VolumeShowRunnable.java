/*
 * Runnable for the end of the overlay's fade-in: run passes the view to
 * VolumeUiManager.onAnimationEnd with true, the showing case.
 */
package app.game.feature.runtime.volume;

import android.view.View;

/**
 * Ends the overlay's fade-in.
 */
public final class VolumeShowRunnable implements Runnable {
    private final VolumeUiManager manager;
    private final View view;

    public VolumeShowRunnable(VolumeUiManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        VolumeUiManager.onAnimationEnd(manager, true, view);
    }
}
