/*
 * Base for async event APIs that checks the two required invocation parameters before any subclass
 * code runs. execute wraps the invocation in an EventPayload, which reads "eventName" as a String
 * and "params" as a JSONObject and records a missing or wrongly typed value as an ApiResult error.
 * On error, that result is sent through callbackResult and handleEvent is skipped. Otherwise the
 * subclass receives the parsed payload together with the original invocation.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class EventHandlerBase extends AsyncApiHandler {
    public EventHandlerBase(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    /**
     * Final so that every subclass goes through the parameter check; event logic belongs in
     * handleEvent.
     */
    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        EventPayload payload = new EventPayload(apiInvokeInfo);

        // Returning here means handleEvent never sees a payload whose eventName or params is null.
        if (payload.getError() != null) {
            callbackResult(payload.getError());
            return;
        }
        handleEvent(payload, apiInvokeInfo);
    }

    public abstract void handleEvent(@NotNull EventPayload payload, @NotNull ApiInvokeInfo apiInvokeInfo);


    public final class EventPayload {
        @NotNull
        public final String eventName;
        @NotNull
        public final JSONObject params;
        @Nullable
        public ApiResult error;

        public EventPayload(@NotNull ApiInvokeInfo apiInvokeInfo) {
            String apiName = apiInvokeInfo.getApiName();
            Object eventName = apiInvokeInfo.getParam("eventName", String.class);
            if (eventName instanceof String) {
                this.eventName = (String) eventName;
            } else {
                // A null from getParam is reported as missing; any other non-String value is
                // reported as the wrong type.
                if (eventName == null) {
                    error = ParamErrors.INSTANCE.missingParam(apiName, "eventName");
                } else {
                    error = ParamErrors.INSTANCE.invalidParamType(apiName, "eventName", "String");
                }
                this.eventName = null;
            }
            // Both parameters are always checked, and a params error overwrites an eventName error
            // because it is assigned later, so only one error is reported.
            Object params = apiInvokeInfo.getParam("params", JSONObject.class);
            if (params instanceof JSONObject) {
                this.params = (JSONObject) params;
            } else {
                if (params == null) {
                    error = ParamErrors.INSTANCE.missingParam(apiName, "params");
                } else {
                    error = ParamErrors.INSTANCE.invalidParamType(apiName, "params", "JSONObject");
                }
                this.params = null;
            }
        }

        @Nullable
        public ApiResult getError() {
            return error;
        }
    }
}
