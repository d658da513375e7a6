/*
 * Shows a withdraw dialog for one configured amount, built from a WithdrawConfigBean that show()
 * passes in through the fragment arguments. onViewCreated reads that bean, fills in both balances,
 * the remaining count and two requirement progress bars, then wires the clicks. The withdraw
 * button runs local checks in a fixed order before it sends the apply request. The level compared
 * with the bean's user level comes from the static WithdrawManager.userLevel, and results go to
 * WithdrawManager.withdrawCallback when one is set. A successful apply also sends the local
 * broadcast action_wd_apply_success.
 */
package app.withdraw.dialog2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base2.ActivityStack;
import app.dialog.BaseDialog2;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import tosdk.userinfo.UserInfoManager;
import app.device.AdConstants;
import app.device.DeviceInfo;
import app.screen.ToastUtils;
import app.withdraw2.WithdrawManager;
import lib.stats.tracker.click.ClickTracker;
import com.to.base.common.MachineUtils;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.widget.ProgressView;

public class WithdrawDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * Key under which show() stores the config bean and onViewCreated reads it back.
     */
    public static final String ARG_CONFIG_BEAN = "args_config_bean";
    /**
     * Set in onViewCreated from the arguments; it stays null if the dialog closed early, and then
     * doWithdrawApply does nothing.
     */
    public WithdrawConfigBean config;

    @Override
    public void onClick(View v) {
        // Every click is tracked first, including clicks that match neither id below, such as on
        // the content area.
        ClickTracker.track(v);
        int id = v.getId();
        // Only the view with id rl_root dismisses; rl_content is registered too but matches
        // neither branch, so its clicks are tracked and end here.
        if (R.id.rl_root == id) {
            dismiss();
        } else if (R.id.btn_wd_now == id) {
            doWithdrawApply();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only the first
     * unmet condition is reported; the apply request is sent only when all of them pass.
     */
    private void doWithdrawApply() {
        if (config == null) {
            return;
        }
        // With no network nothing else is checked.
        if (!MachineUtils.isNetworkConnected(ActivityStack.getApplication())) {
            ToastUtils.show(R.string.to_wd_network_error);
            return;
        }
        int userLevel = UserInfoManager.getInstance().getUserLevel();
        int adUserLevel = WithdrawManager.userLevel;
        // The bean's income is a string parsed as a double; for example, a total of 5.0 against
        // income "10" stops here.
        if (UserInfoManager.getInstance().getTotalMoney() < DeviceInfo.parseDoubleSafe(config.getIncome())) {
            ToastUtils.show("红包余额不足");
            return;
        }
        // Compares the stored user level with the bean's login-day requirement; for example, level
        // 3 against loginDay 7 fails.
        if (userLevel < config.getLoginDay()) {
            ToastUtils.show("登录天数不够");
            return;
        }
        // Uses the level handed to WithdrawManager.showWithdrawPage, which stays 0 if that method
        // was never called.
        if (adUserLevel < config.getUserLevel()) {
            ToastUtils.show("用户等级不够");
            return;
        }
        // Missing user info opens the login screen instead of applying, and the user has to tap
        // the button again afterwards.
        if (!UserInfoManager.getInstance().hasValidUserInfo()) {
            ToastUtils.show(R.string.to_wd_toast_login);
            ToWithdrawLoginActivity.startSelf(getActivity());
            return;
        }
        // The constant 3 is passed as it stands; both callbacks show a toast and then dismiss the
        // dialog.
        ApiClient.applyWithdrawByThere(config.getId(), config.getIncome(), UserInfoManager.getInstance().getAppId(),
                UserInfoManager.getInstance().getUserInfo().getUserId(), adUserLevel, 3, new Callback2<String>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // The outside callback is optional, so the failure message is still
                        // toasted when none is set.
                        if (WithdrawManager.withdrawCallback != null) {
                            WithdrawManager.withdrawCallback.onFailure(message);
                        }
                        ToastUtils.show(message);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(int code, String data) {
                        if (WithdrawManager.withdrawCallback != null) {
                            // The remaining balance is computed locally from the total stored at
                            // this moment; for example, a 30.0 total with income "10" gives
                            // onSuccess(10.0, 20.0).
                            float income = DeviceInfo.parseFloatSafe(config.getIncome());
                            WithdrawManager.withdrawCallback.onSuccess(income, (float) (UserInfoManager.getInstance().getTotalMoney() - income));
                        }
                        ToastUtils.show("提现申请成功");
                        dismiss();
                        // Sent after dismiss, through the application-wide local broadcast
                        // manager.
                        LocalBroadcastManager.getInstance(ActivityStack.getApplication()).sendBroadcast(new Intent("action_wd_apply_success"));
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no bean there is nothing to show, so the dialog closes before it
        // touches any view.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        config = (WithdrawConfigBean) getArguments().getSerializable(ARG_CONFIG_BEAN);
        if (config == null) {
            dismiss();
            return;
        }
        int userLevel = UserInfoManager.getInstance().getUserLevel();
        int adUserLevel = WithdrawManager.userLevel;
        ((TextView) view.findViewById(R.id.tv_card_balance)).setText(
                getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getAvailableMoney())));
        ((TextView) view.findViewById(R.id.tv_red_packet_balance)).setText(
                getString(R.string.to_wd_x_rmb, String.valueOf(UserInfoManager.getInstance().getTotalMoney())));
        TextView tvLimitLeft = view.findViewById(R.id.tv_limit_left);
        // A negative left count leaves tv_limit_left with whatever text the layout gives it.
        if (config.getLeftCount() >= 0) {
            tvLimitLeft.setText(getString(R.string.to_wd2_limit_left, config.getLeftCount()));
        }
        ((TextView) view.findViewById(R.id.tv_sign_in_limit)).setText(
                getString(R.string.to_wd2_sign_in_limit, config.getLoginDay(), userLevel));
        ProgressView pvSignIn = view.findViewById(R.id.pv_sign_in);
        // Meeting the requirement caps the bar at full; this also keeps a zero requirement with a
        // non-negative level out of the division below.
        if (userLevel >= config.getLoginDay()) {
            pvSignIn.setCurrentPercent(1);
        } else {
            // For example, level 3 of 7 login days gives about 0.43.
            pvSignIn.setCurrentPercent((float) userLevel / config.getLoginDay());
        }
        ((TextView) view.findViewById(R.id.tv_level_limit)).setText(
                getString(R.string.to_wd2_level_limit, config.getUserLevel(), adUserLevel));
        ProgressView pvLevel = view.findViewById(R.id.pv_level);
        // Same capping as the sign-in bar, using the level from WithdrawManager.
        if (adUserLevel >= config.getUserLevel()) {
            pvLevel.setCurrentPercent(1);
        } else {
            pvLevel.setCurrentPercent((float) adUserLevel / config.getUserLevel());
        }
        ((TextView) view.findViewById(R.id.tv_amount)).setText(
                getString(R.string.to_wd_x_rmb, config.getIncome()));
        // The button, the content area and the root view all share this listener, and onClick
        // routes their clicks by id.
        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw2_red_packet;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        // The height comes from a shared constant, while the width fills the parent.
        return AdConstants.DIALOG_HEIGHT;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomCenterDialogAnim;
    }

    /**
     * The bean goes into the arguments rather than the field, so onViewCreated can read it back
     * even after the fragment is recreated.
     */
    public static void show(FragmentManager fragmentManager, WithdrawConfigBean config) {
        WithdrawDialog withdrawDialog = new WithdrawDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIG_BEAN, config);
        withdrawDialog.setArguments(args);
        withdrawDialog.show(fragmentManager);
    }
}
