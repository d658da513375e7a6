/*
 * Shared base for attribution channels. It holds the config plus the purchase and init flags that
 * subclasses check to ignore repeat calls, and it offers a phone-state permission check and a
 * helper that logs an outcome report built from the config.
 */
package app.channel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.base2.ActivityStack;
import tosdk.wxconfig.ConfigLogger;
import ad.report.action.ActionAdReport;

public abstract class BaseChannel implements ChannelHandler {

    public SdkConfig2 config;
    public boolean purchased = false;
    public boolean initialized = false;

    public BaseChannel(SdkConfig2 config) {
        this.config = config;
    }

    public boolean hasPhoneStatePermission() {
        // Before Android M, permissions are granted at install time, so there is nothing to ask at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(ActivityStack.getApplication(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public void report(boolean success, String errorMsg) {
        // An empty errorMsg goes with success, as GdtChannel passes.
        ActionAdReport report = new ActionAdReport(config);
        report.success = success;
        report.errorMsg = errorMsg;
        ConfigLogger.logIfEnabled(report);
    }
}
