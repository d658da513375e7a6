/*
 * Handles the outcome of a user_info auth prompt for an AuthHandler. A success with a logged-in
 * request builds response data and passes it to handleSuccess, while a denied prompt, a request
 * that is not logged in, or null data ends in fail with a distinct reason. Alert reporting runs
 * only when reportEnabled is false.
 */
package app.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.bridge.OptionsCallback;
import app.preload.UserInfoHolder;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class AuthCallback implements OptionsCallback {

    public final AuthHandler authHandler;
    public final UserInfoHolder.UserInfo2 authRequest;
    public final boolean reportEnabled;

    public AuthCallback(AuthHandler authHandler, boolean reportEnabled, UserInfoHolder.UserInfo2 authRequest) {
        this.authHandler = authHandler;
        this.reportEnabled = reportEnabled;
        this.authRequest = authRequest;
    }

    @Override
    public void onSuccess(LinkedHashMap<Integer, String> categoryMap) {
        if (!reportEnabled) {
            AppBrandUtils.reportAuthAlertSuccess("user_info");
        }
        UserInfoHolder.UserInfo2 authRequest = this.authRequest;
        // isLogin alone chooses between building data and failing with platform auth deny; neither
        // callback reads categoryMap.
        if (authRequest.isLogin) {
            HashMap respData = AuthHandler.buildAuthData(authHandler, authRequest);
            if (respData != null) {
                authHandler.handleSuccess(respData);
            } else {
                authHandler.fail("respData is null");
            }
        } else {
            authHandler.fail("platform auth deny");
        }
    }

    @Override
    public void onFailure(LinkedHashMap<Integer, String> categoryMap) {
        if (!reportEnabled) {
            AppBrandUtils.reportAuthAlertFail("fail", "mp_reject");
        }
        authHandler.fail("auth deny");
    }
}
