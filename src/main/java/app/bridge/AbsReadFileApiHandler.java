/*
 * Shared part of the synchronous file-reading calls. invokeSync wraps the call's filePath and
 * encoding in a ParamParser and returns whatever the subclass's handle builds. Neither value is
 * checked here, so handle may receive them as null. The final builders give handle its answers: an
 * ok result around the data that was read, or a toast result with a code and a message.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * Base of readFile and readFileSync: reads "filePath" and "encoding" and hands them to handle; the
 * error answers it builds.
 */
public abstract class AbsReadFileApiHandler extends AbsSyncApiHandler {

    public final class ParamParser {
        @Nullable
        public final String filePath;
        @Nullable
        public final String encoding;

        public ParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
            this.filePath = apiInvokeInfo.getParam("filePath", String.class);
            this.encoding = apiInvokeInfo.getParam("encoding", String.class);
        }
    }

    public AbsReadFileApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NotNull
    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) {
        return handle(new ParamParser(apiInvokeInfo), apiInvokeInfo);
    }

    @NotNull
    public abstract ApiResult handle(@NotNull ParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo);

    @NotNull
    public final ApiResult buildResult(@NotNull SandboxJson data) {
        return makeOkResult(data);
    }

    @NotNull
    public final ApiResult buildIllegalFilePath(String apiName, String suffix) {
        // The toast is named by getApiName(). The apiName argument only goes into the message,
        // joined to suffix with nothing between: "open" and " /a" give "permission denied, open
        // /a".
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("permission denied, %s%s", apiName, suffix), 20001).build();
    }

    @NotNull
    public final ApiResult buildReadPermissionDenied(String apiName, String suffix) {
        // Same message as buildIllegalFilePath; only the code passed differs.
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("permission denied, %s%s", apiName, suffix), 21101).build();
    }

    @NotNull
    public final ApiResult buildReadFileFail(String stack) {
        // The stack text follows the fixed prefix unchanged.
        return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("native exception stack: %s", stack), 21104).build();
    }
}
