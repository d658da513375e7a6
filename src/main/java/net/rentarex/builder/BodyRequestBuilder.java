package net.rentarex.builder;

import okhttp3.RequestBody;

/**
 * A request that sends the body prebuilt on its BodyBuilder; an empty body when none was set.
 */
public abstract class BodyRequestBuilder<T extends BodyBuilder> extends RequestTask<T> {
    public RequestBody body;

    public BodyRequestBuilder(T builder) {
        super(builder);
    }

    @Override
    public void bindParams(T config) {
        this.body = config.body;
    }

    @Override
    public RequestBody buildBody() {
        return body != null ? body : RequestBody.create(null, new byte[0]);
    }
}
