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

/** operateUploadTask: aborts a running upload task ("uploadTaskId", operationType "abort"). */
public final class OperateUploadTaskApi extends AbsSyncApiHandler {
    public OperateUploadTaskApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NonNull
    @Override
    public ApiResult invokeSync(@NonNull ApiInvokeInfo apiInvokeInfo) {
        // A null id is answered "param:uploadTaskId illegal" with 20001. Aborting makes the task's
        // pending event arrive as fail with errMsg "abort".
        return NetworkTasks.operate(getApiName(), "uploadTaskId", apiInvokeInfo.getParam("uploadTaskId", Integer.class),
                apiInvokeInfo.getParam("operationType", String.class));
    }
}
