/*
 * Shows the check-in progress prompt when the user has not checked in on enough days, reusing the
 * to_dialog_withdraw_not_enough layout of the game tips dialog with check-in texts.
 * showNotEnoughDialog passes the required day count and an income string. onViewCreated combines
 * them with the user's current check-in days from UserInfoManager to fill the tips text. Texts
 * come from the global withdraw config when non-empty and from string resources otherwise, and no
 * events are reported here.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;

import app.config2.ConfigManager;
import app.dialog.BaseDialog2;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * 进度不满,继续完成弹窗
 */
public class WithdrawNotEnoughDialog2 extends BaseDialog2 implements View.OnClickListener {

    public static final String ARG_NEED_CHECK_IN_DAY = "args_need_check_in_day";
    /**
     * Income is passed as a string and put into the tips text unchanged.
     */
    public static final String ARG_INCOME = "args_income";

    public static void showNotEnoughDialog(FragmentManager fragmentManager, int needCheckInDay, String income) {
        WithdrawNotEnoughDialog2 dialog = new WithdrawNotEnoughDialog2();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NEED_CHECK_IN_DAY, needCheckInDay);
        bundle.putString(ARG_INCOME, income);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackViewOnClick(v);
        int i = v.getId();
        // The button and ll_root both close the dialog, but only the button sends the local
        // action_wd_exit broadcast; rl_content taps reach neither branch and do nothing.
        if (i == R.id.btn_earn_more) {
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        }else if(i == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is nothing to format, so the dialog closes before any text or
        // listener is set. Missing keys inside existing arguments give 0 days and a null income
        // instead.
        if(null == getArguments()){
            dismiss();
            return;
        }
        int needCheckInDay = getArguments().getInt(ARG_NEED_CHECK_IN_DAY);
        String income = getArguments().getString(ARG_INCOME);
        // The current check-in count is read when the view is created, not when the dialog was
        // requested.
        int todayCheckInDay = UserInfoManager.getInstance().getCheckInDays();
        String tvNotEnoughText = getString(R.string.to_wd_sorry_check_in_not_enough);
        String tvTipsTitle = getString(R.string.to_wd_check_in_tips);
        String tvTipsText = getString(R.string.to_wd_check_in_full_tips);
        String tvBtnText = getString(R.string.to_wd_check_in_tomorrow);

        // Each config text overrides its default only when non-empty, and a null config keeps all
        // four resource strings.
        if(null != ConfigManager.getWithdrawConfig()){
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().checkInNotEnoughText)){
                tvNotEnoughText = ConfigManager.getWithdrawConfig().checkInNotEnoughText;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().checkInTipsTitle)){
                tvTipsTitle = ConfigManager.getWithdrawConfig().checkInTipsTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().checkInFullTips)){
                tvTipsText = ConfigManager.getWithdrawConfig().checkInFullTips;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().checkInTomorrowText)){
                tvBtnText = ConfigManager.getWithdrawConfig().checkInTomorrowText;
            }
        }
        // The tips text, from config or resources, is a format string taking days checked in, days
        // still missing and income, in that order. For 7 needed days, 3 done and income "0.3", the
        // arguments are 3, 4 and "0.3". Its specifiers must fit int, int, String in that order or
        // String.format throws, and extra arguments are ignored.
        String formatMsg = String.format(tvTipsText, todayCheckInDay, needCheckInDay - todayCheckInDay,income);

        ((TextView) view.findViewById(R.id.tv_not_enough)).setText(tvNotEnoughText);
        ((TextView) view.findViewById(R.id.tv_tips_title)).setText(tvTipsTitle);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(formatMsg);
        // The button view that shows the chosen text also gets the click listener.
        TextView tvBtn = (TextView) view.findViewById(R.id.btn_earn_more);
        tvBtn.setText(tvBtnText);
        tvBtn.setOnClickListener(this);
        view.setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    public int getHeight() {
        return AdConstants.DIALOG_HEIGHT;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
