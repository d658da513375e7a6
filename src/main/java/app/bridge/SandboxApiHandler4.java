/*
 * Final handler that adds nothing and passes the runtime and API info straight to its
 * rename-handler base.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class SandboxApiHandler4 extends ApiRenameHandler {
    public SandboxApiHandler4(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
