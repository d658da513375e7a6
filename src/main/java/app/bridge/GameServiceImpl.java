/*
 * Bridges login and account requests to the host's LoginApi session. Every operation first calls
 * isEnabled, which fetches the session lazily, and forwards only when a session exists, otherwise
 * doing nothing. dispatchResult also tears down the current game before handing off to the
 * platform login.
 */
package app.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.bdp.appbase.base.ServiceImpl;

import java.util.List;

import org.json.JSONObject;

import app.base.BaseComponent;
import app.sdk.login.api.CancelCallback;
import app.sdk.login.api.LoginApi;
import app.sdk.login.api.LoginOptions;
import app.host.core.AppActivity2;
import app.host.bridge.MiniAppHostFacade;
import app.activity.proxy.AppBrandApplication;
import app.host.runtime.exit.ActivityExitHelper;

@ServiceImpl
public class GameServiceImpl extends AbstractBridgeHandler {

    public LoginApi delegate;

    public GameServiceImpl(@NonNull BaseComponent baseServiceComponent) {
        super(baseServiceComponent);
    }

    /**
     * Looks up the session only while delegate is still null, so a missing session is retried on
     * each call and a found one is kept from then on.
     */
    @Override
    public boolean isEnabled() {
        if (delegate == null) {
            delegate = MiniAppHostFacade.getInstance().getSession();
        }

        return delegate != null;
    }

    @Override
    public void notifyListeners(List<String> list, JSONObject jsonObject) {
        if (isEnabled()) {
            delegate.uploadData(list, jsonObject);
        }
    }

    @Override
    public void validateRequest(ApiRequestInfo apiRequestInfo) {
        if (isEnabled()) {
            delegate.checkSession(apiRequestInfo);
        }
    }

    @Override
    public void handleRequest(ApiRequestInfo apiRequestInfo) {
        if (isEnabled()) {
            delegate.bindAccount(apiRequestInfo);
        }
    }

    @Override
    public void handleRequestWithResult(ApiRequestInfo apiRequestInfo, LoginOptions options) {
        if (isEnabled()) {
            delegate.bindAccountWithOptions(apiRequestInfo, options);
        }
    }

    @Override
    public void dispatchResult(SocketConnectModel model, CancelCallback callback) {
        if (isEnabled()) {
            // The activity is captured before it is closed and then passed to loginWithPlatform;
            // the login-pending flag is set first and the runtime cleared just before the login
            // starts. The cast requires the current activity to be an AppActivity2.
            Activity activity = getContext().getCurrentActivity();
            AppBrandApplication.getInstance().setLoginPending(true);

            ActivityExitHelper.close((AppActivity2) activity);

            AppBrandApplication.getInstance().getRuntime().clearRuntime();
            delegate.loginWithPlatform(activity, model, callback);
        } else {
            // Without a session the caller is told the login was cancelled, if it gave a callback.
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    @Override
    public void cancelRequest(ApiRequestInfo apiRequestInfo) {
        if (isEnabled()) {
            delegate.unbindAccount(apiRequestInfo);
        }
    }
}
