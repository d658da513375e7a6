package app.bridge;

/**
 * Told when the runtime's settings are ready (SettingsManager).
 */
public interface SettingsListener {
    void onSettingsReady();
}
