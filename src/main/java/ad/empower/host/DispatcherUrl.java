package ad.empower.host;

public class DispatcherUrl {
    /**
     * Fixed base address; every call returns the same string.
     */
    public static String getUrl() {
        return "https://dispatcher-pangrowth.oceanengine.com";
    }
}
