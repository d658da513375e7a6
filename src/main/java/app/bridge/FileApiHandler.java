/*
 * Base for synchronous file APIs: invokeSync builds a FilePaths from the call's tempFilePath and
 * filePath parameters, returns its result early when one is set, and otherwise hands both to the
 * subclass's doExecute. The three error helpers build failed ApiResults tagged with getApiName(),
 * and Builder wraps a saved file path into the JSON payload a handler can return.
 */
package app.bridge;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.core.base.runtime.feature.json.SandboxJson;

public abstract class FileApiHandler extends AbsSyncApiHandler {
    /**
     * Collects an optional saved path and emits it under the key savedFilePath; build() makes a
     * new SandboxJson on each call, so one Builder can be built more than once.
     */
    public static final class Builder {

        @Nullable
        public String savedFilePath;

        @NotNull
        public static Builder create(){
                return new Builder();
        }

        @NotNull
        public Builder setSavedFilePath(@Nullable String savedFilePath) {
            this.savedFilePath = savedFilePath;
            return this;
        }

        @NotNull
        public SandboxJson build(){
            SandboxJson sandboxJson = new SandboxJson();
            sandboxJson.put("savedFilePath", savedFilePath);
            return sandboxJson;
        }
    }

    public final class FilePaths {

        @Nullable
        public final String tempFilePath;
        @Nullable
        public final String filePath;
        @Nullable
        public ApiResult result;

        /**
         * Each field is null unless the parameter is present as a String, so a missing or
         * non-String value gives null rather than an error and doExecute must check both.
         */
        public FilePaths(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();
            Object obj = apiInvokeInfo.getParam("tempFilePath", String.class);
            tempFilePath = obj instanceof String ? (String) obj : null;
            Object filePathObj = apiInvokeInfo.getParam("filePath", String.class);
            filePath = filePathObj instanceof String ? (String) filePathObj : null;
        }
    }

    public abstract ApiResult doExecute(@NotNull FilePaths filePaths, @NotNull ApiInvokeInfo apiInvokeInfo) throws IOException;

    public final ApiResult paramError(final String param) {
        return ApiResult.Builder.INSTANCE.error(getApiName(),
                String.format("param:%s illegal", param),
                20001).build();
    }


    /**
     * Both arguments are joined with no separator, so callers supply any space:
     * fileNotFoundError("open ", "/a.txt") yields "no such file or directory, open /a.txt" with
     * code 21103.
     */
    public final ApiResult fileNotFoundError(final String path, final String param) {
        return ApiResult.Builder.INSTANCE.error(getApiName(),
                String.format("no such file or directory, %s%s", path, param),
                21103).build();
    }

    public final ApiResult permissionDenied(final String method, final String filePathKey) {
        return ApiResult.Builder.INSTANCE.error(getApiName(),
                String.format("permission denied, %s%s", method, filePathKey),
                21101).build();
    }

    public FileApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);

    }

    @Override
    public final ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) throws IOException {
        final FilePaths filePaths = new FilePaths(apiInvokeInfo);
        if (filePaths.result != null){
            return filePaths.result;
        }
        return doExecute(filePaths,apiInvokeInfo);
    }
}
