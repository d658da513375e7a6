/*
 * Request settings from RequestConfig plus the Apache request being sent, tied to an
 * HttpClientBase session.
 */
package app.http;

import app.network2.HttpClientBase;

import org.apache.http.HttpRequest;

import net.rentarex.builder.RequestConfig;

public final class RequestState extends RequestConfig<RequestState> {
    public HttpRequest request;
    public RequestState(HttpClientBase session) {
        super(session);
    }
}
