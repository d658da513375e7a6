/*
 * Connects the permission request's outcome to the API call that waits on it: a grant lets the
 * request listener finish, and a denial goes to the async handler.
 */
package app.bridge;

import android.util.SparseBooleanArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The answer to the app permissions an API needs: when all are allowed the call goes on, else it
 * is answered as denied.
 */
public final class PermissionResultCallback implements app.core.base.runtime.feature.permission.PermissionResultCallback {
    @NotNull
    private final AppPermissionPreHandler.AppPermissionRequestListener listener;
    @NotNull
    private final SparseBooleanArray grantedPermissions;
    @NotNull
    private final PermissionService permissionService;
    @NotNull
    private final AsyncApiHandler asyncApiHandler;

    public PermissionResultCallback(@NotNull AppPermissionPreHandler.AppPermissionRequestListener listener,
                                    @NotNull SparseBooleanArray grantedPermissions, @NotNull PermissionService permissionService,
                                    @NotNull AsyncApiHandler asyncApiHandler) {
        this.listener = listener;
        this.grantedPermissions = grantedPermissions;
        this.permissionService = permissionService;
        this.asyncApiHandler = asyncApiHandler;
    }

    @Override
    public void onGranted() {
        // PermissionService.requestPermissions calls onGranted only when no permission is left to
        // ask for, or when the dialog answered "ok" for every asked type.
        listener.onFinished();
    }

    @Override
    public void onDenied(@Nullable String deniedPermission) {
        // The denied permission's type is not passed on; the handler is told only that some
        // permission was refused.
        asyncApiHandler.onPermissionDenied();
    }
}
