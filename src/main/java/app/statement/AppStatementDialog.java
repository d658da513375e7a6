/*
 * Shows the first consent dialog, with a title built from the app label, clickable user-agreement
 * and privacy-policy links, and agree and disagree buttons. The static listener is shared with
 * StatementRetainDialog. Agreeing reports onAgreed and clears the listener; disagreeing reports
 * onDisagreed, keeps the listener and opens the retain dialog, which then uses it. The dialog is
 * full width and dimmed, and neither outside taps nor the back key close it.
 */
package app.statement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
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

public class AppStatementDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * Static, so it outlives any one dialog instance; it must be set through setListener before
     * showDialog for events to be reported.
     */
    public static StatementListener listener;

    private void openWebView(String url, String title) {
        ToWebViewActivity.startWithZoom(activity, url, title, true);
    }

    public static void showDialog(FragmentManager fm) {
        AppStatementDialog dialog = new AppStatementDialog();
        dialog.show(fm);
    }

    public static void setListener(StatementListener l) {
        listener = l;
    }

    @Override
    public int getLayoutRes() {
        // A positive AppStatementHelper.errorCode is used as the layout resource in place of the
        // default one.
        return AppStatementHelper.errorCode > 0 ? AppStatementHelper.errorCode : R.layout.to_dialog_app_statement;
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
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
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

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fires each time the view is created, which can be more than once if the view is rebuilt.
        if (listener != null)
            listener.onStatementShown();

        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        String appName = "";
        // A labelRes of 0 means there is no label resource, and the title is then formatted with
        // an empty name.
        if (activity.getApplicationInfo().labelRes != 0) {
            appName = getString(activity.getApplicationInfo().labelRes);
        }
        String titleFormat = getString(R.string.to_app_statement_title,appName);
        tvTitle.setText(titleFormat);

        TextView tvJump = view.findViewById(R.id.tv_statement_jump);
        String statement = getString(R.string.to_wd_statement_jump);
        SpannableString spannableString = new SpannableString(statement);
        String userAgreement = getString(R.string.to_user_agreement);
        String privacyPolicy = getString(R.string.to_privacy_policy);
        // The statement text must contain both link strings; if either is absent, indexOf gives -1
        // and setSpan throws.
        int startIndex = statement.indexOf(userAgreement);
        int startIndex2 = statement.indexOf(privacyPolicy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // AppStatementHelper.getAppName() is passed as the url argument of the web view.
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
                openWebView(AppStatementHelper.getContent(), getString(R.string.to_privacy_policy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFF188BFF);
            }
        }, startIndex2, startIndex2 + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvJump.setText(spannableString);
        tvJump.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the tap colour.
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvDetail = view.findViewById(R.id.tv_detail);
        String companyName = AppStatementHelper.getCompanyName();
        // A non-empty company name from AppStatementHelper replaces the formatted full statement
        // text.
        tvDetail.setText(TextUtils.isEmpty(companyName) ? getString(R.string.to_wd_statement_full, appName) : companyName);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        // The click is tracked before the rapid-click check, so ignored repeat taps are still
        // recorded.
        if (DeviceInfo.isRapidClick()) {
            return;
        }
        if (v.getId() == R.id.btn_agree) {
            if (listener != null) {
                listener.onAgreed(true);
                // Clearing the shared listener means onAgreed is delivered at most once until
                // setListener is called again.
                listener = null;
            }
            dismiss();

        } else if (v.getId() == R.id.btn_disagree) {

            // The listener is kept on this path so StatementRetainDialog can report the user's
            // next choice.
            if (listener != null) {
                listener.onDisagreed();
            }
            StatementRetainDialog.showDialog(getFragmentManager());
            dismiss();

        }

    }
}
