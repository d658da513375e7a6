/*
 * Final MkdirApi subclass that adds no behavior and only passes the runtime and API info to its
 * parent.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class SandboxApiInvoker extends MkdirApi {

    public SandboxApiInvoker(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity info) {
        super(runtime, info);
    }
}
