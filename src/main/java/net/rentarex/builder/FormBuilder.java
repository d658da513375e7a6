/*
 * Request configuration that carries raw text content and an optional media type. TextBuilder
 * reads both through the static getters and uses text/plain when the type is null.
 */
package net.rentarex.builder;

import app.network2.HttpClientBase;

import okhttp3.MediaType;

public class FormBuilder extends RequestConfig<FormBuilder> {

    public String content;
    public MediaType mediaType;

    public FormBuilder(HttpClientBase context) {
        super(context);
    }

    public static MediaType getMediaType(FormBuilder builder) {
        return builder.mediaType;
    }

    public static String getContent(FormBuilder builder) {
        return builder.content;
    }
}
