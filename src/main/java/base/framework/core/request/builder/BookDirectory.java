/*
 * Holds PendingRequest, a RequestConfig on the given HTTP client that adds no settings of its own.
 */
package base.framework.core.request.builder;

import app.network2.HttpClientBase;
import net.rentarex.builder.RequestConfig;

public class BookDirectory {

    /**
     * Settings of a streamed download request.
     */
    public static class PendingRequest extends RequestConfig<PendingRequest> {
        public PendingRequest(HttpClientBase httpClient) {
            super(httpClient);
        }
    }
}
