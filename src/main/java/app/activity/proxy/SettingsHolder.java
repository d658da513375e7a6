package app.activity.proxy;

/**
 * The mini-program runtime's server settings, one per process.
 */
public class SettingsHolder {

    private static final SettingsHolder INSTANCE = new SettingsHolder();

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public static SettingsHolder getSettings() {
        return INSTANCE;
    }
}
