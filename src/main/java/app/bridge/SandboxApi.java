/*
 * Exposes CopyFileHandler's behavior unchanged under this class, passing the runtime and API info
 * straight to its constructor.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

public final class SandboxApi extends CopyFileHandler {
    public SandboxApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
