/*
 * Shows the user's cash balance, how much is still missing to reach 100, and a rotating list of
 * tips, with buttons to withdraw, close or open the wallet. onCreate fills the texts from
 * UserInfoManager and the withdraw config, starts the carousel, wires the clickable views to
 * onClick and reports an open event. onClick then acts on each view by its id. The withdraw and
 * close buttons each report their own event.
 */
package com.to.withdraw.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.to.base.ui.BaseDialog;
import com.to.tosdk.R;
import com.to.withdraw.widget.CarouselView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import lib.stats.tracker.click.ClickTracker;
import app.config2.ConfigManager;
import app.data.model.ApiClient;
import app.data.model.EventReport;
import tosdk.userinfo.UserInfoManager;
import app.screen.ToastUtils;
import tosdk.core.base.util.UiConstants;
import app.coin.WithdrawManager;
import app.coin.carousel.TextCarouselAdapter;

public class ToWithdrawCashBalanceDialog extends BaseDialog implements View.OnClickListener {

    public ToWithdrawCashBalanceDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The given activity serves as the dialog's context.
     */
    public static void show(Activity activity) {
        new ToWithdrawCashBalanceDialog(activity).show();
    }


    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // A tap on the root dismisses without reporting anything. The close button below also
        // dismisses, but reports an event too.
        if (v.getId() == R.id.rl_root) {
            dismiss();
        } else if (v.getId() == R.id.btn_wd_now) {
            // Withdraw-now only shows a toast and reports an event; the dialog stays open.
            ToastUtils.showToast(R.string.to_wd_cash_reach_100);
            EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId("1000000025").build();
            ApiClient.reportDotAction(
                    UserInfoManager.getInstance().getAppId(),
                    eventReport,
                    null);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId("1000000026").build();
            ApiClient.reportDotAction(
                    UserInfoManager.getInstance().getAppId(),
                    eventReport,
                    null);
        } else if (v.getId() == R.id.tv_go_wallet) {
            // Opens the withdraw page with the shared withdraw callback, then closes this dialog.
            WithdrawManager.getInstance().showWithdrawPageDefault(getActivity(), WithdrawManager.withdrawCallback);

            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView balanceText = findViewById(R.id.tv_balance);
        float balanceF = UserInfoManager.getInstance().getCashBalance();
        // Locale.US keeps a dot as the decimal separator, and two decimals are shown, e.g. a
        // balance of 37.5 shows as 37.50.
        balanceText.setText(getContext().getString(R.string.to_wd_balance, String.format(Locale.US, "%.2f", balanceF)));

        TextView moreAvailable = findViewById(R.id.tv_earn_more_available);
        // The amount left to reach 100 is shown only below 100, e.g. 37.5 gives 100 - 37.5 =
        // 62.50. At 100 or more the text is INVISIBLE, which keeps its space in the layout.
        if (balanceF < 100) {
            moreAvailable.setText(getContext().getString(R.string.to_wd_earn_more_available, String.format(Locale.US, "%.2f", (100 - balanceF))));
        } else {
            moreAvailable.setVisibility(View.INVISIBLE);
        }

        CarouselView carouselView = findViewById(R.id.carousel_view);

        // Tips come from the withdraw config as a "|"-separated list, with local fallbacks
        List<String> texts;
        if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().tips)) {
            // The bar is escaped because split takes a regex. "a|b|c" gives three tips, "a||b"
            // keeps an empty middle tip, trailing empty parts are dropped, and the Arrays.asList
            // result is fixed-size.
            texts = Arrays.asList(ConfigManager.getWithdrawConfig().tips.split("\\|"));
        } else {
            texts = new ArrayList<>();
            texts.add(getContext().getString(R.string.to_wd_tips_1));
            texts.add(getContext().getString(R.string.to_wd_tips_2));
            texts.add(getContext().getString(R.string.to_wd_tips_3));
        }

        TextCarouselAdapter adapter = new TextCarouselAdapter(texts);

        carouselView.setAdapter(adapter);

        carouselView.startFlipping();

        findViewById(R.id.rl_root).setOnClickListener(this);
        // onClick has no branch for iv_bg, so making it clickable just consumes taps on it with no
        // action.
        findViewById(R.id.iv_bg).setOnClickListener(this);
        findViewById(R.id.btn_wd_now).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_go_wallet).setOnClickListener(this);

        // Reported each time the dialog is created.
        EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId("1000000020").build();
        ApiClient.reportDotAction(
                UserInfoManager.getInstance().getAppId(),
                eventReport,
                null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.to_dialog_withdraw_cash_balance;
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
