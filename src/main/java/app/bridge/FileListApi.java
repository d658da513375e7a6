/*
 * Abstract async API handler base whose nested builder packs a JSON array into a SandboxJson under
 * the fileList key.
 */
package app.bridge;

import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public abstract class FileListApi extends AsyncApiHandler {

    public static final class FileListParams {
        @NotNull
        public JSONArray fileList;

        @NotNull
        public final FileListParams withFileList(@NotNull JSONArray fileList) {
            this.fileList = fileList;
            return this;
        }

        @NotNull
        public final static FileListParams create() {
            return new FileListParams();
        }

        @NotNull
        public final SandboxJson build() {
            SandboxJson sandboxJson = new SandboxJson();
            sandboxJson.put("fileList", this.fileList);
            return sandboxJson;
        }
    }

    /**
     * Passes the runtime and API info straight to AsyncApiHandler.
     */
    public FileListApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
