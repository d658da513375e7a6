/*
 * An abstract base for sandbox API handlers that adds nothing to FileApiHandler beyond passing the
 * runtime and API info up to it.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public abstract class SandboxApiHandler extends FileApiHandler {
    public SandboxApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
