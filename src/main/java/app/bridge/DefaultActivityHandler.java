/*
 * Fallback PermissionHelper that answers nearly every query with false. Only three methods act.
 * canResolveIntent starts the intent as an activity, startService starts it as a service, and
 * openSettings applies the two transition animations to the given activity. showDialog does
 * nothing.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.proxy.host.callback.ActivityResultListener;

public class DefaultActivityHandler implements PermissionHelper {
    @Override
    public boolean canHandleService(@NonNull Context context, String str) {
        return false;
    }

    @Override
    public boolean canHandleUrl(@NonNull Context context, @NonNull String str, @Nullable String str2) {
        return false;
    }

    @Override
    public boolean canResolveIntent(@NonNull Context context, @NonNull Intent intent) {
        // The launch is attempted before true is returned, so any exception thrown by
        // startActivity, such as ActivityNotFoundException, reaches the caller and no result is
        // returned.
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent, ActivityResultListener listener) {
        return false;
    }

    @Override
    public boolean handlePermissionResult(Activity activity, int requestCode, String str) {
        return false;
    }

    @Override
    public boolean handleUrlWithFlag(@NonNull Context context, String str, boolean z) {
        return false;
    }

    @Override
    public boolean hasPermission(@NonNull Activity activity, @Nullable String permission) {
        return false;
    }

    @Override
    public boolean isHandled(Context context, String permission) {
        return false;
    }

    @Override
    public boolean isSupportedScheme(@Nullable Context context, String scheme) {
        return false;
    }

    @Override
    public boolean isLegacyEnabled() {
        return false;
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void openSettings(@NonNull Activity activity, int enterAnim, int exitAnim, int extra) {
        // Only the enter and exit animation resources are applied here; the extra argument is not
        // read, and no other screen is started.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public boolean requestPermission(@NonNull Activity activity, @NonNull String permission, @Nullable String rationale) {
        return false;
    }

    @Override
    public boolean shouldShowRationale(Activity activity, String permission) {
        return false;
    }

    @Override
    public boolean startService(@NonNull Context context, @NonNull Intent intent) {
        // Returns true once startService has been called, whatever component it reports.
        context.startService(intent);
        return true;
    }

    public DefaultActivityHandler() {
    }

    @Override
    public void showDialog(@NonNull Context context, String title, String message, boolean cancelable) {
    }
}
