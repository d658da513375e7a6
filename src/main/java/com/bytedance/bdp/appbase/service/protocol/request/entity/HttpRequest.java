package com.bytedance.bdp.appbase.service.protocol.request.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/** One HTTP request of a program and what it gave. */
public final class HttpRequest {
    private HttpRequest() {
    }

    /** What to send: url, method (GET when none), headers and body text. */
    public static final class RequestTask {
        @NonNull
        public final String url;
        @Nullable
        public final String method;
        @Nullable
        public final JSONObject header;
        @Nullable
        public final String data;

        public RequestTask(@NonNull String url, @Nullable String method, @Nullable JSONObject header, @Nullable String data) {
            this.url = url;
            this.method = method;
            this.header = header;
            this.data = data;
        }
    }

    /** The answer (status, headers, body) or, when none came, why. */
    public static final class RequestResult {
        public final int statusCode;
        @NonNull
        public final JSONObject header;
        @Nullable
        public final String data;
        @Nullable
        public final String errMsg;

        public RequestResult(int statusCode, @NonNull JSONObject header, @Nullable String data, @Nullable String errMsg) {
            this.statusCode = statusCode;
            this.header = header;
            this.data = data;
            this.errMsg = errMsg;
        }
    }
}
