/*
 * POST task that sends a FormBuilder's text content with its media type, using text/plain when
 * none is given.
 */
package net.rentarex.builder;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TextBuilder extends RequestTask {

    public String content;
    public MediaType mediaType;
    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * bindParams has already set both fields during super(); this body reads them again and
     * applies the same fallback, so the values end up the same.
     */
    public TextBuilder(FormBuilder builder) {
        super(builder);
        this.content = FormBuilder.getContent(builder);
        this.mediaType = FormBuilder.getMediaType(builder);
        if (this.mediaType == null) {
            this.mediaType = TEXT_PLAIN;
        }
    }

    @Override
    public void bindParams(RequestConfig builder) {
        FormBuilder typeBuilder = (FormBuilder) builder;
        this.content = FormBuilder.getContent(typeBuilder);
        this.mediaType = FormBuilder.getMediaType(typeBuilder);
        if (this.mediaType == null) {
            this.mediaType = TEXT_PLAIN;
        }
    }

    @Override
    public RequestBody buildBody() {
        // Null or empty content sends an empty body with no media type. Otherwise OkHttp encodes
        // content as UTF-8 and adds charset=utf-8 to a media type that has none.
        return !TextUtils.isEmpty(content) ? RequestBody.create(mediaType, content)
                : RequestBody.create(null, new byte[0]);
    }

    @Override
    public Request buildRequest(RequestBody body) {

        // Example: content "hi" becomes a 2-byte POST body.
        return requestBuilder.post(body).build();
    }
}
