/*
 * Fetches a URL with a blocking OkHttp call and exposes the response body as an okio stream. get
 * stores the Response and its body in fields, so isOpen, size and close all report on or release
 * the latest fetch. Callers read the source, then call close. Errors during the call are logged
 * and turn into a null result.
 */
package app.bridge;

import android.util.Log;

import com.tt.miniapphost.AppBrandLogger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public class HttpStreamFetcher implements PageStore {
    public ResponseBody body;
    public Response response;

    @Override
    public BufferedSource get(String url) {
        // Cleared first so that a failed call leaves isOpen false rather than reporting an older
        // response.
        response = null;
        Request request;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            request = requestBuilder.url(url).build();
            response = HttpClientHolder.httpClient.newCall(request).execute();
        } catch (Exception exception) {
            AppBrandLogger.e("DefaultStreamFetcher", Log.getStackTraceString(exception));
        }
        if (response != null) {
            this.body = this.response.body();
            ResponseBody responseBody = this.body;
            if (responseBody == null)
                return null;
            return responseBody.source();
        }
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean isOpen() {
        Response response = this.response;
        return (response != null && response.isSuccessful());
    }

    @Override
    public long size() {
        ResponseBody responseBody = this.body;
        if (responseBody != null) {
            // OkHttp reports -1 when the length is unknown; 0 is returned only when no body is
            // held.
            return responseBody.contentLength();
        }
        return 0L;
    }


    @Override
    public void close() {
        Response response = this.response;
        if (response != null) {
            try {
                response.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
