package net.rentarex.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A form POST: the params go into the body, URL-encoded, in the order they were added.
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

    /**
     * A null value is sent as an empty field.
     */
    @Override
    public RequestBody buildBody() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return form.build();
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }
}
