/*
 * Request configuration for GET calls; build wraps it in a GetRequestBuilder, which assembles the
 * OkHttp request in its constructor.
 */
package net.rentarex.builder;

import app.network2.HttpClientBase;

public class GetBuilder extends RequestConfig<GetBuilder> {

    public GetBuilder(HttpClientBase context) {
        super(context);
    }

    public GetRequestBuilder build() {
        return new GetRequestBuilder(this);
    }
}
