package app.network.http;

import org.json.JSONObject;

/**
 * A failed request to send again: its url and params, and how often it was retried. It is retried
 * after 5, 10 and 30 seconds, then given up.
 */
public class RetryTask {
    public static final int[] RETRY_DELAYS_MS = {5000, 10000, 30000};
    public final String url;
    public final JSONObject params;
    public int retryCount;

    public RetryTask(String url, JSONObject params) {
        this.url = url;
        this.params = params;
    }

    /** The wait before the next retry; 0 once every retry was made. */
    public int getRetryDelay() {
        return retryCount < RETRY_DELAYS_MS.length ? RETRY_DELAYS_MS[retryCount] : 0;
    }

    public void increaseRetryCount() {
        retryCount++;
    }

    @Override
    public String toString() {
        return "RetryTask(" + url + ", retry " + retryCount + ")";
    }
}
