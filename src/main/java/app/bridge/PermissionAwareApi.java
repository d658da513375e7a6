/*
 * Base class for zip-related async APIs. Execute wraps the invocation in ZipParams, which reads
 * the string params zipFilePath and targetPath. It then either sends the ZipParams response, if
 * one is set, or passes control to the subclass's doExecute. The two helpers build failure results
 * with the fixed error codes 21101 and 21105 and send them through callbackResult.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PermissionAwareApi extends AsyncApiHandler {
    public abstract void doExecute(@NotNull ZipParams zipParams, @NotNull ApiInvokeInfo apiInvokeInfo);

    /**
     * targetPath and permissionDetail are joined with no separator: "/tmp/a" and " (read only)"
     * give "permission denied, /tmp/a (read only)".
     */
    public final void failPermissionDenied(String targetPath, String permissionDetail) {
        String funcName = this.getApiName();
        String errMsg = String.format("permission denied, %s%s", new Object[]{targetPath, permissionDetail});
        this.callbackResult(ApiResult.Builder.Companion.create(funcName, errMsg, 21101).build());
    }

    public final void failNativeException(String stackInfo) {
        String funcName = this.getApiName();
        String errMsg = String.format("native exception stack: %s", new Object[]{stackInfo});
        this.callbackResult(ApiResult.Builder.Companion.create(funcName, errMsg, 21105).build());
    }

    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        ZipParams zipParams = new ZipParams(apiInvokeInfo);
        // A non-null response skips doExecute entirely; the constructor does not set it.
        if (ZipParams.getResponse(zipParams) != null) {
            this.callbackResult(ZipParams.getResponse(zipParams));
        } else {
            this.doExecute(zipParams, apiInvokeInfo);
        }

    }

    public PermissionAwareApi(@NotNull SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }

    public final class ZipParams {
        @Nullable
        public final String zipFilePath;
        @Nullable
        public final String targetPath;
        @Nullable
        public ApiResult response;

        public ZipParams(@NotNull ApiInvokeInfo apiInvokeInfo) {

            apiInvokeInfo.getParams();
            Object obj = apiInvokeInfo.getParam("zipFilePath", String.class);
            String zipFilePathTemp;
            // Values that are not strings, including missing ones, become null, so doExecute must
            // handle null paths.
            if (obj instanceof String) {
                zipFilePathTemp = (String) obj;
            } else {
                zipFilePathTemp = null;
            }

            this.zipFilePath = zipFilePathTemp;
            obj = apiInvokeInfo.getParam("targetPath", String.class);
            String targetPathTemp;
            if (obj instanceof String) {
                targetPathTemp = (String) obj;
            } else {
                targetPathTemp = null;
            }

            this.targetPath = targetPathTemp;

        }

        public static ApiResult getResponse(ZipParams zipParams) {
            return zipParams.response;
        }
    }
}
