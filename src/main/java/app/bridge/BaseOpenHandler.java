/*
 * Base for asynchronous open-style API handlers: execute builds an OpenParams from the invocation,
 * sends back its error result if one is set, and otherwise passes both to the subclass's
 * handleRequest. Subclasses report failures through reportOpenFailure or reportSchemaFailure. Each
 * builds a result carrying the API name and a message and delivers it with callbackResult.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class BaseOpenHandler extends AsyncApiHandler {

    public final class OpenParams {
        /**
         * When non-null, execute delivers this result and does not call handleRequest for that
         * invocation.
         */
        @Nullable
        public ApiResult error;

        public OpenParams(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();
            // The parameters are read and type-checked but not kept.
            Object type = apiInvokeInfo.getParam("type", String.class);
            if (type instanceof String) {
                String typeValue = (String) type;
            }
            Object schema = apiInvokeInfo.getParam("schema", String.class);
            if (schema instanceof String) {
                String schemaValue = (String) schema;
            }
            Object data = apiInvokeInfo.getParam("data", JSONObject.class);
            if (data instanceof JSONObject) {
                JSONObject dataValue = (JSONObject) data;
            }
        }
    }

    public BaseOpenHandler(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity entity) {
        super(runtime, entity);
    }

    /**
     * Final, so every subclass request passes through the parameter step before handleRequest
     * runs.
     */
    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        OpenParams openParams = new OpenParams(apiInvokeInfo);
        if (openParams.error != null) {
            callbackResult(openParams.error);
            return;
        }

        handleRequest(openParams, apiInvokeInfo);
    }

    public abstract void handleRequest(@NotNull OpenParams openParams, @NotNull ApiInvokeInfo apiInvokeInfo);

    public final void reportOpenFailure() {
        ApiResult.Builder builder =
                ApiResult.Builder.Companion.create(
                        getApiName(),
                        String.format("open fail"),
                        0);
        callbackResult(builder.build());
    }

    /**
     * String.format turns a null schema into the text null, so the message is still built in that
     * case.
     */
    public final void reportSchemaFailure(String schema) {
        ApiResult.Builder builder =
                ApiResult.Builder.Companion.create(
                        getApiName(),
                        String.format("open schema fail, schema is %s", schema),
                        0);
        callbackResult(builder.build());
    }
}
