/*
 * Contract for an HTTP client: fetch, post, put, delete and head each return an HttpResponse2 or
 * throw IOException, download returns a FileResponse and reports progress and outcome through
 * Callback2, and intercept maps a request to the one to send.
 */
package app.net.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;

import app.bridge.MarkerInterface;

public interface HttpClient2 {



    interface Callback2{
         void onProgress(int progress,long total,long length);

         void onFailure(String tag, Throwable e);

         void onResponse(Response response);
    }





    HttpResponse2 fetch(NetworkRequest request) throws IOException;


    MarkerInterface getClientConfig();

    HttpResponse2 post(NetworkRequest request) throws IOException;

    HttpResponse2 put(NetworkRequest request) throws IOException;

    /**
     * Implementations must return a request, never null.
     */
    @NonNull
    NetworkRequest intercept(NetworkRequest request);

    FileResponse download(GetRequest request, Callback2 callback);

    StreamCache newStreamCache(StreamCache.StreamCacheMarker streamCacheMarker);


    HttpResponse2 delete(NetworkRequest request) throws IOException;

    HttpResponse2 head(NetworkRequest request) throws IOException;




}
