/*
 * Each get call sends the stored request through the shared dispatcher again and returns the
 * response body as a string.
 */
package app.bridge;

import app.net.http.NetworkRequest;
import app.preload.HttpRequestDispatcher;

public class ObjectSupplier implements Provider {
    public final NetworkRequest source;

    @Override
    public Object get() {
        return HttpRequestDispatcher.getInstance().send(source).getBodyString();
    }

    public ObjectSupplier(RequestScope scope, NetworkRequest request) {
        this.source = request;
    }
}
