/*
 * Asynchronous counterpart for bridge APIs that take a list of URLs and an options object. execute
 * parses both into RequestParams, then either reports a result already present on the params
 * through callbackResult or passes control to the subclass's handle, which must deliver its own
 * callback.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractRequestHandler extends AsyncApiHandler {
    public AbstractRequestHandler(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        RequestParams params = new RequestParams(apiInvokeInfo);
        // Exactly one of callbackResult or handle runs for each invocation.
        if (RequestParams.getResult(params) != null) {
            callbackResult(RequestParams.getResult(params));
        } else {
            handle(params, apiInvokeInfo);
        }
    }

    // Abstract method must be implemented by subclasses
    public abstract void handle(@NotNull RequestParams params, @NotNull ApiInvokeInfo apiInvokeInfo);

    public final class RequestParams {
        @Nullable
        public final JSONArray urls;
        @Nullable
        public final JSONObject params;
        @Nullable
        public ApiResult result;

        public RequestParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();

            Object urlsParam = apiInvokeInfo.getParam("urls", JSONArray.class);
            // Each argument is kept only if it has the requested JSON type, otherwise the field is
            // null, so handle must check both urls and params.
            this.urls = (urlsParam instanceof JSONArray) ? (JSONArray) urlsParam : null;

            Object paramsParam = apiInvokeInfo.getParam("params", JSONObject.class);
            this.params = (paramsParam instanceof JSONObject) ? (JSONObject) paramsParam : null;
        }

        public static ApiResult getResult(RequestParams instance) {
            return instance.result;
        }
    }
}
