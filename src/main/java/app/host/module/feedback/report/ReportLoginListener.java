/*
 * Receives host login outcomes for the report screen and runs the stored action only when the host
 * reports a logged-in user with a user id. A triggered host-client login sets the fragment's login
 * state flag. Background logins and failures do nothing, and an unsupported login is only logged.
 */
package app.host.module.feedback.report;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;

public class ReportLoginListener implements HostInfoProvider.LoginCallback {

    public final FeedbackRequest fragment;
    public final Runnable successAction;

    public ReportLoginListener(FeedbackRequest fragment, Runnable successAction) {
        this.fragment = fragment;
        this.successAction = successAction;
    }

    @Override
    public void onLoginSuccess() {
        UserInfoHolder.UserInfo2 userInfo = HostInfoProvider.get();
        // Both the login flag and a non-empty user id are required; a success callback without an
        // id is logged instead of running the action.
        boolean isLogin = userInfo.isLogin && !TextUtils.isEmpty(userInfo.userId);
        if (isLogin) {
            successAction.run();
        } else {
            AppBrandLogger.e("ReportFragment", "requestLogin: loginSucceed bug no userId");
        }
    }

    @Override
    public void onTriggerHostClientLogin(String result) {
        FeedbackRequest.setLoginState(fragment, true);
    }

    @Override
    public void onLoginWhenBackground() {

    }

    @Override
    public void onLoginFail() {

    }

    @Override
    public void onLoginUnsupported() {
        AppBrandLogger.e("ReportFragment", "onLoginUnSupport:");
    }
}
