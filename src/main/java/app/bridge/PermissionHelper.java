/*
 * A contract for permission and intent helpers: checking, requesting and tracking permissions,
 * showing rationale and dialogs, opening settings, resolving or starting intents, and routing
 * activity results to an ActivityResultHandler. Three of its methods carry ApiMarker.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ipc.miniapp.meta.ApiMarker;

public interface PermissionHelper {
    void showDialog(@NonNull Context context, String paramString1, String paramString2, boolean paramBoolean);

    boolean handleActivityResult(int i, int j, Intent paramIntent, ActivityResultHandler resultHandler);

    boolean isSupported();

    boolean canResolveIntent(@NonNull Context paramContext, @NonNull Intent paramIntent);

    @ApiMarker
    boolean isLegacyEnabled();

    boolean shouldShowRationale(@NonNull Activity paramActivity, @Nullable String paramString);

    @ApiMarker
    boolean requestPermissionWithRationale(@NonNull Activity paramActivity,
                                           @NonNull String paramString1, @Nullable String paramString2);

    boolean startActivitySafely(@NonNull Context paramContext, @NonNull Intent paramIntent);

    @ApiMarker
    boolean isHandled(Context paramContext, String paramString);


    /**
     * Three separate checks exist. hasPermission takes an Activity, while checkPermission and
     * isPermissionGranted take a Context, and only the last requires a non-null permission string.
     */
    boolean hasPermission(Activity paramActivity, String paramString);

    boolean isPermissionRequested(@Nullable Context paramContext, String paramString);

    /**
     * The three ints come in the order j, i, k, and their names give no meaning, so
     * implementations and callers must agree on the order.
     */
    void openSettings(@NonNull Activity paramActivity, int j, int i, int k);

    /**
     * Pairs with isPermissionRequested, which reads the same permission string but accepts a
     * nullable Context.
     */
    boolean markPermissionRequested(@NonNull Context paramContext, String paramString, boolean paramBoolean);

    boolean checkPermission(@NonNull Context paramContext, String paramString);

    boolean isPermissionGranted(@NonNull Context paramContext, @NonNull String paramString);

    boolean checkPermissionWithHint(@NonNull Context paramContext, @NonNull String paramString1, @Nullable String paramString2);

    /**
     * Unlike requestPermissionWithRationale, this takes a request code and no rationale text.
     */
    boolean requestPermission(Activity activity, int requestCode, String permission);
}
