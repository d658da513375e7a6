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

    /**
     * The mini-program platform server: the setting "miniapp.server.url" (a system property), by
     * default a server on this machine.
     */
    public String getBaseUrl() {
        return System.getProperty("miniapp.server.url", "http://127.0.0.1:8099/");
    }

    public String getUserGroupUrl() {
        return getBaseUrl() + "user_group";
    }

    public String getCheckOrderUrl() {
        return getBaseUrl() + "check_order";
    }
}
