/*
 * Final SandboxApiHandler subclass that adds no behavior and only passes the runtime and API info
 * to its parent.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class SandboxApiExecutor extends SandboxApiHandler {

    public SandboxApiExecutor(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity info) {
        super(runtime, info);
    }
}
