/*
 * Covers account operations: binding and unbinding, session checks, platform login with a cancel
 * hook, logout and data upload. The bind, unbind and session calls take an ApiRequestInfo, while
 * loginWithPlatform takes an Activity and a CancelCallback instead.
 */
package app.sdk.login.api;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

import app.bridge.ApiRequestInfo;
import app.bridge.SocketConnectModel;

public interface LoginApi {

    void bindAccount(ApiRequestInfo bindAccountEvent);

    void bindAccountWithOptions(ApiRequestInfo bindAccountEvent, LoginOptions loginOptions);

    void checkSession(ApiRequestInfo checkTokenEvent);

    void loginWithPlatform(Activity activity, SocketConnectModel loginWithPlatformEvent, CancelCallback cancelCallback);

    void logout();

    void unbindAccount(ApiRequestInfo unbindAccountEvent);

    void uploadData(List<String> dataTypes, JSONObject data);
}
