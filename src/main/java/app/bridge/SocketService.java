/*
 * Forwards bridge requests to a LoginApi taken from the UserInfoHolder service and keeps it in
 * socketManager after the first successful lookup. Every entry point calls isEnabled first, which
 * performs the lookup when needed. When no manager can be obtained, most calls return without any
 * callback. dispatchResult instead calls the listener's onCancel, so its caller still receives a
 * response.
 */
package app.bridge;

import android.app.Activity;

import com.bytedance.bdp.appbase.base.ServiceImpl;

import java.util.List;

import app.base.BaseComponent;
import app.core.base.locator.impl.ServiceLocator;
import app.sdk.login.api.CancelCallback;
import app.sdk.login.api.LoginApi;
import app.sdk.login.api.LoginOptions;
import app.sdk.login.api.UserInfoHolder;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Delegates to the manager provided through the service locator; calls are skipped when none is available.
 */
@ServiceImpl
public final class SocketService extends AbstractBridgeHandler {
    /**
     * Stays null until the holder returns a non-null value, so the lookup is retried on every call
     * until then.
     */
    public LoginApi socketManager;

    public SocketService(@NotNull BaseComponent baseAppContext) {
        super(baseAppContext);
    }

    @Override
    public void handleRequest(@NotNull ApiRequestInfo model) {
        // Skipped with no callback when no manager is available; the same guard appears in each
        // method below.
        if (isEnabled()) {
            socketManager.bindAccount(model);
        }
    }

    // Lazily resolves the manager on first use.
    @Override
    public boolean isEnabled() {
        // A null holder or a null getUserInfo result leaves the field null, so the next call tries
        // again.
        if (socketManager == null) {
            UserInfoHolder holder = ServiceLocator.getInstance().getService(UserInfoHolder.class);
            if (holder != null) {
                socketManager = holder.getUserInfo();
            }
        }

        return socketManager != null;
    }

    @Override
    public void notifyListeners(@NotNull List<String> urls, @NotNull JSONObject data) {
        if (isEnabled()) {
            socketManager.uploadData(urls, data);
        }
    }

    @Override
    public void validateRequest(@NotNull ApiRequestInfo model) {
        if (isEnabled()) {
            socketManager.checkSession(model);
        }
    }

    @Override
    public void handleRequestWithResult(@NotNull ApiRequestInfo model, @NotNull LoginOptions listener) {
        if (isEnabled()) {
            socketManager.bindAccountWithOptions(model, listener);
        }
    }

    @Override
    public void dispatchResult(@NotNull SocketConnectModel model, @NotNull CancelCallback listener) {
        if (isEnabled()) {
            // The activity is read from the context at call time rather than cached, so login uses
            // whatever activity the context reports then.
            Activity activity = getContext().getCurrentActivity();
            socketManager.loginWithPlatform(activity, model, listener);
        } else {
            // Without a manager, cancellation is reported so the listener still gets an outcome.
            listener.onCancel();
        }
    }

    @Override
    public void cancelRequest(@NotNull ApiRequestInfo model) {
        if (isEnabled()) {
            socketManager.unbindAccount(model);
        }
    }
}
