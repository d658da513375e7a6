package app.theme.skin;

import app.theme.listener.NightModeListener;

/**
 * Allows to manipulate night mode in App.
 *
 */
public interface NightModeHost {

    /**
     * Checks if night mode is turned on.
     *
     * @return true if night mode is turned on, false otherwise.
     */
    boolean isNightMode();

    /**
     * Sets night mode.
     *
     * @param nightMode true if night mode should be on, false otherwise.
     * @param notify true if registered listeners should be told about the change.
     */
    void setNightMode(boolean nightMode, boolean notify);

    /**
     * Register night mode changes listener.
     * @param key key to identify listener; its hash code is used.
     * @param l night mode changes listener.
     */
    void register(Object key, NightModeListener l);

    /**
     * Removes night mode changes listener.
     * @param key key the listener was registered with.
     */
    void unregister(Object key);
}
