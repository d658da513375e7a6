/*
 * Asks MenuService to open the more panel. Its listener reports the page as displayed on success
 * and as not displayed on failure. execute returns before the outcome is known.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

public final class ShowMorePanelApiHandler extends AbsShowMorePanelApiHandler {
    public ShowMorePanelApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        getContext().getService(MenuService.class).showMorePanel(new MenuService.MenuUIOperateListener() {
            @Override
            public void onFailure() {
                reportPageNotDisplayed();
            }

            @Override
            public void onSuccess() {
                reportPageDisplayed();
            }
        });
    }
}
