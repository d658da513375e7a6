/*
 * Validates the arguments of a socket-connect API call and turns them into a result. invokeSync
 * parses the call into a SocketRequest and returns that request's recorded parameter error if
 * there is one. Otherwise it passes the request to the subclass's buildResult. SocketParamsBuilder
 * gathers a task id and a socket type through chained setters, and build writes them into a
 * SandboxJson.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import app.core.base.runtime.feature.json.SandboxJson;

public abstract class SocketConnectHandler extends AbsSyncApiHandler {

    public static final class SocketRequest {
        @NotNull public final String url;

        @Nullable public final JSONObject header;

        @Nullable public final JSONArray protocols;

        @NotNull public final String socketType;

        @Nullable public ApiResult error;

        // Reads the socket parameters; any validation failure is kept in error.
        public SocketRequest(@NotNull ApiInvokeInfo invokeInfo) {
            String apiName = invokeInfo.getApiName();

            // A value that is present but not a String is reported as a type error, while null
            // means the caller gave no url.
            Object urlParam = invokeInfo.getParam("url", String.class);
            if (urlParam instanceof String) {
                String finalUrlParam = (String) urlParam;
                url = finalUrlParam;
            } else {
                url = null;
                if (urlParam == null) {
                    error = ParamErrors.INSTANCE.missingParam(apiName, "url");
                } else {
                    error = ParamErrors.INSTANCE.invalidParamType(apiName, "url", "String");
                }
            }
            String urlValue = url;
            // The checks run in order and each failure overwrites error, so the last failing check
            // decides what is reported. For example, a missing url followed by socketType "x"
            // reports the socketType error.
            if (urlValue != null && urlValue.equals("")) {
                error = ParamErrors.INSTANCE.invalidParam(apiName, "url");
            }

            Object header = invokeInfo.getParam("header", JSONObject.class);
            this.header = header instanceof JSONObject ? (JSONObject) header : null;

            Object protocols = invokeInfo.getParam("protocols", JSONArray.class);
            this.protocols = protocols instanceof JSONArray ? (JSONArray) protocols : null;

            Object type = invokeInfo.getParam("socketType", String.class);
            // Any non-String socketType, including an absent one, falls back to "tradition", which
            // then passes the check below.
            this.socketType = type instanceof String ? (String) type : "tradition";

            String typeValue = socketType;
            // Only "ttnet" and "tradition" are accepted; since && binds tighter than ||, this
            // reads as null, or neither of those two values.
            boolean invalidType = typeValue == null
                    || !typeValue.equals("ttnet")
                    && !this.socketType.equals("tradition");
            if (invalidType) {
                error = ParamErrors.INSTANCE.invalidParam(apiName, "socketType");
            }
        }

        public static final ApiResult getError(@NotNull app.bridge.SocketConnectHandler.SocketRequest request) {
            return request.error;
        }
    }

    public SocketConnectHandler(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiInfo) {
        super(runtime, apiInfo);
    }

    public abstract ApiResult buildResult(
            @NotNull SocketRequest request, @NotNull ApiInvokeInfo apiInvokeInfo
    );

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        // buildResult is reached only when no check failed, so it always gets a non-empty String
        // url and a socketType of "ttnet" or "tradition".
        SocketRequest socketRequest = new SocketRequest(apiInvokeInfo);
        if (SocketRequest.getError(socketRequest) != null) {
            return SocketRequest.getError(socketRequest);
        }
        return buildResult(socketRequest, apiInvokeInfo);
    }

    public final static class SocketParamsBuilder {
        @NotNull
        public Integer socketTaskId;
        @Nullable
        public String socketType;

        @NotNull
        public final static app.bridge.SocketConnectHandler.SocketParamsBuilder newBuilder() {
            return new SocketParamsBuilder();
        }

        @NotNull
        public final SocketConnectHandler.SocketParamsBuilder setSocketTaskId(@NotNull Integer taskId) {
            this.socketTaskId = taskId;
            return this;
        }

        @NotNull
        public final SocketConnectHandler.SocketParamsBuilder setSocketType(@Nullable String type) {
            this.socketType = type;
            return this;
        }

        @NotNull
        public final SandboxJson build() {
            SandboxJson json = new SandboxJson();
            // Both keys are always put, whatever the two fields hold at the time build is called.
            json.put("socketTaskId", this.socketTaskId);
            json.put("socketType", this.socketType);
            return json;
        }
    }
}
