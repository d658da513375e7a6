/*
 * Shows the second consent dialog after a first refusal, with the same two clickable links, an
 * agree button and a close button. It has no listener of its own and reports through
 * AppStatementDialog.listener, clearing it after either choice so no further event goes to it.
 * Closing also finishes the host activity.
 */
package app.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.R;

import lib.stats.tracker.click.ViewClickTracker;
import app.device.DeviceInfo;
import app.dialog.BaseDialog2;

public class StatementRetainDialog extends BaseDialog2 implements View.OnClickListener {


    private void openWebView(String url, String title) {
        ToWebViewActivity.startWithZoom(activity, url, title, true);
    }

    @Override
    public int getLayoutRes() {
        // A positive AppStatementHelper.retryCount is used as the layout resource in place of the
        // default one.
        return AppStatementHelper.retryCount > 0 ? AppStatementHelper.retryCount : R.layout.to_dialog_app_statement_retain;
    }

    @Override
    public float getDimAmount() {
        return 0.7f;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public boolean shouldBlockBackKey() {
        return true;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    public static void showDialog(FragmentManager fm) {
        StatementRetainDialog dialog = new StatementRetainDialog();
        dialog.show(fm);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        TextView tvJump = view.findViewById(R.id.tv_statement_jump);
        String statement = getString(R.string.to_wd_statement_retain);
        SpannableString spannableString = new SpannableString(statement);
        String userAgreement = getString(R.string.to_user_agreement);
        String privacyPolicy = getString(R.string.to_privacy_policy);
        // Both link strings must appear in the retain text; a missing one makes indexOf return -1
        // and setSpan throw.
        int startIndex = statement.indexOf(userAgreement);
        int startIndex2 = statement.indexOf(privacyPolicy);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // AppStatementHelper.getAppName() is passed as the url argument, as in
                // AppStatementDialog.
                openWebView(AppStatementHelper.getAppName(), getString(R.string.to_user_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF188BFF);
            }
        }, startIndex, startIndex + userAgreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // AppStatementHelper.getContent() serves as the url for the privacy link.
                openWebView(AppStatementHelper.getContent(), getString(R.string.to_privacy_policy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF188BFF);
            }
        }, startIndex2, startIndex2 + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvJump.setText(spannableString);
        tvJump.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the spans would not respond to taps.
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        // Repeat taps are tracked but otherwise ignored.
        if (DeviceInfo.isRapidClick()) {
            return;
        }
        if (v.getId() == R.id.btn_agree) {
            if (AppStatementDialog.listener != null) {
                // Agreeing here has the same effect as on the first dialog: onAgreed(true) goes
                // out, and SdkEntry's wrapper then starts the modules.
                AppStatementDialog.listener.onAgreed(true);
                AppStatementDialog.listener = null;
            }
            dismiss();

        } else if (v.getId() == R.id.btn_close) {

            if (AppStatementDialog.listener != null) {
                AppStatementDialog.listener.onStatementClosed();
                // Cleared so that no later dialog can report to this listener after the user has
                // declined.
                AppStatementDialog.listener = null;
            }
            dismiss();
            // The host activity is finished after the dialog is dismissed; a null activity skips
            // this step.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
