package app.novel.sdk.net.stats;

/**
 * Figures of one request, kept when its config enables stats.
 */
public class RequestStats {
    public String url;
    public int priority;
    public int retryCount;
    public long startTime;
    public long endTime;
    public int responseCode;
    public String networkType;
    public Exception error;
}
