package app.base.bridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import java.util.Locale;

import app.bridge.EnvironmentInfo;
import app.miniapp.host.config.MiniAppConfig;

/**
 * The device and host facts the mini-program runtime asks for when the host gives none of its
 * own: brand and model from the build, the host's name from its start config (else its label),
 * the default locale, and the host's debug flag.
 */
public class FileSystem implements EnvironmentInfo {

    @Override
    public boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getAppName() {
        MiniAppConfig config = AppbrandContext.getInst().getInitParams();
        if (config != null && !TextUtils.isEmpty(config.getAppName())) {
            return config.getAppName();
        }
        Context context = AppbrandContext.getInst().getApplicationContext();
        return context == null ? null : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }

    @Override
    public boolean isEnabled() {
        return AppbrandContext.getInst().isDebug();
    }
}
