/*
 * Base for asynchronous file APIs that need a filePath argument. execute parses that argument and
 * sends any parse error straight to callbackResult; otherwise it passes the parsed value to the
 * subclass's doHandle. StatOptions builds a size and creation-time pair into a SandboxJson, and
 * buildPermissionDenied reports a denial through the same callback.
 */
package app.bridge;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.json.SandboxJson;

public abstract class PermissionCheckedApi extends AsyncApiHandler {

    /**
     * Sends the failure through callbackResult with code 0; keyName is appended directly after
     * appId, with no separator.
     */
    public final void buildPermissionDenied(String appId, String keyName) {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.createFail(getApiName(), String.format("permission denied, %s%s", appId, keyName), 0).build());
    }

    public abstract void doHandle(@NotNull FilePathParam param, @NotNull ApiInvokeInfo apiInvokeInfo) throws IOException;

    public PermissionCheckedApi(@NotNull com.bytedance.miniapp.SandboxAppApiRuntime apiRuntime, @NotNull ApiInfoEntity apiInfo) {
        super(apiRuntime, apiInfo);
    }

    /**
     * Fluent builder: each setter returns the same instance so that calls chain, e.g.
     * create().setSize(10L).setCreateTime(0L).toParams().
     */
    public static final class StatOptions {
        @NotNull
        public Long size;
        @NotNull
        public Long createTime;

        @NotNull
        public static StatOptions create() {
            return new StatOptions();
        }

        @NotNull
        public StatOptions setSize(@NotNull Long size) {
            this.size = size;
            return this;
        }

        @NotNull
        public StatOptions setCreateTime(@NotNull Long createTime) {
            this.createTime = createTime;
            return this;
        }

        @NotNull
        public SandboxJson toParams() {
            SandboxJson json = new SandboxJson();
            json.put("size", size);
            json.put("createTime", createTime);
            return json;
        }
    }

    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) throws IOException {
        FilePathParam filePathParam = new PermissionCheckedApi.FilePathParam(apiInvokeInfo);
        ApiResult apiResult0 = FilePathParam.getError(filePathParam);
        // On error doHandle is never called, so subclasses can rely on a non-null filePath.
        if (apiResult0 != null) {
            callbackResult(apiResult0);
            return;
        }
        doHandle(filePathParam, apiInvokeInfo);
    }

    public final class FilePathParam {
        @Nullable
        public ApiResult error;
        @Nullable
        public final String filePath;

        public FilePathParam(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();
            Object object0 = apiInvokeInfo.getParam("filePath", String.class);
            this.filePath = object0 instanceof String ? ((String) object0) : null;
            // A missing key gets missingParam; a value of another type gets invalidParamType
            // naming String as the expected type.
            if (this.filePath == null) {
                this.error = object0 == null ? ParamErrors.INSTANCE.missingParam(getApiName(), "filePath")
                        : ParamErrors.INSTANCE.invalidParamType(getApiName(), "filePath", "String");
            }
        }

        public static ApiResult getError(FilePathParam item) {
            return item.error;
        }
    }

}
