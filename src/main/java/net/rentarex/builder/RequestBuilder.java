/*
 * Request configuration that holds string parameters in a LinkedHashMap, which keeps insertion
 * order.
 */
package net.rentarex.builder;

import app.network2.HttpClientBase;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> extends RequestConfig<T> {

    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public RequestBuilder(HttpClientBase context) {
        super(context);
    }

    /**
     * Replaces the whole map with a copy of nextParams rather than merging, so later edits to the
     * caller's map are not seen; a null map throws NullPointerException.
     */
    public T setParams(Map<String, String> nextParams) {
        this.params = new LinkedHashMap<>(nextParams);
        return (T) this;
    }
}
