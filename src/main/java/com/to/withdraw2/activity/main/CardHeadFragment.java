/*
 * Fills the shared head layout for the phone-card type. It sets the banner and texts, fetches
 * withdraw configs of type 5 and shows the first config's income in both amount views, and scales
 * the progress bar against a target of 100. The first config is stored in mConfigBean, and the
 * button click does nothing until it is set.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.to.tosdk.R;

import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.data.model.WithdrawConfigResponse;
import tosdk.userinfo.UserInfoManager;
import app.device.DeviceInfo;
import app.screen.ToastUtils;

public class CardHeadFragment extends HeadFragment {
    @Override
    public void initData() {
        String appId = UserInfoManager.getInstance().getAppId();
        ApiClient.fetchWithdrawConfigListOfType(UserInfoManager.getInstance().getUserKey(), appId,
                5,
                new Callback2<String>() {
            @Override
            public void onSuccess(int res, String origin) {
                // The reply can arrive after the fragment has left its activity, and getString
                // needs an attached context, so the callback stops there.
                if (getActivity() == null) {
                    return;
                }
                WithdrawConfigResponse response = WithdrawConfigResponse.parse(origin);
                // With no usable config, both amount views show 100 and mConfigBean stays null, so
                // clicks are ignored.
                if (response == null || response.configs == null || response.configs.isEmpty()) {
                    String amount = getString(R.string.to_wd_x_rmb, "100");
                    mTvAmount.setText(amount);
                    mTvAmount2.setText(amount);
                    return;
                }

                mConfigBean = response.configs.get(0);

                String amount = getString(R.string.to_wd_x_rmb, mConfigBean.getIncome());
                mTvAmount.setText(amount);
                mTvAmount2.setText(amount);
            }

            @Override
            public void onFailure(int errorCode, String reason) {
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvBanner.setImageResource(R.drawable.to_img_wd2_money_banner_phonecard);
        // The success text is formatted with the fixed number 535.
        mTvFakeSuccess.setText(getString(R.string.to_wd2_fake_success, 535));
        mTvTitle.setText(R.string.to_wd2_card_title);
        mTvType.setText(R.string.to_wd2_card);
        mBtnWdNow.setText(R.string.to_wd2_get_card);
    }

    @Override
    public void updateBalance() {
        double money = UserInfoManager.getInstance().getAvailableMoney();

        mTvBalance.setText(getString(R.string.to_wd_x_rmb, String.valueOf(money)));
        // Fill ratio is balance/100: a balance of 35.5 gives 0.355. The value is not clamped here,
        // so a balance above 100 passes a ratio above 1.
        mProgressView.setCurrentPercent((float) (money / 100));
    }

    @Override
    public void onClick(View v) {
        if (mConfigBean == null) {
            return;
        }

        // The config income is a string and is parsed with parseDoubleSafe. When the balance is
        // lower, the user sees a toast.
        if (UserInfoManager.getInstance().getAvailableMoney() < DeviceInfo.parseDoubleSafe(mConfigBean.getIncome())) {
            ToastUtils.showToast("话费余额不足");
        }
    }
}
