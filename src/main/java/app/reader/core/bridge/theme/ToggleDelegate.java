/*
 * Adapts the theme system's NightModeListener to the local ToggleListener by passing each
 * night-mode change straight through.
 */
package app.reader.core.bridge.theme;

import app.theme.listener.NightModeListener;

public final class ToggleDelegate implements NightModeListener {

    /**
     * Must be non-null, because onNightModeChanged calls it without a check.
     */
    public final ToggleListener delegate;

    public ToggleDelegate(ToggleListener simpleNightModeListener) {
        delegate = simpleNightModeListener;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        delegate.onNightModeChanged(isNightMode);
    }
}
