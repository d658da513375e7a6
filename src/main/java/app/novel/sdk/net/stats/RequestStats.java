package app.novel.sdk.net.stats;

/**
 * What one request did: its URL, priority and retries, when it ran, how it ended and on which
 * network.
 */
public class RequestStats {
    public String url;
    public int priority;
    public int retryCount;
    public long startTime;
    public long endTime;
    public int statusCode;
    public Exception error;
    public String networkType;
}
