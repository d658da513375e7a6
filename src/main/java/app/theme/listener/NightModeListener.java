package app.theme.listener;

/**
 * Listener for night mode changes.
 *
 */
public interface NightModeListener {

    /**
     * Notifies change in night mode
     *
     * @param nightMode true if night mode is now on
     */
    void onNightModeChanged(boolean nightMode);
}
