/*
 * A final subclass of SandboxApiHandlerBase that adds no behaviour and only passes its constructor
 * arguments to the base.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

public final class SandboxApiHandler3 extends SandboxApiHandlerBase {

    public SandboxApiHandler3(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
