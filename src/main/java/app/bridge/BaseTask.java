/*
 * Abstract base for asynchronous API tasks; its constructor passes the runtime and API info
 * straight to AsyncApiHandler.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

public abstract class BaseTask extends AsyncApiHandler {

    public BaseTask(@NotNull SandboxAppApiRuntime runtime, @NotNull ApiInfoEntity apiInfo) {
        super(runtime, apiInfo);
    }
}
