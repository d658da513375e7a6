/*
 * Adapts a string response handler to two Kotlin callbacks: parseResponse reads the body text,
 * onResponse decodes it into an ApiResponse typed by classType and passes its data to onSuccess,
 * and onFailure forwards the exception to onError.
 */
package app.novel.net.callback;

import net.jalvovia.wrapper.HttpResponse2;
import net.jalvovia.wrapper.ResponseHandler2;

import runtime.internal.check.ParamValidator;
import kotlin.jvm.functions.Function1;

import app.novel.core.common.json.JsonCodec;

public final class JsonCallback implements ResponseHandler2<String> {
    public final Class classType;
    public final Function1 onSuccess, onError;

    @Override
    public void onResponse(String s, int statusCode) {
        ParamValidator.checkNotNull(s, "s");
        try {
            JsonCodec jsonCodec = new JsonCodec();
            Class classType = this.classType;

            // Exceptions other than OutOfMemoryError from decoding propagate out of onResponse
            // rather than reaching onError.
            ApiResponse response = (ApiResponse) jsonCodec.fromJson(s, new ParameterizedTypeImpl(classType, ApiResponse.class));
            onSuccess.invoke(response.data);
        } catch (OutOfMemoryError oom) {
            // On OutOfMemoryError neither callback is invoked, so the caller never hears about
            // this response.
            System.gc();
        }
    }

    public JsonCallback(Class classType,
                        final Function1 onSuccess,
                        final Function1 onError) {
        this.classType = classType;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onFailure(Exception e) {
        ParamValidator.checkNotNull(e, "e");
        onError.invoke(e);
    }

    @Override
    public String parseResponse(HttpResponse2 httpResponse2) {
        ParamValidator.checkNotNull(httpResponse2, "response");
        try {
            return httpResponse2.readBody();
        } catch (OutOfMemoryError oom) {
            // A body too large to read leaves null as the parsed result.
            System.gc();
        }
        return null;
    }
}
