/*
 * Presents Apache HttpParams over the OkHttp session and the client's RequestState. Reads of
 * proxy, timeouts and redirects come from the session's OkHttpClient, while writes go into
 * client.requestState. A value written here therefore does not show up in a later read, except for
 * the user agent and the proxy. Names outside the handled set throw IllegalArgumentException, and
 * copy and removeParameter are unsupported.
 */
package app.http;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.AbstractHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

/**
 * HTTP parameters.
 * See {@link CoreProtocolPNames}, {@link CoreConnectionPNames},
 * and {@link ClientPNames} for parameter names.
 *
 */
@SuppressWarnings("deprecation")
public class ProxyHttpParams extends AbstractHttpParams {

    /**
     * Back-reference used to reach both the session and the shared requestState.
     */
    public final HttpClientImpl client;
    /**
     * Holds the last agent set through setParameter; returned as it is by getParameter.
     */
    public String userAgent;
    /**
     * Set only by a non-null DEFAULT_PROXY write; while null, reads fall back to the OkHttpClient
     * proxy.
     */
    public Proxy proxy;

    public ProxyHttpParams(HttpClientImpl client) {
        super();
        this.client = client;
    }

    @Override
    public Object getParameter(String name) {
        if (name.equals(ConnRoutePNames.DEFAULT_PROXY)) {
            Proxy proxy = this.proxy != null
                    ? this.proxy
                    : HttpClientImpl.getSession(client).okHttpClient.proxy();
            // A missing or DIRECT proxy reads as null; otherwise its socket address becomes an
            // HttpHost with the same host name and port.
            if (proxy == null || proxy.type() == Proxy.Type.DIRECT) return null;
            InetSocketAddress address = (InetSocketAddress) proxy.address();
            return new HttpHost(address.getHostName(), address.getPort());
        } else if (name.equals(CoreConnectionPNames.CONNECTION_TIMEOUT)) {
            // The int millisecond value is returned boxed as an Integer.
            return HttpClientImpl.getSession(client).okHttpClient.connectTimeoutMillis();
        } else if (name.equals(CoreConnectionPNames.SO_TIMEOUT)) {
            return HttpClientImpl.getSession(client).okHttpClient.readTimeoutMillis();
        } else if (name.equals(ClientPNames.HANDLE_REDIRECTS)) {
            return HttpClientImpl.getSession(client).okHttpClient.followRedirects();
        } else if (name.equals(CoreProtocolPNames.USER_AGENT)) {
            return userAgent;
        } else if (name.equals("http.connection-manager.factory-object")) {
            return null;
        } else if (name.equals(ClientPNames.CONNECTION_MANAGER_FACTORY_CLASS_NAME)) {
            return null;
        }
        // Every other name is rejected here.
        throw new IllegalArgumentException(name);
    }

    @Override
    public HttpParams setParameter(String name, Object value) {
        // An HttpHost for port 8080 becomes an HTTP proxy at that host and port 8080. A null host
        // is ignored, so an earlier proxy stays in place.
        if (name.equals(ConnRoutePNames.DEFAULT_PROXY)) {
            HttpHost v = (HttpHost) value;
            if (v != null) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(v.getHostName(), v.getPort()));
                client.requestState.proxy = proxy;
            }
            return this;
        } else if (name.equals(CoreConnectionPNames.CONNECTION_TIMEOUT)) {
            // The value must be an Integer; other types throw ClassCastException.
            client.requestState.connectTimeout = (Integer) value;
            return this;
        } else if (name.equals(CoreConnectionPNames.SO_TIMEOUT)) {
            // The socket timeout drives both the read and the write timeout of the request.
            client.requestState.readTimeout = (Integer) value;
            client.requestState.writeTimeout = (Integer) value;
            return this;
        } else if (name.equals(ClientPNames.HANDLE_REDIRECTS)) {
            // One flag controls both plain and SSL redirect following.
            client.requestState.followRedirects = (Boolean) value;
            client.requestState.followSslRedirects = (Boolean) value;
            return this;
        } else if (name.equals(CoreProtocolPNames.USER_AGENT)) {
            // Written to both the request state and the local copy, so later reads return it.
            client.requestState.setUserAgent((String) value);
            userAgent = (String) value;
            return this;
        }
        throw new IllegalArgumentException(name);
    }

    @Override
    public HttpParams copy() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeParameter(String name) {
        throw new UnsupportedOperationException();
    }
}
