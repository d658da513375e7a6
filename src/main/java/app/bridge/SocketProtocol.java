package app.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.NotNull;

import java.util.Set;

import app.core.base.runtime.feature.permission.PermissionResultCallback;
import service.context.BaseService;
import service.context.HostContext;

/**
 * The Android permissions an API needs: granted when the app holds them all, else refused with
 * the first one it lacks.
 */
public final class SocketProtocol extends BaseService<HostContext> {
    public SocketProtocol(@NotNull HostContext context) {
        super(context);
    }

    public void checkPermissions(@NotNull Set<String> permissions, @NotNull PermissionResultCallback callback) {
        Context context = getContext().getAppContext();
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permission);
                return;
            }
        }
        callback.onGranted();
    }
}
