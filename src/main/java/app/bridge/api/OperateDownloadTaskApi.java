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

/** operateDownloadTask: aborts a running download task ("downloadTaskId", operationType "abort"). */
public final class OperateDownloadTaskApi extends AbsSyncApiHandler {
    public OperateDownloadTaskApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NonNull
    @Override
    public ApiResult invokeSync(@NonNull ApiInvokeInfo apiInvokeInfo) {
        // A null id is answered "param:downloadTaskId illegal" with 20001. Any operationType other
        // than "abort" is rejected before the registry is looked at.
        return NetworkTasks.operate(getApiName(), "downloadTaskId", apiInvokeInfo.getParam("downloadTaskId", Integer.class),
                apiInvokeInfo.getParam("operationType", String.class));
    }
}
