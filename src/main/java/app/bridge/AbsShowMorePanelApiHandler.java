/*
 * Base for showMorePanel handlers: the subclass shows the panel, then answers through one of the
 * two final methods.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * Base of showMorePanel: answers whether the panel was displayed.
 */
public abstract class AbsShowMorePanelApiHandler extends AsyncApiHandler {
    public AbsShowMorePanelApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    public final void reportPageDisplayed() {
        callbackOk();
    }

    public final void reportPageNotDisplayed() {
        // A panel that did not appear is answered as a failure, with this message and code 0.
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "page not displayed", 0).build());
    }
}
