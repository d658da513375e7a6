package app.bridge;

import android.content.Intent;

import com.tt.miniapphost.AppbrandContext;

import app.preload.HostInfoProvider;

/** Starts the host's sign-in for a program's request and tells the request how it ended. */
public class ActivityResultHelper {

    private static final ActivityResultHelper INSTANCE = new ActivityResultHelper();

    /** How the sign-in ended. */
    public interface ResultCallback {
        void onSuccess();

        /** The host's login screen was opened. */
        void onFailure();

        /** Asked while the program was in the background. */
        void onCancel();

        /** The login failed. */
        void onTimeout();

        /** The host has no login. */
        void onFinish();
    }

    private HostInfoProvider.LoginCallback pending;

    public static ActivityResultHelper getInstance() {
        return INSTANCE;
    }

    public void start(final ResultCallback callback) {
        pending = new HostInfoProvider.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onLoginFail() {
                callback.onTimeout();
            }

            @Override
            public void onLoginUnsupported() {
                callback.onFinish();
            }

            @Override
            public void onLoginWhenBackground() {
                callback.onCancel();
            }

            @Override
            public void onTriggerHostClientLogin(String scene) {
                callback.onFailure();
            }
        };
        HostInfoProvider.login(AppbrandContext.getInst().getCurrentActivity(), pending, null, false, "subscribe");
    }

    /** An activity result that ends the pending sign-in; false for any other. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return pending != null && HostInfoProvider.handleActivityResult(requestCode, resultCode, data, pending);
    }
}
