package app.bridge;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts a download over the runtime's shared client; the tag names the request so that it can be
 * told apart (and cancelled) later.
 */
public final class HttpClientHelper {

    private HttpClientHelper() {
    }

    public static Response download(String url, String tag) throws IOException {
        Request request = new Request.Builder().url(url).tag(tag).build();
        return HttpClientHolder.httpClient.newCall(request).execute();
    }
}
