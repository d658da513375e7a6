package app.bridge;

import com.bytedance.miniapp.v7;

import org.jetbrains.annotations.NotNull;

/**
 * Adds nothing to FileApiHandler beyond fixing the constructor types.
 */
public final class SandboxApiHandler extends FileApiHandler {
    public SandboxApiHandler(@NotNull v7 sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
