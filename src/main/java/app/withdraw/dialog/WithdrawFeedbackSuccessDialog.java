/*
 * Shows a confirmation popup after withdrawal feedback, whose only handled action ends the
 * withdrawal flow. Tapping the earn-more button closes the dialog, finishes the host activity held
 * by the base class and sends the local action_wd_exit broadcast, while a tap elsewhere does
 * nothing.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;

import app.dialog.BaseDialog2;
import app.device.AdConstants;
import lib.stats.tracker.click.ViewClickTracker;

public class WithdrawFeedbackSuccessDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Takes no arguments, so onViewCreated has no early-dismiss check.
     */
    public static void showFeedbackSuccess(FragmentManager fragmentManager) {
        WithdrawFeedbackSuccessDialog dialog = new WithdrawFeedbackSuccessDialog();
        dialog.show(fragmentManager);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackViewOnClick(v);
        int i = v.getId();
        if (i == R.id.btn_earn_more) {
            dismiss();
            // activity comes from BaseDialog2; when it is null only the dialog closes, and no
            // broadcast is sent because the broadcast uses it as the context.
            if (null != activity) {
                activity.finish();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_wd_exit"));
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is registered, but onClick has no branch for it, so taps outside the button are
        // taken without effect.
        view.setOnClickListener(this);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_feedback_success;
    }

    @Override
    public int getHeight() {
        return AdConstants.DIALOG_HEIGHT;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean shouldBlockBackKey() {
        return true;
    }
}
