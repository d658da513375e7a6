package base.framework.core.request.builder;

import app.network2.HttpClientBase;
import net.rentarex.builder.RequestConfig;

/**
 * Holds the config of a streamed download request.
 */
public final class BookDirectory {
    private BookDirectory() {
    }

    public static class PendingRequest extends RequestConfig<PendingRequest> {
        public PendingRequest(HttpClientBase httpClient) {
            super(httpClient);
        }
    }
}
