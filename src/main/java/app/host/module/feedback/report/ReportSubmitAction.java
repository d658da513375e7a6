/*
 * Submits a report once the host has checked the current user. A logged-in user with an id submits
 * at once. Otherwise a login is requested, with the same submission queued to run after it
 * succeeds. The option, content, source and view are captured at construction, so the deferred run
 * submits the same values.
 */
package app.host.module.feedback.report;

import android.text.TextUtils;
import android.view.View;

import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;

public class ReportSubmitAction implements HostInfoProvider.UserInfoCallback {

    public final FeedbackRequest fragment;
    public final View view;
    public final ReportOptionAdapter.ReportOption option;
    public final String reportContent;
    public final String reportSource;
    public ReportSubmitAction(FeedbackRequest fragment, View view, ReportOptionAdapter.ReportOption option, String reportContent, String reportSource) {
        this.fragment = fragment;
        this.view = view;
        this.option = option;
        this.reportContent = reportContent;
        this.reportSource = reportSource;
    }

    @Override
    public void onUserChecked(UserInfoHolder.UserInfo2 userInfo) {
        // While a submission is in progress this returns at once, so a second check cannot start
        // another submit.
        if (FeedbackRequest.isSubmitting(fragment)) {
            return;
        }

        // Same login rule as ReportLoginListener: the flag must be set and the user id must be
        // non-empty.
        boolean isLogin = userInfo.isLogin && !TextUtils.isEmpty(userInfo.userId);
        if (isLogin) {
            FeedbackRequest.submitReport(fragment, view, option, reportContent, reportSource);
        } else {
            FeedbackRequest.requestLogin(fragment, new Runnable() {
                @Override
                public void run() {
                    FeedbackRequest.submitReport(fragment, view, option, reportContent, reportSource);
                }
            });
        }
    }
}
