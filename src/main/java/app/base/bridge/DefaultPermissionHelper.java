/*
 * Backs the runtime's permission calls with the platform's own checks when no host helper is
 * given. Every grant check goes through ContextCompat.checkSelfPermission. Both request methods
 * return true at once when the permission is already granted. Otherwise they start the system
 * request and record the permission as asked in a private prefs file, which isPermissionRequested
 * reads back. Result handling and the legacy and handled queries answer false.
 */
package app.base.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bridge.ActivityResultHandler;
import app.bridge.PermissionHelper;

/**
 * The system's own permission checks and requests, used when the host gives no helper of its own.
 * Which permissions were asked for before is kept in the "mini_app_permission_requested" prefs.
 */
public class DefaultPermissionHelper implements PermissionHelper {

    /**
     * Name of the prefs file holding one boolean per permission name, set true once that
     * permission has been requested through this helper.
     */
    private static final String PREFS = "mini_app_permission_requested";

    @Override
    public void showDialog(@NonNull Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent, ActivityResultHandler resultHandler) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean canResolveIntent(@NonNull Context context, @NonNull Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public boolean isLegacyEnabled() {
        return false;
    }

    @Override
    public boolean shouldShowRationale(@NonNull Activity activity, @Nullable String permission) {
        // A null permission returns false instead of reaching ActivityCompat.
        return permission != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public boolean requestPermissionWithRationale(@NonNull Activity activity, @NonNull String permission, @Nullable String rationale) {
        // True means the permission is granted now. False means a system request was started with
        // request code 0, and its outcome arrives later through the activity's permission result.
        if (isPermissionGranted(activity, permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        // The mark is written right after the request starts, so a later isPermissionRequested is
        // true whatever the user answers in the system dialog.
        markPermissionRequested(activity, permission, true);
        return false;
    }

    @Override
    public boolean startActivitySafely(@NonNull Context context, @NonNull Intent intent) {
        try {
            // A context that is not an activity has no task to start into, so NEW_TASK is added as
            // the platform requires for such starts.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    @Override
    public boolean isHandled(Context context, String permission) {
        return false;
    }

    @Override
    public boolean hasPermission(Activity activity, String permission) {
        return isPermissionGranted(activity, permission);
    }

    @Override
    public boolean isPermissionRequested(@Nullable Context context, String permission) {
        // A null context reads as never requested.
        return context != null && prefs(context).getBoolean(permission, false);
    }

    @Override
    public void openSettings(@NonNull Activity activity, int requestCode, int enterAnim, int exitAnim) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
            // The transition is overridden only once the settings screen has started; if none
            // exists, both steps are skipped and no result comes back.
            activity.overridePendingTransition(enterAnim, exitAnim);
        } catch (ActivityNotFoundException e) {
            // no settings screen on this device
        }
    }

    @Override
    public boolean markPermissionRequested(@NonNull Context context, String permission, boolean requested) {
        // commit writes synchronously and returns whether the value was stored.
        return prefs(context).edit().putBoolean(permission, requested).commit();
    }

    @Override
    public boolean checkPermission(@NonNull Context context, String permission) {
        return isPermissionGranted(context, permission);
    }

    @Override
    public boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean checkPermissionWithHint(@NonNull Context context, @NonNull String permission, @Nullable String hint) {
        return isPermissionGranted(context, permission);
    }

    @Override
    public boolean requestPermission(Activity activity, int requestCode, String permission) {
        if (isPermissionGranted(activity, permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        markPermissionRequested(activity, permission, true);
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
