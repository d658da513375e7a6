package app.download;

import java.io.IOException;

import app.bridge.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Download requests of the package fetcher, over the runtime's shared client.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Requests url from the given byte offset on (a Range request when offset is above 0); the tag
     * names the request so that it can be told apart later.
     */
    public static Response fetch(String tag, long offset, String url) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        return HttpClientHolder.httpClient.newCall(builder.build()).execute();
    }
}
