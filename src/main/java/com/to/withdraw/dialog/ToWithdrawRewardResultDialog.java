/*
 * Shows a dialog reporting a cash reward, with texts filled in onCreate from fields that
 * showRewardResult sets before show. BaseDialog lays the window out full width, with a set gravity
 * and animation. A tap on the close icon, the root or the button dismisses it, and the button also
 * opens the withdraw page when withdrawEntry is set.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.to.base.ui.BaseDialog;
import com.to.tosdk.R;

import java.util.Locale;

import app.coin.WithdrawManager;
import lib.stats.tracker.click.ClickTracker;
import tosdk.core.base.util.UiConstants;
import tosdk.userinfo.UserInfoManager;

/**
 * Shows the cash just received and the new cash balance; with withdrawEntry its button opens the
 * withdraw page, else it only closes.
 */
public class ToWithdrawRewardResultDialog extends BaseDialog implements View.OnClickListener {
    public float amount;
    public boolean withdrawEntry;

    public ToWithdrawRewardResultDialog(@NonNull Context context) {
        super(context);
    }

    public static void showRewardResult(Activity activity, float amount, boolean withdrawEntry) {
        // For a null or finishing activity the call does nothing and no dialog is made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToWithdrawRewardResultDialog dialog = new ToWithdrawRewardResultDialog(activity);
        // Both fields must be set before show, since show runs onCreate, which reads them.
        dialog.amount = amount;
        dialog.withdrawEntry = withdrawEntry;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view first, so the views below exist. Amounts print with
        // two decimals and a dot, so 1.5 becomes "1.50". The balance is read from UserInfoManager
        // at this moment.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_amount)).setText(getContext().getString(R.string.to_wd_x_rmb, String.format(Locale.US, "%.2f", amount)));
        ((TextView) findViewById(R.id.tv_balance)).setText(getContext().getString(R.string.to_wd_balance,
                String.format(Locale.US, "%.2f", UserInfoManager.getInstance().getCashBalance())));
        TextView button = findViewById(R.id.btn_wd_now);
        button.setText(withdrawEntry ? R.string.to_wd_go_withdraw : R.string.to_wd_ok);
        button.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Dismiss comes first for every tap; getActivity still unwraps the dialog's context
        // afterwards, so the withdraw page can open from it.
        dismiss();
        if (v.getId() == R.id.btn_wd_now && withdrawEntry) {
            WithdrawManager.getInstance().showWithdrawPageDefault(getActivity(), WithdrawManager.withdrawCallback);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_reward_result;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return UiConstants.DEFAULT_GRAVITY;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }
}
