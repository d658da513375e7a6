package app.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseBooleanArray;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import service.context.BaseService;
import service.context.HostContext;

/**
 * The running program's permissions: which restricted APIs (those whose registry entry asks for
 * permission) the host granted it, none until it grants one; and which app permissions (camera,
 * album ...) the user allowed it, asked for in a dialog.
 */
public final class PermissionService extends BaseService<HostContext> {
    private final Set<String> grantedApis = Collections.synchronizedSet(new HashSet<>());
    private final SparseBooleanArray grantedPermissions = new SparseBooleanArray();

    public PermissionService(@NotNull HostContext context) {
        super(context);
    }

    public boolean hasPermission(@NotNull String apiName) {
        return grantedApis.contains(apiName);
    }

    public void grant(@NotNull String apiName) {
        grantedApis.add(apiName);
    }

    public synchronized boolean isPermissionGranted(int permissionType) {
        return grantedPermissions.get(permissionType);
    }

    /**
     * Asks the user, on the page in front, to allow the permissions not allowed yet; without a
     * page they are refused.
     */
    public void requestPermissions(@Nullable Context context, @NotNull Set<BdpPermission> permissions,
                                   @NotNull LinkedHashMap<Integer, String> extra, @NotNull PermissionResultCallback callback,
                                   @Nullable Object reason) {
        final Set<BdpPermission> asked = new HashSet<>();
        for (BdpPermission permission : permissions) {
            if (!isPermissionGranted(permission.type)) {
                asked.add(permission);
            }
        }
        if (asked.isEmpty()) {
            callback.onGranted();
            return;
        }
        Activity activity = getContext().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            callback.onDenied(String.valueOf(asked.iterator().next().type));
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage("Allow this program to use it?")
                .setPositiveButton("Allow", (dialog, which) -> {
                    synchronized (PermissionService.this) {
                        for (BdpPermission permission : asked) {
                            grantedPermissions.put(permission.type, true);
                        }
                    }
                    callback.onGranted();
                })
                .setNegativeButton("Deny", (dialog, which) -> callback.onDenied(String.valueOf(asked.iterator().next().type)))
                .setCancelable(false)
                .show());
    }
}
