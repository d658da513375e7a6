package ad.empower.host;

public class DispatcherUrl {
    /**
     * The dispatcher server's base address; the setting "dispatcher.server.url" (a system property)
     * points it at another server, by default the stand-in on this machine.
     */
    public static final String DEFAULT_URL = "http://127.0.0.1:8098";

    /**
     * The setting's address, else the default one.
     */
    public static String getUrl() {
        return System.getProperty("dispatcher.server.url", DEFAULT_URL);
    }
}
