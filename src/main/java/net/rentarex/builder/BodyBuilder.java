/*
 * Request configuration that adds a public OkHttp RequestBody field to RequestConfig, typed by its
 * own subclass so calls chain.
 */
package net.rentarex.builder;

import app.network2.HttpClientBase;

import okhttp3.RequestBody;

public abstract class BodyBuilder<T extends BodyBuilder> extends RequestConfig<T> {
    public RequestBody body;

    public BodyBuilder(HttpClientBase context) {
        super(context);
    }
}
