/*
 * Sends network requests through the host facade from a single lazily built shared instance. fetch
 * builds a GET request for a URL, and send routes any request to a facade call chosen by its
 * method.
 */
package app.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.host.bridge.MiniAppHostFacade;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

public class HttpRequestDispatcher {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once.
     */
    public static class InstanceHolder {
        public static final HttpRequestDispatcher INSTANCE = new HttpRequestDispatcher();
    }

    public HttpRequestDispatcher() {

    }

    public static HttpRequestDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public @NonNull
    HttpResponse2 fetch(String url) {
        NetworkRequest request = new NetworkRequest(url, "GET", true);
        return send(request);
    }

    public @NonNull
    HttpResponse2 send(@NonNull NetworkRequest request) {
        // Method names are matched exactly by TextUtils.equals, so "get" is not treated as "GET"
        // and goes down the non-GET branch.
        return TextUtils.equals(request.getMethod(), "GET")
                ? MiniAppHostFacade.getInstance().put(request)
                : MiniAppHostFacade.getInstance().head(request);
    }

}
