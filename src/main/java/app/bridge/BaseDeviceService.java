package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

/**
 * The device as a program sees it: its id, platform and system version, and its code scanner
 * (a scanner app on the device).
 */
public class BaseDeviceService extends BaseService<HostContext> {
    static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    /** How a scan ended. */
    public interface ScanCodeCallback {
        void onSuccess();

        void onFailure();
    }

    public BaseDeviceService(@NotNull HostContext context) {
        super(context);
    }

    /** The device id, platform and system version (as app id, page path and icon url). */
    @NotNull
    public LaunchTarget getDeviceInfo() {
        Context context = getContext().getAppContext();
        String did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new LaunchTarget(did, "android", Build.VERSION.RELEASE);
    }

    /** Opens the device's scanner app; fails when there is none. */
    public void scanCode(@NotNull ScanCodeCallback callback) {
        Context context = getContext().getCurrentActivity() != null ? getContext().getCurrentActivity() : getContext().getAppContext();
        Intent intent = new Intent(SCAN_ACTION);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.onFailure();
            return;
        }
        if (getContext().getCurrentActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        callback.onSuccess();
    }
}
