/*
 * Asks for the missing runtime permissions the app needs, then calls a callback when handling
 * ends. requestPermissions collects ungranted phone-state and storage permissions into pending. It
 * also adds both location permissions when the loaded config switches location on. When
 * canRequestInBatch returns true, the permissions are requested one at a time, and each result
 * re-enters requestNext through onRequestPermissionsResult; otherwise they all go out in one
 * dialog. The host activity must forward its permission results to onRequestPermissionsResult, or
 * the callback never fires after a dialog.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.data.model.AppConfig;
import app.device.SystemInfo;
import app.lifecycle.ConfigLoader;

/**
 * @Description: 做批量申请兼容
 */

public class PermissionRequester {
    /**
     * Request code for the single combined dialog; its result finishes the flow directly.
     */
    public static final int batchCode = 9001;
    /**
     * Request code for one-at-a-time dialogs; each result moves on to the next pending entry.
     */
    public static final int oneByOneCode = 9002;
    /**
     * requestPermissions only appends; entries leave only through requestNext, so a combined
     * request or an early return leaves them in place for later calls on the same instance.
     */
    public List<String> pending = new ArrayList<>();
    /**
     * Assigned only when a dialog is actually about to be shown; the early exits call their own
     * argument instead.
     */
    public PermissionCallback callback;

    public interface PermissionCallback {
        void onFinished();
    }

    /**
     * Pops the head of pending and returns until its dialog result arrives, or recurses past
     * entries already granted. Example: with pending [phone state, storage] and phone state now
     * granted, phone state is skipped and storage is requested. An empty list ends the flow with
     * onFinished.
     */
    private void requestNext(Activity activity) {
        if (pending.size() > 0) {
            String name = pending.remove(0);
            if (ContextCompat.checkSelfPermission(activity, name)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{name}, oneByOneCode);
            } else {
                requestNext(activity);
            }
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public void requestPermissions(Activity activity, boolean force, PermissionCallback callback) {
        // Before API 23, permissions are granted at install, so there is nothing to ask and the
        // flow ends at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            pending.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pending.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        AppConfig config = ConfigLoader.appConfig;
        // A null config counts as location off, so the location permissions are not collected.
        if (config != null && config.isLocationSw()) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pending.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pending.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // Everything is already granted, so the flow finishes without showing any dialog.
        if (pending.size() == 0) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }

        //获取设备的配置信息
        if (!force) {
            AppConfig multiConfig = ConfigLoader.appConfig;
            if (multiConfig == null || !multiConfig.isMultiRequest()) {
                //不允许
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
        }


        this.callback = callback;

        if (canRequestInBatch()) {
            requestNext(activity);
        } else {
            requestAllPending(activity);
        }
    }

    /**
     * Returns true on API 30 and above, or on API 29 when SystemInfo.isSpecialDevice() is true;
     * for example, API 28 returns false, which leads to the combined request.
     */
    private boolean canRequestInBatch() {
        boolean canRequestInBatch = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            canRequestInBatch = true;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && SystemInfo.isSpecialDevice()) {
            canRequestInBatch = true;
        } else {
            canRequestInBatch = false;
        }

        return canRequestInBatch;
    }

    /**
     * Copies pending into an array for one dialog but does not clear it.
     */
    private void requestAllPending(Activity activity) {
        if (pending.size() > 0) {
            String[] perms = new String[pending.size()];
            pending.toArray(perms);
            ActivityCompat.requestPermissions(activity, perms, batchCode);
        }
    }


    /**
     * Grant results are not inspected, so denial and grant both continue the flow; results with
     * other request codes are ignored.
     */
    public void onRequestPermissionsResult(Activity act, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (batchCode == requestCode) {
            //处理完毕
            if (this.callback != null) {
                this.callback.onFinished();
            }
        } else if (oneByOneCode == requestCode) {
            requestNext(act);
        }
    }
}
