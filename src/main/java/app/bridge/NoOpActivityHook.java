/*
 * ActivityResultHandler that does nothing: it never consumes a back press, returns null for every
 * activity result, and reports a timeout of -1.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.host.core.model.ActivityResultInfo;

public class NoOpActivityHook implements ActivityResultHandler {
    @Override
    public boolean handleBackPressed(@NonNull Activity activity, int i) {
        return false;
    }

    @Override
    public ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent intent) {
        return null;
    }

    @Override
    public long getTimeout() {
        return -1L;
    }
}
