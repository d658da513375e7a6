/*
 * Turns each ad-download API call into a Request by reading named params from its ApiInvokeInfo.
 * It then passes both the Request and the invoke info to the subclass's handleRequest, so a
 * subclass can still read anything Request does not hold.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * Base of the app-ad download APIs (subscribeAppAd, dxppAd, cancelDxppAd, unsubscribeAppAd): reads
 * the call's request fields and hands them to handleRequest.
 */
public abstract class StatusBaseApi extends AsyncApiHandler {

    /** The fields of one ad download request, as the page passes them. */
    public static final class Request {
        public final long timestamp;
        @Nullable
        public final String appName;
        @Nullable
        public final String params;
        @Nullable
        public final String sessionId;
        @Nullable
        public final String callbackId;
        @Nullable
        public final String url;
        @Nullable
        public final String appId;
        @Nullable
        public final String apiName;
        @Nullable
        public final String pagePath;
        @Nullable
        public final String message;
        @Nullable
        public final Integer timeoutMs;
        @Nullable
        public final Integer errorCode;
        @Nullable
        public final Object token;

        public Request(@NonNull ApiInvokeInfo apiInvokeInfo) {
            // A timestamp that getParam does not return comes out as 0 rather than null; it is the
            // only field given a default.
            Long time = apiInvokeInfo.getParam("timestamp", Long.class);
            this.timestamp = time != null ? time : 0L;
            this.appName = apiInvokeInfo.getParam("appName", String.class);
            Object data = apiInvokeInfo.getParams().opt("params");
            // params may hold any value and is kept as its string form, e.g. a JSON object becomes
            // its JSON text; only a missing value stays null.
            this.params = data != null ? data.toString() : null;
            this.sessionId = apiInvokeInfo.getParam("sessionId", String.class);
            this.callbackId = apiInvokeInfo.getParam("callbackId", String.class);
            this.url = apiInvokeInfo.getParam("url", String.class);
            this.appId = apiInvokeInfo.getParam("appId", String.class);
            this.apiName = apiInvokeInfo.getParam("apiName", String.class);
            this.pagePath = apiInvokeInfo.getParam("pagePath", String.class);
            this.message = apiInvokeInfo.getParam("message", String.class);
            this.timeoutMs = apiInvokeInfo.getParam("timeoutMs", Integer.class);
            this.errorCode = apiInvokeInfo.getParam("errorCode", Integer.class);
            // token keeps the raw value from the params, with no type check.
            this.token = apiInvokeInfo.getParams().opt("token");
        }
    }

    public StatusBaseApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    /**
     * execute is final, so a subclass only handles the built Request and cannot skip the param
     * reading.
     */
    @Override
    public final void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        handleRequest(new Request(apiInvokeInfo), apiInvokeInfo);
    }

    public abstract void handleRequest(@NonNull Request request, @NonNull ApiInvokeInfo apiInvokeInfo);
}
