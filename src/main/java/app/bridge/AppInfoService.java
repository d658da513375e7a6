package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.NotNull;

import app.core.base.locator.impl.ServiceLocator;
import app.sdk.login.LoginManager;
import app.sdk.login.callback.LoginCallback;
import app.sdk.login.model.UserInfo2;
import service.context.BaseService;
import service.context.HostContext;

/**
 * The host app as a program sees it: its id, channel and versions, who is signed in, and its
 * sign-in (through the host's login manager).
 */
public class AppInfoService extends BaseService<HostContext> {

    /** How a sign-in the program asked for ended. */
    public interface HostAppLoginListener {
        void onLoginSuccess();

        void onLoginCancel();

        void onLoginFail(@NotNull String failReason);

        void onLoginUnsupported();
    }

    public AppInfoService(@NotNull HostContext context) {
        super(context);
    }

    /** The host's app id (its package), channel ("channel" meta-data), version name and version code. */
    @NotNull
    public FourStrings getFourStrings() {
        Context context = getContext().getAppContext();
        String versionName = null;
        String versionCode = null;
        String channel = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            channel = meta != null ? meta.getString("channel") : null;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new FourStrings(context.getPackageName(), channel, versionName, versionCode);
    }

    /** The signed-in user, from the host's login manager; nobody when it has none. */
    @NotNull
    public LaunchInfo getLaunchInfo() {
        LoginManager loginManager = ServiceLocator.getInstance().getService(LoginManager.class);
        UserInfo2 user = loginManager != null ? loginManager.getUserInfo() : null;
        if (user == null || !user.loggedIn) {
            return new LaunchInfo(null, false);
        }
        return new LaunchInfo(user.userId, true);
    }

    /** Asks the host to sign the user in from the page in front. */
    public void login(@NotNull HostAppLoginListener listener) {
        LoginManager loginManager = ServiceLocator.getInstance().getService(LoginManager.class);
        Activity activity = getContext().getCurrentActivity();
        if (loginManager == null || activity == null) {
            listener.onLoginUnsupported();
            return;
        }
        loginManager.login(activity, new LoginCallback() {
            @Override
            public void onFail(String code, String message) {
                listener.onLoginFail(message != null ? message : String.valueOf(code));
            }

            @Override
            public void onSuccess(String code, String message) {
                listener.onLoginSuccess();
            }

            @Override
            public void onSuccess(UserInfo2 bdpUserInfo) {
                listener.onLoginSuccess();
            }
        });
    }
}
