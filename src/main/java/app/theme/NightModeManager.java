/*
 * Keeps the night mode flag in SkinPrefs under PREFS_NIGHT_MODE and notifies listeners registered
 * by key hash code. isNightMode reads the stored flag. setNightMode writes it and compares against
 * currentMode to decide whether listeners hear about it. currentMode starts at -1, so the first
 * notifying call always reaches listeners. The listener map is created lazily on the first
 * register.
 */
package app.theme;

import android.util.SparseArray;

import app.theme.listener.NightModeListener;
import app.theme.prefs.SkinPrefs;
import app.theme.skin.NightModeHost;

public class NightModeManager implements NightModeHost{

    /**
     * Keyed by key.hashCode(), so two keys with equal hash codes replace each other.
     */
    public SparseArray<NightModeListener> listeners;

    // -1 until the mode is first set, then 1 for night and 0 for day
    public int currentMode = -1;

    @Override
    public boolean isNightMode() {
        return SkinPrefs.getInstance().getBoolean("PREFS_NIGHT_MODE", false);
    }

    @Override
    public void setNightMode(boolean nightMode, boolean changingTheme) {
        SkinPrefs.getInstance().putBoolean("PREFS_NIGHT_MODE", nightMode);
        if (changingTheme) {
            // listeners are notified on the first call and whenever the mode actually changes
            boolean toggled = currentMode !=  -1
                    && (currentMode == 0 && !nightMode || currentMode == 1 && nightMode)
                    ? false : true;
            if (toggled && listeners != null) {
                int len = listeners.size();
                for (int i = 0; i < len; i++) {
                    // Iterates by index and looks each listener up by key; null entries are
                    // skipped.
                    int key = listeners.keyAt(i);
                    NightModeListener listener = listeners.get(key);
                    if (listener != null) {
                       listener.onNightModeChanged(nightMode);
                    }
                }
            }
        }
        // Updated even when changingTheme is false. From mode 0, setNightMode(true, false) then
        // setNightMode(true, true) notifies no one.
        currentMode = nightMode ? 1 : 0;
    }

    @Override
    public void register(Object key, NightModeListener l) {
        if (listeners == null) {
            listeners = new SparseArray<NightModeListener>();
        }
        // Registering again with the same key replaces the earlier listener.
        listeners.put(key.hashCode(), l);
    }

    @Override
    public void unregister(Object key) {
        if (listeners == null) {
            return;
        }
        listeners.remove(key.hashCode());
    }
}
