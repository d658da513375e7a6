package app.host.service.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.base.runtime.feature.permission.PermissionResultCallback;
import com.tt.miniapphost.AppbrandContext;

/**
 * The Android permissions an API needs: granted at once when the app holds them all, else asked
 * of the system on the activity, whose answer (onRequestPermissionsResult) comes back here.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private static final int REQUEST_CODE_BASE = 0x5100;

    private final SparseArray<PermissionResultCallback> pending = new SparseArray<>();
    private int nextRequest;

    /** The Android permissions the APIs check by name. */
    public enum Permission {
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

        public final String id;

        Permission(String id) {
            this.id = id;
        }
    }

    /** Whether the app holds the permission; the default when there is no app to ask. */
    public static boolean isGranted(String permission, boolean defaultValue) {
        Context context = AppbrandContext.getInst() != null ? AppbrandContext.getInst().getApplicationContext() : null;
        if (context == null) {
            return defaultValue;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, Set<String> permissions, PermissionResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        int requestCode;
        synchronized (pending) {
            requestCode = REQUEST_CODE_BASE + (nextRequest++ & 0xff);
            pending.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** The system's answer to a request made here; false for another request. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallback callback;
        synchronized (pending) {
            callback = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (callback == null) {
            return false;
        }
        if (permissions.length == 0) {
            callback.onDenied(null);
            return true;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return true;
            }
        }
        callback.onGranted();
        return true;
    }
}
