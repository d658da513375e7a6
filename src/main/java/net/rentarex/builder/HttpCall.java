package net.rentarex.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET whose params go into the URL's query, in the order they were added, after any query the
 * URL already has.
 */
public class HttpCall extends RequestTask<ParamsBuilder> {
    public LinkedHashMap<String, String> params;

    public HttpCall(ParamsBuilder builder) {
        super(builder);
    }

    @Override
    public void bindParams(ParamsBuilder config) {
        this.params = config.params;
    }

    @Override
    public RequestBody buildBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody body) {
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder withParams = url.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                withParams.addQueryParameter(param.getKey(), param.getValue());
            }
            requestBuilder.url(withParams.build());
        }
        return requestBuilder.get().build();
    }
}
