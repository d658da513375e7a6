/*
 * Turns the Apache request held in a RequestState into an OkHttp Request, as a RequestTask
 * subclass. bindParams pulls the Apache request out of the state. buildBody wraps any entity as a
 * RequestBody and may add a Content-Encoding header to the inherited requestBuilder. buildRequest
 * sets the method and body on that builder and builds it. Because buildBody adds to
 * requestBuilder, it must run before buildRequest builds, or the encoding header is lost.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import okio.BufferedSink;
import net.rentarex.builder.RequestConfig;
import net.rentarex.builder.RequestTask;

/**
 * Adapter for building OkHttp requests from Apache http requests
 */
public final class OkHttpRequestBuilder extends RequestTask {
    public HttpRequest httpRequest;

    @Override
    public void bindParams(RequestConfig requestState) {
        // The cast means only a RequestState may be bound; any other RequestConfig throws
        // ClassCastException.
        this.httpRequest = ((RequestState) requestState).request;
    }

    public OkHttpRequestBuilder(RequestState context) {
        super(context);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // The method comes from the Apache request line. For non-entity requests requestBody is
        // null, which OkHttp accepts for GET but rejects for methods that require a body.
        return this.requestBuilder.method(this.httpRequest.getRequestLine().getMethod(), requestBody).build();
    }

    @Override
    public RequestBody buildBody() {
        RequestBody requestBody = null;
        // Requests that cannot carry an entity get a null body. Entity-capable requests with no
        // entity get an empty body, so a POST without an entity sends zero bytes.
        if (this.httpRequest instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) this.httpRequest).getEntity();
            if (entity != null) {
                // No explicit type is passed, so the media type comes from the entity's own
                // Content-Type.
                requestBody = new EntityRequestBody(entity, null);
                Header value = entity.getContentEncoding();
                if (value != null) {
                    this.requestBuilder.addHeader(value.getName(), value.getValue());
                }
            } else {
                requestBody = RequestBody.create(null, new byte[0]);
            }
        }
        return requestBody;
    }

    public final class EntityRequestBody extends RequestBody {
        public final HttpEntity entity;
        public final MediaType mediaType;

        public EntityRequestBody(HttpEntity entity, String contentType) {
            this.entity = entity;
            // An entity without a Content-Type is sent as application/octet-stream.
            this.mediaType = contentType != null ? MediaType.parse(contentType) : MediaType.parse(entity.getContentType() != null ? entity.getContentType().getValue() : "application/octet-stream");
        }

        @Override
        public long contentLength() {
            // An entity reporting -1 gives OkHttp an unknown length.
            return this.entity.getContentLength();
        }

        @Override
        public MediaType contentType() {
            return this.mediaType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            this.entity.writeTo(sink.outputStream());
        }
    }
}
