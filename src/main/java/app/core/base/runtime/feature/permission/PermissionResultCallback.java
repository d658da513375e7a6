package app.core.base.runtime.feature.permission;

import androidx.annotation.Nullable;

/** How a permission request ended: all granted, or refused (the first refused permission). */
public interface PermissionResultCallback {
    void onGranted();

    void onDenied(@Nullable String deniedPermission);
}
