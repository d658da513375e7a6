package app.host.core;

import app.host.core.log.EventLogger;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

/**
 * Reports each host network call: its method and url, the status (or the error) and how long it
 * took, in milliseconds.
 */
public final class NetworkReporter {

    private NetworkReporter() {
    }

    public static void report(NetworkRequest request, HttpResponse2 response, long durationMs) {
        EventLogger.report("mp_host_network", request.method, request.url, response.getStatusCode(),
                response.message, response.getError(), durationMs);
    }
}
