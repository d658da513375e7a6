/*
 * Forwards each HttpClient2 call to a lazily held client, which createValue builds as an
 * OkHttpRequestClient. Every forwarding method first calls ensureLoaded(); when it is true the
 * call goes to value cast to HttpClient2, otherwise getClientConfig returns a new
 * DefaultClientConfig, intercept returns the request unchanged and the rest return null.
 * newStreamCache returns null without forwarding.
 */
package app.net.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.bridge.DefaultClientConfig;
import app.bridge.MarkerInterface;
import app.bridge.OkHttpRequestClient;
import app.miniapp.host.LazyValue;

public class ProxyHttpClient extends LazyValue implements HttpClient2 {
    @Override
    public Object createValue() {
        return new OkHttpRequestClient();
    }

    @Override
    public HttpResponse2 fetch(NetworkRequest request) throws IOException {
        if(ensureLoaded()){
            // IOException from the backing client propagates to the caller unchanged.
            return ((HttpClient2) value).fetch(request);
        }
        return null;
    }

    @Override
    public MarkerInterface getClientConfig() {
        if (ensureLoaded()) {
            return ((HttpClient2) value).getClientConfig();
        }
        return new DefaultClientConfig();

    }

    @Override
    public HttpResponse2 post(NetworkRequest request) throws IOException {
        if(ensureLoaded()){
          
            return ((HttpClient2) value).post(request);
        }

        return null;
    }

    @Override
    public HttpResponse2 put(NetworkRequest request) throws IOException {
        if(ensureLoaded()){

            return ((HttpClient2) value).put(request);

        }
        return null;
    }

    @NonNull
    @Override
    public NetworkRequest intercept(NetworkRequest request) {
        // Passing the request through when not loaded keeps the @NonNull result as long as the
        // argument is non-null.
        return  ensureLoaded() ? ((HttpClient2) this.value).intercept(request) : request;
    }

    @Override
    public FileResponse download(GetRequest request, Callback2 callback) {
        // download declares no checked exception, unlike the other request methods.
        if(ensureLoaded()){
            return  ((HttpClient2) value).download(request,callback);
        }

        return null;
    }

    @Override
    public StreamCache newStreamCache(StreamCache.StreamCacheMarker streamCacheMarker) {
        return null;
    }

    @Override
    public HttpResponse2 delete(NetworkRequest request) throws IOException {
        if(ensureLoaded()){
            return ((HttpClient2) value).delete(request);
        }
        return null;
    }

    @Override
    public HttpResponse2 head(NetworkRequest request) throws IOException {
        if(ensureLoaded()){
            return ((HttpClient2) value).head(request);
        }
         return null;
    }
}
