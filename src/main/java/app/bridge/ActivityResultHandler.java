/*
 * Contract for handling back presses and activity results matched by request code, plus a timeout
 * value that implementers report.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.host.core.support.annotation.ExposedApi;
import app.host.core.model.ActivityResultInfo;

public interface ActivityResultHandler {
    @ExposedApi
    boolean handleBackPressed(@NonNull Activity activity, int requestCode);

    @ExposedApi
    ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data);

    long getTimeout();
}
