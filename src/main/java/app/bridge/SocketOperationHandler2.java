/*
 * Validates the parameters of a socket-task call and then hands the parsed result to a subclass.
 * execute builds a SocketOperation from the invoke info; its constructor checks that socketTaskId
 * is an Integer and that operationType is a String equal to "send" or "close". If any check fails,
 * execute returns that failure through callbackResult and stops. Otherwise handleOperation gets
 * the parsed operation. reportSendFailure lets subclasses report a send error through the same
 * callback.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;

public abstract class SocketOperationHandler2 extends AsyncApiHandler {

    /**
     * Inner class, so each instance is tied to the handler that created it; all fields are set
     * once in the constructor except failure.
     */
    public final class SocketOperation {
        @Nullable
        public final Integer code;
        @Nullable
        public final JSONArray nativeBuffers;
        @NotNull
        public final String operationType;
        @NotNull
        public final Integer taskId;
        @Nullable
        public final String reason;
        @Nullable
        public final String data;
        @Nullable
        public ApiResult failure;

        public SocketOperation(@NotNull ApiInvokeInfo invokeInfo) {
            String origin = invokeInfo.getJsonParams();
            Object taskIdObj = invokeInfo.getParam("socketTaskId", Integer.class);
            if (taskIdObj instanceof Integer) {
                this.taskId = (Integer) taskIdObj;
            } else {
                this.failure =  taskIdObj == null ? ParamErrors.INSTANCE.missingParam(origin, "socketTaskId") :
                        ParamErrors.INSTANCE.invalidParamType(origin, "socketTaskId", "Integer");
                this.taskId = null;
            }

            Object operationTypeObj = invokeInfo.getParam("operationType", String.class);
            if (operationTypeObj instanceof String) {
                this.operationType = (String) operationTypeObj;
            } else {
                this.failure =  operationTypeObj == null ? ParamErrors.INSTANCE.missingParam(origin, "operationType") :
                        ParamErrors.INSTANCE.invalidParamType(origin, "operationType", "String");
                this.operationType = null;
            }

            // This check runs even after a type error above. So a missing operationType ends with
            // invalidParam replacing missingParam, and a value such as "open" also fails here.
            if (this.operationType == null || !(this.operationType.equals("send") || this.operationType.equals("close"))) {
                this.failure = ParamErrors.INSTANCE.invalidParam(origin, "operationType");
            }

            // Optional fields are read leniently: a missing or mistyped value becomes null and
            // records no failure.
            Object dataObj = invokeInfo.getParam("data", String.class);
            this.data = dataObj instanceof String ? (String) dataObj : null;
            Object nativeBuffersObj = invokeInfo.getParam("__nativeBuffers__", JSONArray.class);
            this.nativeBuffers = nativeBuffersObj instanceof JSONArray ? (JSONArray) nativeBuffersObj : null;
            Object codeObj = invokeInfo.getParam("code", Integer.class);
            this.code = codeObj instanceof Integer ? (Integer) codeObj : null;
            Object reasonObj = invokeInfo.getParam("reason", String.class);
            this.reason = reasonObj instanceof String ? (String) reasonObj : null;
        }
    }

    public SocketOperationHandler2(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    /**
     * Subclasses perform the send or close; this is called only when validation recorded no
     * failure.
     */
    public abstract void handleOperation(@NotNull SocketOperation operation, @NotNull ApiInvokeInfo invokeInfo);

    @Override
    public final void execute(@NotNull ApiInvokeInfo invokeInfo) {
        SocketOperation operation = new SocketOperation(invokeInfo);
        // Returning here means handleOperation only ever sees an Integer taskId and an
        // operationType of "send" or "close".
        if (operation.failure != null) {
            callbackResult(operation.failure);
            return;
        }

        handleOperation(operation, invokeInfo);
    }

    /**
     * Reports under this API's name with message "send fail:<reason>" and code 0. For example,
     * reason "timeout" gives "send fail:timeout".
     */
    public final void reportSendFailure(String reason) {
        callbackResult(ApiResult.Builder.Companion.create(getApiName(), String.format("send fail:%s", reason),
                0).build());
    }
}
