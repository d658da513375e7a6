/*
 * Passes the id and operation straight to NetworkTasks.operate, which aborts the call registered
 * under that id and answers synchronously. The key name is used only in the illegal-id error
 * message.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import app.bridge.AbsSyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/** operateRequestTask: aborts a running request task ("requestTaskId", operationType "abort"). */
public final class OperateRequestTaskApi extends AbsSyncApiHandler {
    public OperateRequestTaskApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NonNull
    @Override
    public ApiResult invokeSync(@NonNull ApiInvokeInfo apiInvokeInfo) {
        // A null id is answered "param:requestTaskId illegal" with 20001. Aborting makes the
        // task's pending event arrive as fail with errMsg "abort".
        return NetworkTasks.operate(getApiName(), "requestTaskId", apiInvokeInfo.getParam("requestTaskId", Integer.class),
                apiInvokeInfo.getParam("operationType", String.class));
    }
}
