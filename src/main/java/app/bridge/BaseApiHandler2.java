/*
 * A host-context service that leaves three things to subclasses: whether it is enabled, how an
 * ApiEvent is handled, and how a permission page is launched.
 */
package app.bridge;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

public abstract class BaseApiHandler2 extends BaseService<HostContext> {

    public BaseApiHandler2(@NotNull HostContext context) {
        super(context);
    }

    public abstract boolean isEnabled();

    public abstract void handleEvent(@NotNull ApiEvent apiEvent);

    /**
     * The outcome of the launched page reaches the caller only through authResultCallback.
     */
    public abstract void launchPage(@NotNull Activity activity, @NotNull String permissionContent, @NotNull String privacyKey, boolean hasAuthList, @NotNull AuthResultCallback authResultCallback);
}
