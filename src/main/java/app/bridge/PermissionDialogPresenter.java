/*
 * Contract for showing a permission dialog on an activity with optional texts and privacy labels,
 * reporting the outcome through the given Marker callback.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PermissionDialogPresenter extends PreloadListener {
    void showDialog(@NonNull Activity activity, @Nullable String title, @Nullable String message, @Nullable String confirmText, boolean withCancel, @Nullable String privacyLabel, @Nullable String privacyTitle, @Nullable String confirmSubText, @Nullable String cancelSubText, @NonNull Marker callback);
}
