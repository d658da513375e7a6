package net.rentarex.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The request of a ParamsBuilder: its parameters are posted as a form.
 */
public class HttpCall extends RequestTask<ParamsBuilder> {
    public LinkedHashMap<String, String> params;
    public boolean secure;

    public HttpCall(ParamsBuilder builder) {
        super(builder);
    }

    @Override
    public void bindParams(ParamsBuilder config) {
        params = config.params;
        secure = config.secure;
    }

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
