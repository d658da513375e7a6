/*
 * Sets the host activity's recents screen task description from the app name and a bitmap
 * delivered through the callback, falling back to a name-only description when the bitmap is null
 * or an error arrives.
 */
package app.activity.proxy;

import android.app.ActivityManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.entity.AppInfoEntity;

import app.bridge.ResultCallback4;

public class TaskDescriptionUpdater extends ResultCallback4.NoResultCallback {
    public final AppInfoEntity appInfo;
    public final HostActivity hostActivity;

    public TaskDescriptionUpdater(HostActivity hostActivity, AppInfoEntity appInfo) {
        this.hostActivity = hostActivity;
        this.appInfo = appInfo;
    }

    @Override
    public void onSuccess(@Nullable Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(appInfo.appName, bitmap);
            this.hostActivity.activity.setTaskDescription(description);
        } else {
            // A null bitmap goes through onError, so both failure paths give the same name-only
            // description.
            this.onError(new NullPointerException("bitmap == null"));
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(appInfo.appName);
        // The throwable is ignored; the fallback is the same whatever the error.
        this.hostActivity.activity.setTaskDescription(description);
    }
}
