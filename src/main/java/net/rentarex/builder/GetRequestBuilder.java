/*
 * Task that issues a GET. It binds no parameters and returns no body, so buildRequest ignores its
 * argument and finishes the shared requestBuilder with get().
 */
package net.rentarex.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequestBuilder extends RequestTask {
    public GetRequestBuilder(GetBuilder builder) {
        super(builder);
    }


    @Override
    public void bindParams(RequestConfig builder) {
        GetBuilder typedBuilder = (GetBuilder) builder;
    }

    @Override
    public RequestBody buildBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody body) {

        // requestBuilder already holds the url, tag and headers set by the RequestTask
        // constructor, which calls this method last.
        return requestBuilder.get().build();
    }
}
