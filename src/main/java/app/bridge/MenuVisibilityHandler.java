/*
 * Passes the sandbox runtime and this API's registry entry unchanged to VisibilityApiBase.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * setMenuButtonVisibility: all behaviour comes from VisibilityApiBase.
 */
public final class MenuVisibilityHandler extends VisibilityApiBase {
    public MenuVisibilityHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
