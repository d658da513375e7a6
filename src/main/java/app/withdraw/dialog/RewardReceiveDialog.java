/*
 * Offers a signed-in user a cash red packet and claims it. show stores the amount, mode and tab
 * position, onCreate displays the amount, and the receive button calls ApiClient.awardRedPacket
 * with this dialog as the Callback2. WithdrawManager.rewardCallback hears the outcome once:
 * onAmountChanged on success, onMessage on failure, or onReset when the dialog is closed without a
 * claim. The callback is cleared after each of these.
 */
package app.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.to.base.ui.BaseDialog;
import com.to.tosdk.R;
import com.to.withdraw.dialog.ToWithdrawRewardResultDialog;

import java.util.Locale;

import app.coin.WithdrawManager;
import app.data.model.ApiClient;
import app.data.model.ApiResponse;
import app.data.model.Callback2;
import app.device.DeviceInfo;
import lib.stats.tracker.click.ClickTracker;
import tosdk.core.base.util.UiConstants;
import tosdk.userinfo.UserInfoManager;

/**
 * The cash red packet of a signed-in user: opening it asks the server for the award (an amount of
 * -1 lets the server choose it, the tab position goes as the config id). The result goes to
 * WithdrawManager.rewardCallback; MODE_CASH shows the result without the withdraw entry.
 */
public class RewardReceiveDialog extends BaseDialog implements View.OnClickListener, Callback2<String> {
    public float amount;
    public int mode;
    public int tabPosition;

    public RewardReceiveDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The fields are set before show, because show runs onCreate the first time and onCreate reads
     * amount.
     */
    public static void show(Activity activity, float amount, int mode, int tabPosition) {
        RewardReceiveDialog dialog = new RewardReceiveDialog(activity);
        dialog.amount = amount;
        dialog.mode = mode;
        dialog.tabPosition = tabPosition;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView amountText = findViewById(R.id.tv_amount);
        // A positive amount is shown with two decimals in US format, so 1.5 becomes "1.50". Zero
        // or -1 hides the text but keeps its space.
        if (amount > 0) {
            amountText.setText(getContext().getString(R.string.to_wd_x_rmb, String.format(Locale.US, "%.2f", amount)));
        } else {
            amountText.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.btn_receive).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (v.getId() == R.id.btn_receive) {
            // The button stays disabled from here on, so a second tap can't send a second claim
            // while the first is pending.
            v.setEnabled(false);
            // The amount is sent as float text, so -1 goes out as "-1.0".
            ApiClient.awardRedPacket(UserInfoManager.getInstance().getUserKey(), String.valueOf(amount), tabPosition, this);
        } else {
            // Closing the dialog or tapping outside gives up the claim: the listener is reset and
            // then dropped.
            dismiss();
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onReset();
                WithdrawManager.rewardCallback = null;
            }
        }
    }

    @Override
    public void onSuccess(int code, String data) {
        ApiResponse apiResponse = ApiResponse.parse(data);
        // When the reply can't be parsed, no result is shown and the callback is neither told nor
        // cleared, but the dialog still closes.
        if (apiResponse != null) {
            float receivedAmount = DeviceInfo.parseFloatSafe(apiResponse.getAmount());
            // The balance is stored before the callback runs, so onAmountChanged reads the new
            // balance.
            UserInfoManager.getInstance().setCashBalance(DeviceInfo.parseFloatSafe(apiResponse.getBalance()));
            if (app.withdraw.WithdrawManager.config != null) {
                // This config belongs to app.withdraw.WithdrawManager, a different class from the
                // imported one that holds rewardCallback.
                app.withdraw.WithdrawManager.config.onResult(apiResponse.getMessage());
            }
            // The last argument is false only in MODE_CASH.
            ToWithdrawRewardResultDialog.showRewardResult(getActivity(), receivedAmount, mode != WithdrawManager.MODE_CASH);
            if (WithdrawManager.rewardCallback != null) {
                WithdrawManager.rewardCallback.onAmountChanged(UserInfoManager.getInstance().getCashBalance(), receivedAmount);
                WithdrawManager.rewardCallback = null;
            }
        }
        dismiss();
    }

    @Override
    public void onFailure(int code, String message) {
        if (WithdrawManager.rewardCallback != null) {
            WithdrawManager.rewardCallback.onMessage(message);
            WithdrawManager.rewardCallback = null;
        }
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_reward_receive;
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
