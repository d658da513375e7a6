/*
 * Fetches a path through FileUtils.fetch using the stored offset and url, and hands back the body
 * of a successful response as a BufferedSource. get fills the response, statusCode and body
 * fields, which isOpen, size and close then read, so those report a closed, empty store until get
 * has run.
 */
package app.download;

import com.bytedance.miniapp.HttpStatusException;
import com.tt.miniapphost.AppBrandLogger;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import app.bridge.PageStore;

public class DownloadFetcher implements PageStore {
    public long offset;
    public String url;
    public Response response;
    public int statusCode;
    public ResponseBody body;

    public DownloadFetcher(long offset, String url) {
        this.offset = offset;
        this.url = url;
    }

    @Override
    public BufferedSource get(String path) {
        try {
            // Each call replaces response, statusCode and body from the new fetch.
            response = FileUtils.fetch(path, offset, url);
            if (response != null) {
                statusCode = response.code();
                if(response.isSuccessful()) {
                    body = response.body();
                }else{
                    body = null;
                }
            } else {
                body = null;
            }

            if (body != null) {
                return body.source();
            } else {
                // A null response becomes code -2; an unsuccessful one carries its own code, so a
                // 404 response throws HttpStatusException(404).
                throw new HttpStatusException(response != null ? response.code() : -2);
            }
        } catch (Throwable thrown) {
            // Rethrows checked and unchecked throwables unchanged, since get declares none.
            throw sneakyThrow(thrown);
        }
    }


    @Override
    public void clear() {
    }

    @Override
    public boolean isOpen() {
        return response != null && response.isSuccessful();
    }

    @Override
    public long size() {
        // 0 before get or after a failed fetch; OkHttp's contentLength itself is -1 when the
        // length is unknown.
        return body != null ? body.contentLength() : 0;
    }

    @Override
    public void close() {
        if(response != null){
            try {
                response.close();
            }catch (Exception e){
                AppBrandLogger.e("DownloadFetcher", e);
            }
        }
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
