/*
 * Tracks whether the program is visible through the visibility listener registered in the
 * constructor, and refuses foreground-only API calls while it is hidden. A refused call gets an
 * outcome carrying a toast result naming the API.
 */
package com.bytedance.miniapp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiPreHandler;
import app.bridge.ApiResult;
import app.bridge.BaseApiHandler;
import app.bridge.Outcome;

/**
 * Checks a call against its API's fore/back strategy: an API marked foreground-only (the entry's
 * first flag) is refused while the program's page is hidden.
 */
public final class ApiCheckPreHandler extends ApiPreHandler implements AppBrandApplication.VisibilityListener {
    /**
     * The flag starts true, so calls made before the first onHide pass. It is volatile so a change
     * made in a visibility callback is seen by the thread running the check.
     */
    private volatile boolean foreground = true;

    public ApiCheckPreHandler(@NotNull SandboxAppApiRuntime apiRuntime) {
        super(apiRuntime);
        AppBrandApplication.getInstance().registerVisibilityListener(this);
    }

    @Nullable
    @Override
    public Outcome preHandleApi(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler) {
        if (!foreground && apiHandler.getApiInfo().getForeBackStrategyInfo().getFirstFlag()) {
            return new Outcome(true, ApiResult.MiniAppToast.ToastBuilder.create(apiHandler.getApiName(),
                    "can not invoke in background", 0).build());
        }
        // Returning null adds no outcome, and the call goes on to its handler.
        return null;
    }

    @Override
    public void onShow() {
        foreground = true;
    }

    @Override
    public void onHide() {
        foreground = false;
    }
}
