/*
 * Async API handler that reads a visible flag from the call parameters and applies it to the menu
 * button through MenuService, then reports success.
 */
package app.bridge;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VisibilityApiBase extends AsyncApiHandler {
    public final class ParamParser {
        @Nullable
        public ApiResult result;

        @NotNull
        public final Boolean visible;

        public ParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
            apiInvokeInfo.getParams();
            // A missing or non-Boolean visible parameter falls back to true, so the menu button is
            // shown by default.
            Object value = apiInvokeInfo.getParam("visible", Boolean.class);
            if (value instanceof Boolean) {
                visible = (Boolean) value;
            } else {
                visible = true;
            }
        }
    }

    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        ParamParser paramParser = new ParamParser(apiInvokeInfo);
        if (paramParser.result != null) {
            callbackResult(paramParser.result);
            return;
        }
        // the handling is done through the menu visibility subclass
        MenuVisibilityHandler handler = (MenuVisibilityHandler) this;
        // Execution reaches this point only if the concrete instance is a MenuVisibilityHandler,
        // because the cast above throws ClassCastException for any other subclass.
        MenuService menuService = handler.getContext().getService(MenuService.class);
        Boolean visible = paramParser.visible;
        menuService.setMenuButtonVisibility(visible);
        // Success is reported only after the visibility call returns.
        handler.callbackOk();
    }

    public VisibilityApiBase(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
