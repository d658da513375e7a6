/*
 * Callback contract for delivering a permission request's outcome: request code, permissions and
 * their grant results.
 */
package app.bridge;

import androidx.annotation.NonNull;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
}
