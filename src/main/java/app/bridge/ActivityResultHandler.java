package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import miniapp.host.common.annotation.api.ExposedApi;
import miniapp.host.common.result.ActivityResult;

/**
 * Receives back presses and activity results from the host, keyed by request code.
 */
public interface ActivityResultHandler {
    @ExposedApi
    boolean handleBackPressed(@NonNull Activity activity, int requestCode);

    @ExposedApi
    ActivityResult onActivityResult(int requestCode, int resultCode, Intent data);

    long getTimeout();
}
