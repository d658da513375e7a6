/*
 * Receives the outcome of one asynchronous GET from HttpFetcher: either a failure or a response.
 */
package ad.empower.host;

import java.io.IOException;

import okhttp3.Response;

public interface HttpCallback {
    void onFailure(IOException e);
    void onResponse(Response response);
}
