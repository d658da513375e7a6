/*
 * A WriteFileApi with no overrides; the constructor passes the runtime and API info straight to
 * it.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class SandboxApiHandler2 extends WriteFileApi {
    public SandboxApiHandler2(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
