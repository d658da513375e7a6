/*
 * Request configuration with RequestBuilder's ordered parameter map; build hands the configuration
 * to a new HttpCall.
 */
package net.rentarex.builder;

import app.network2.HttpClientBase;

public class ParamsBuilder extends RequestBuilder<ParamsBuilder> {

    public ParamsBuilder(HttpClientBase context) {
        super(context);
    }

    public HttpCall build() {
        return new HttpCall(this);
    }
}
