/*
 * Shows two three-column grids of withdrawal tiers and lets the user apply for the selected one.
 * The general tiers are held in mList and the check-in tiers in mCheckInList, which is sorted by
 * withdraw day. Both lists are fetched through ApiClient when the view is created, replaced in
 * place and redrawn with notifyDataSetChanged, while each card reads its selection index and the
 * user's coin balance from UserInfoManager when it binds. The check-in header is rebuilt from
 * cached user info and the first two check-in tiers, so it is refreshed after the check-in list
 * loads and after user info is refetched. doWithdrawApply submits the selected tier, and the
 * eligibility overrides gate that tier by its condition type.
 */
package com.to.withdraw.activity.main.coins;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.to.base.network2.WithdrawApplyResult;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawApplyDoneActivity;
import com.to.withdraw.activity.main.CommonFragment;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.base2.ActivityStack;
import app.data.model.AdConfigResponse;
import app.data.model.Callback2;
import app.data.model.ApiClient;
import app.data.model.ApiResponse;
import app.data.model.EventReport;
import app.data.model.WithdrawConfigResponse;
import sdk.core.base.widget.recycler.adapter.BaseRecyclerAdapter;
import sdk.core.base.widget.recycler.adapter.RecyclerViewHolder;
import tosdk.userinfo.UserInfoManager;
import app.device.DeviceInfo;
import app.device.ImageLoader;
import app.screen.ToastUtils;
import app.coin.WithdrawManager;
import app.withdraw.dialog.WithdrawErrorDialog;
import app.sdk.withdraw.widget.AppContext;

public class WithdrawCoinsFragment extends CommonFragment {

    /**
     * Binds one general tier card. A card is the selected one when its position equals mCurPos,
     * and that card gets white text and the chosen background. Every field is recomputed on each
     * bind, so a change in balance or selection shows up only after the adapter is notified.
     */
    public class CoinsAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {

        public CoinsAdapter(Context context, int layoutId, List<WithdrawConfigBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(RecyclerViewHolder holder, WithdrawConfigBean item, int position) {
            boolean isNewUser = item.getIsNewUser() == 1;
            int leftCount = item.getLeftCount();

            boolean isCurrent = mCurPos == position;
            final int amount1 = UserInfoManager.getInstance().getUserStatus();
            final int amount2 = DeviceInfo.parseIntSafe(item.getGold());

            boolean hasValidUserInfo = UserInfoManager.getInstance().hasValidUserInfo();
            // The remaining-count label needs valid user info, a tier flagged as new-user (value
            // 1), a non-negative leftCount and a balance of at least the tier's gold. INVISIBLE
            // keeps the label's space, so cards stay the same height whether it shows or not.
            final boolean visible = hasValidUserInfo && isNewUser && leftCount >= 0 && amount1 >= amount2;
            TextView tvLimit = (TextView) holder.getView(R.id.tv_limits);
            tvLimit.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // The count is clamped with Math.max, so a negative leftCount is displayed as 0.
            tvLimit.setText(getString(R.string.to_wd_limit, Math.max(leftCount, 0)));
            tvLimit.setTextColor(isCurrent ? 0xFFFFFFFF : 0x99333333);

            TextView tvCashAmount = (TextView) holder.getView(R.id.tv_cash_amount);
            tvCashAmount.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_rmb, item.getIncome()));
            tvCashAmount.setTextColor(isCurrent ? 0xFFFFFFFF : 0xFFFF7819);

            TextView tvCoinsAmount = (TextView) holder.getView(R.id.tv_coins_amount);
            String coinText = WithdrawManager.getCoinText();
            float coinsBind = WithdrawManager.coinRatio;
            // gold / (10000 / ratio) is the same as gold * ratio / 10000. For example, gold 3000
            // with coinRatio 100 gives 3000 / 100 = 30.0, and with coinRatio 10000 it gives 3000.
            float fAmount = amount2 / (10000.0f / coinsBind);
            String newString;
            // Whole numbers are shown only when coinRatio is exactly 10000; any other ratio is
            // shown with two decimals.
            if (10000.0f - coinsBind == 0.0f) {
                newString = "%.0f";
            } else {
                newString = "%.2f";
            }
            // The value goes through String.valueOf into a BigDecimal and is cut to two decimals
            // with ROUND_DOWN before formatting, so 1.239 becomes 1.23 rather than 1.24.
            String format = String.format(newString, new BigDecimal(String.valueOf(fAmount)).setScale(2, BigDecimal.ROUND_DOWN).floatValue());
            tvCoinsAmount.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_coins, format, coinText));
            tvCoinsAmount.setTextColor(isCurrent ? 0xFFFFFFFF : 0x99333333);

            View iv = holder.getView(R.id.iv_bg);
            iv.setBackgroundResource(isCurrent ? R.drawable.to_bg_withdraw_coins_chosen :
                    R.drawable.to_bg_withdraw_coins_un_chosen);

            ImageView ivCorner = (ImageView) holder.getView(R.id.iv_new_user_tag);
            // With no corner URL the tag is made INVISIBLE rather than GONE, so the card layout
            // does not shift. A fresh ImageLoader is created for each bind that has a URL.
            if (TextUtils.isEmpty(item.getCornerUrl())) {
                ivCorner.setVisibility(View.INVISIBLE);
            } else {
                ivCorner.setVisibility(View.VISIBLE);
                new ImageLoader().displayImage(ivCorner, item.getCornerUrl());
            }
        }
    }

    /**
     * Binds the check-in tier cards using the same item layout as CoinsAdapter. The selected card
     * is the one at mCurCheckInPos, and cards are gated by the check-in day count from
     * getInfoStatus instead of the new-user flag.
     */
    public class CheckInAdapter extends BaseRecyclerAdapter<WithdrawConfigBean> {

        public CheckInAdapter(Context context, int layoutId, List<WithdrawConfigBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void convert(RecyclerViewHolder holder, WithdrawConfigBean item, int position) {
            int leftCount = item.getLeftCount();

            boolean isCurrent = mCurCheckInPos == position;
            final int amount1 = UserInfoManager.getInstance().getUserStatus();
            final int amount2 = DeviceInfo.parseIntSafe(item.getGold());

            boolean hasValidUserInfo = UserInfoManager.getInstance().hasValidUserInfo();
            final int checkDays = UserInfoManager.getInstance().getInfoStatus();
            // Same rule as the general cards, except the new-user test is replaced by checkDays
            // reaching the tier's withdraw day.
            final boolean visible = hasValidUserInfo && leftCount >= 0 && amount1 >= amount2 &&
                    checkDays >= item.getWithdrawDay();
            TextView tvLimit = (TextView) holder.getView(R.id.tv_limits);
            tvLimit.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            tvLimit.setText(getString(R.string.to_wd_limit, Math.max(leftCount, 0)));
            tvLimit.setTextColor(isCurrent ? 0xFFFFFFFF : 0x99333333);

            TextView tvCashAmount = (TextView) holder.getView(R.id.tv_cash_amount);
            tvCashAmount.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_rmb, item.getIncome()));
            tvCashAmount.setTextColor(isCurrent ? 0xFFFFFFFF : 0xFFFF7819);

            TextView tvCoinsAmount = (TextView) holder.getView(R.id.tv_coins_amount);
            String coinText = WithdrawManager.getCoinText();
            float coinsBind = WithdrawManager.coinRatio;
            float fAmount = amount2 / (10000.0f / coinsBind);
            String newString;
            if (10000.0f - coinsBind == 0.0f) {
                newString = "%.0f";
            } else {
                newString = "%.2f";
            }
            String format = String.format(newString, new BigDecimal(String.valueOf(fAmount)).setScale(2, BigDecimal.ROUND_DOWN).floatValue());
            tvCoinsAmount.setText(WithdrawCoinsFragment.this.getContext().getString(R.string.to_wd_x_coins, format, coinText));
            tvCoinsAmount.setTextColor(isCurrent ? 0xFFFFFFFF : 0x99333333);
            // The coin amount is removed with GONE for tiers whose withdraw day has not been
            // reached, so locked tiers show only the cash amount.
            tvCoinsAmount.setVisibility(checkDays >= item.getWithdrawDay() ? View.VISIBLE : View.GONE);

            View iv = holder.getView(R.id.iv_bg);
            iv.setBackgroundResource(isCurrent ? R.drawable.to_bg_withdraw_coins_chosen :
                    R.drawable.to_bg_withdraw_coins_un_chosen);

            ImageView ivCorner = (ImageView) holder.getView(R.id.iv_new_user_tag);
            if (TextUtils.isEmpty(item.getCornerUrl())) {
                ivCorner.setVisibility(View.INVISIBLE);
            } else {
                ivCorner.setVisibility(View.VISIBLE);
                new ImageLoader().displayImage(ivCorner, item.getCornerUrl());
            }
        }
    }

    /**
     * Created in registerReceiver and unregistered in onDestroy. It stays null until onViewCreated
     * runs.
     */
    public BroadcastReceiver mReceiver;

    /**
     * Empty override, yet loadCoinsConfig still calls it after every successful load, so any
     * behaviour added here runs on each reload.
     */
    @Override
    public void checkAndLoadCpa() {
        // 不需要显示CPA广告
    }

    /**
     * Empty here, but it is called after a successful withdrawal and after each user-info refresh.
     */
    public void updateCoins() {
        // 不需要
    }

    /**
     * A negative requestCode passes every tier. Otherwise requestCode must reach the tier's user
     * level; for example, requestCode 3 against level 5 fails.
     */
    private boolean isLevelEnough(WithdrawConfigBean configBean) {
        if (WithdrawManager.requestCode < 0 ||
                WithdrawManager.requestCode >= configBean.getUserLevel()) {
            return true;
        }
        return false;
    }

    /**
     * A null mUserActiveInfo counts as enough.
     */
    private boolean isActiveEnough(WithdrawConfigBean configBean) {
        // 判断活跃天数是否满足
        return mUserActiveInfo == null || mUserActiveInfo.getActiveDayCount() >=
                configBean.getCtActiveDay();
    }

    /**
     * Walks mList in order and records the first bean that fails its level check (condition type
     * 1) and the first that fails its active-day check (type 2). Because each field is set only
     * while it is still null, a later reload does not replace a bean found earlier.
     */
    private void checkFirstUnMeetBean() {
        for (WithdrawConfigBean bean : mList) {
            if (bean.getConditionType() == 1) {
                if (!isLevelEnough(bean) && mFirstUnMeetLevelBean == null) {
                    mFirstUnMeetLevelBean = bean;
                }
            } else if (bean.getConditionType() == 2) {
                if (!isActiveEnough(bean) && mFirstUnMeetActiveBean == null) {
                    mFirstUnMeetActiveBean = bean;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters wrap mList and mCheckInList directly. The load callbacks therefore refill
        // those same list objects instead of creating new adapters.
        mAdapter = new CoinsAdapter(getContext(), R.layout.to_recycler_item_withdraw_coins, mList);
        mAdapter.setItemClickListener(mItemListener);
        mRvCoins.setNestedScrollingEnabled(false);
        mRvCoins.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRvCoins.setAdapter(mAdapter);

        mCheckInAdapter = new CheckInAdapter(getContext(), R.layout.to_recycler_item_withdraw_coins, mCheckInList);
        mCheckInAdapter.setItemClickListener(mCheckInItemListener);
        // Nested scrolling is turned off for the check-in grid, as it is for the coin grid above.
        mRvCheckIn.setNestedScrollingEnabled(false);
        mRvCheckIn.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRvCheckIn.setAdapter(mCheckInAdapter);

        // Fills the check-in header from cached user info before any list arrives. The goal text
        // stays untouched until mCheckInList holds at least two tiers.
        updateCheckInStatusText();

        // The two loads are independent; each callback touches only its own list and adapter.
        loadCoinsConfig();
        loadCheckInConfig();
        registerReceiver();

        checkAndRequestWidgetInPage();
    }

    private void checkAndRequestWidgetInPage() {
        // The widget request passes page argument "2" and is made only when AppContext reports
        // widgets enabled. requireContext throws if the fragment is detached, which cannot happen
        // during onViewCreated.
        if (AppContext.getInstance().isWidgetEnabled()) {
            AppContext.getInstance().requestWidgetInPage(requireContext(), "2");
        }
    }

    public void loadCoinsConfig() {
        // 防止用户未登录，这边无法获取appUserID
        String appUserId = "";
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            appUserId = UserInfoManager.getInstance().getUserInfo().getAppUserId();
        }
        ApiClient.fetchWithdrawConfigList(UserInfoManager.getInstance().getUserKey(), appUserId, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String rawData) {
                WithdrawConfigResponse configResponse = WithdrawConfigResponse.parse(rawData);
                // A response that cannot be parsed, or that has no configs, leaves the current
                // list and grid unchanged.
                if (configResponse == null || configResponse.configs == null) {
                    return;
                }

                // Guards against a response arriving before the adapter exists or after the
                // fragment has lost its context.
                if (mAdapter == null) {
                    return;
                }
                if (getContext() == null) {
                    return;
                }
                // Clears and refills the list rather than reassigning it, because the adapter
                // holds this list reference.
                mList.clear();
                mList.addAll(configResponse.configs);
                mAdapter.notifyDataSetChanged();

                checkAndLoadCpa();

                // Runs only after the list has been replaced, so the first-unmet scan sees the
                // fresh tiers.
                checkFirstUnMeetBean();
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
            }
        });
    }

    public void loadCheckInConfig() {
        // The check-in request sends getAppId as its user id argument, unlike loadCoinsConfig,
        // which uses the app user id from user info.
        String appUserId = UserInfoManager.getInstance().getAppId();
        ApiClient.listWithdrawConfigs(UserInfoManager.getInstance().getUserKey(),
                appUserId, new Callback2<String>() {
            @Override
            public void onSuccess(int code, String rawData) {
                if (getActivity() == null) {
                    return;
                }
                WithdrawConfigResponse configResponse = WithdrawConfigResponse.parse(rawData);
                if (configResponse != null && configResponse.configs != null && mCheckInAdapter != null) {
                    mCheckInList.clear();
                    mCheckInList.addAll(configResponse.configs);
                    // Sorted ascending by withdraw day. updateCheckInStatusText treats indexes 0
                    // and 1 as the two nearest check-in goals.
                    Collections.sort(mCheckInList, new Comparator<WithdrawConfigBean>() {
                        @Override
                        public int compare(WithdrawConfigBean o1, WithdrawConfigBean o2) {
                            return o1.getWithdrawDay() - o2.getWithdrawDay();
                        }
                    });
                    mCheckInAdapter.notifyDataSetChanged();

                    // Rebuilds the goal text now that the sorted tiers are available.
                    updateCheckInStatusText();
                } else {
                    // An unusable response, a missing adapter or a failed request all hide the
                    // whole check-in section.
                    hideCheckIn();
                }
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
                hideCheckIn();
            }
        });
    }

    private void hideCheckIn() {
        View view = getView();
        if (view == null) {
            return;
        }
        // The container's LayoutTransition is detached while the views are hidden and restored at
        // the end, so the views change without the container's transition animation.
        LayoutTransition layoutTransition = mContentLay.getLayoutTransition();
        mContentLay.setLayoutTransition(null);

        view.findViewById(R.id.tv_wd_check_in).setVisibility(View.GONE);
        View ivCalendarBg = view.findViewById(R.id.iv_calendar_bg);
        ivCalendarBg.setVisibility(View.GONE);
        mTvCheckInDays.setVisibility(View.GONE);
        mBtnCheckIn.setVisibility(View.GONE);
        mTvCheckInStatus.setVisibility(View.GONE);
        mTvCheckInGoal.setVisibility(View.GONE);
        mRvCheckIn.setVisibility(View.GONE);

        // Re-anchors the condition description directly below the coin grid so it stays in place
        // once the check-in views are GONE.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mConditionDescLay.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.rv_coins);
        mConditionDescLay.setLayoutParams(lp);

        mContentLay.setLayoutTransition(layoutTransition);
    }

    private void updateCheckInStatusText() {
        AdConfigResponse configResponse = UserInfoManager.getInstance().getUserInfo();
        if (configResponse != null && configResponse.getCheckInInfo() != null) {
            ApiResponse checkInInfo = configResponse.getCheckInInfo();
            // A check-in status of 1 means the user has already checked in today.
            boolean alreadyCheckIn = checkInInfo.getCheckInStatus() == 1;
            int checkedDays = checkInInfo.getCheckInDays();

            mTvCheckInDays.setText(String.valueOf(checkedDays));
            mTvCheckInStatus.setText(alreadyCheckIn ?
                    getString(R.string.to_wd_already_check_in_days, checkedDays) :
                    getString(R.string.to_wd_today_not_check_in));
            mTvCheckInStatus.setTextColor(alreadyCheckIn ? 0xFF333333 : 0xFFFF7819);
            mBtnCheckIn.setBackgroundResource(alreadyCheckIn ? R.drawable.to_btn_wd_check_already :
                    R.drawable.to_btn_wd_check_now);
            // After checking in, the button loses its click listener. Before that, the fragment
            // itself receives the click.
            mBtnCheckIn.setOnClickListener(alreadyCheckIn ? null : this);

            // The button's tag marks that the exposure event has been reported. Since this method
            // runs on every refresh, the tag keeps the report to once per button view.
            if (!alreadyCheckIn && mBtnCheckIn.getTag() == null) {// 未签到且未上报过，上报曝光
                mBtnCheckIn.setTag(1);
                EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId(
                        "1000000035").build();
                ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), eventReport
                        , null);
            }

            // The goal text compares against the two lowest-day tiers, so it is skipped when fewer
            // than two exist.
            if (mCheckInList == null || mCheckInList.size() < 2) {
                return;
            }
            WithdrawConfigBean bean1 = mCheckInList.get(0);
            WithdrawConfigBean bean2 = mCheckInList.get(1);
            if (bean1 == null || bean2 == null) {
                return;
            }
            String checkInGoalText;
            int userCoins = UserInfoManager.getInstance().getUserStatus();
            String minCoinText = WithdrawManager.getCoinText();

            // Three bands based on checked days. With tiers at days 3 and 7, checkedDays 1 gives
            // goal_1 with 2 days to the first tier and 6 to the second.
            if (checkedDays < bean1.getWithdrawDay()) {
                int day1 = bean1.getWithdrawDay() - checkedDays;
                int day2 = bean2.getWithdrawDay() - checkedDays;
                checkInGoalText = getString(R.string.to_wd_check_in_goal_1, day1, bean1.getIncome(),
                        day2, bean2.getIncome());
            } else if (checkedDays >= bean1.getWithdrawDay() && checkedDays < bean2.getWithdrawDay()) {
                if (userCoins >= DeviceInfo.parseIntSafe(bean1.getGold())) {
                    int day2 = bean2.getWithdrawDay() - checkedDays;
                    checkInGoalText = getString(R.string.to_wd_check_in_goal_2,
                            bean1.getIncome(), day2, bean2.getIncome());
                } else {
                    int coinNeed = DeviceInfo.parseIntSafe(bean1.getGold()) - userCoins;
                    int day2 = bean2.getWithdrawDay() - checkedDays;
                    checkInGoalText = getString(R.string.to_wd_check_in_goal_3, coinNeed,
                            bean1.getIncome(), day2, bean2.getIncome(), minCoinText);
                }
            } else {// 已签到天数满足两档提现
                if (userCoins < DeviceInfo.parseIntSafe(bean1.getGold())) {
                    int coinNeed = DeviceInfo.parseIntSafe(bean1.getGold()) - userCoins;
                    checkInGoalText = getString(R.string.to_wd_check_in_goal_5, coinNeed,
                            bean1.getIncome(), minCoinText);
                } else if (userCoins >= DeviceInfo.parseIntSafe(bean1.getGold()) &&
                        userCoins < DeviceInfo.parseIntSafe(bean2.getGold())) {
                    checkInGoalText = getString(R.string.to_wd_check_in_goal_4, bean1.getIncome());
                } else {
                    // Reached when the balance covers the second tier's gold.
                    checkInGoalText = getString(R.string.to_wd_check_in_goal_4, bean2.getIncome());
                }
            }
            mTvCheckInGoal.setText(checkInGoalText);
        }
    }

    @Override
    public void doWithdrawApply() {
        // Withdraws the currently selected tier from CommonFragment. The gold amount and
        // requestCode are captured before the request so the callbacks use the values that were
        // sent.
        WithdrawConfigBean configBean = getCurConfigBean();
        final int gold = DeviceInfo.parseIntSafe(configBean.getGold());
        final int requestCode = WithdrawManager.requestCode;
        final WithdrawConfigBean curConfigBean = configBean;
        ApiClient.applyWithdraw(UserInfoManager.getInstance().getUserKey(),
                configBean.getGold(), configBean.getId(), configBean.getIncome(),
                UserInfoManager.getInstance().getUserInfo().getAppUserId(),
                UserInfoManager.getInstance().getUserInfo().getChannel(), requestCode,
                new Callback2<String>() {
            @Override
            public void onSuccess(int code, String rawData) {
                // The balance is lowered locally by the tier's gold right away. updateUserInfo
                // then refetches the server values and redraws the header.
                UserInfoManager.getInstance().setUserStatus(UserInfoManager.getInstance().getUserStatus() - gold);
                updateCoins();
                updateUserInfo();
                // The success broadcast goes through the application-level LocalBroadcastManager,
                // so it is sent even if the fragment has been detached.
                LocalBroadcastManager.getInstance(ActivityStack.getApplication()).sendBroadcast(
                        new Intent("action_wd_apply_success"));
                // New-user tiers are dropped from the list after a successful withdrawal, and
                // mCurPos is reset to -1 so no card stays selected.
                if (curConfigBean.getIsNewUser() == 1) {
                    mList.remove(curConfigBean);
                    mAdapter.notifyDataSetChanged();
                    mCurPos = -1;
                }
                // Reports the income as a float and the gold spent to the external withdraw
                // callback, when one is set.
                if (WithdrawManager.withdrawCallback != null) {
                    WithdrawManager.withdrawCallback.onProgress(
                            DeviceInfo.parseFloatSafe(curConfigBean.getIncome()), gold);
                }
                WithdrawApplyResult info = WithdrawApplyResult.parse(rawData);
                // The result screen opens only if the fragment is still attached and the response
                // parses.
                if (getActivity() != null && info != null) {
                    ToWithdrawApplyDoneActivity.startSelf(getActivity(), info);
                }
                AppContext.getInstance().refreshWidget();
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
                if (WithdrawManager.withdrawCallback != null) {
                    WithdrawManager.withdrawCallback.onError(errMessage);
                }
                // Error code 10010033 gets separate handling: the exit broadcast, the callback's
                // onStart, a toast and an event report. Every other code opens the error dialog
                // with the tier that failed.
                if (10010033 == errCode) {
                    if (getActivity() != null) {
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                                new Intent("action_wd_exit"));
                    }
                    // 通知业务方
                    if (WithdrawManager.withdrawCallback != null) {
                        WithdrawManager.withdrawCallback.onStart();
                    }
                    ToastUtils.show(errMessage);

                    // 上报
                    EventReport eventReport = new EventReport.EventReportBuilder().setAdPlaceId(
                            "1000000045").build();
                    ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(), eventReport
                            , null);
                } else {
                    WithdrawErrorDialog.showErrorDialog(getFragmentManager(), errCode, errMessage,
                            curConfigBean);
                }
            }
        });
    }

    private void registerReceiver() {
        // Any "action_wx_login" local broadcast triggers a full reload of the general tier list.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadCoinsConfig();
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver,
                new IntentFilter("action_wx_login"));
    }

    public void updateUserInfo() {
        // Stores the parsed user info even when the fragment is detached. The on-screen refresh
        // runs only while an activity is attached.
        ApiClient.fetchSysUserInfo(new Callback2<String>() {
            @Override
            public void onSuccess(int code, String rawData) {
                AdConfigResponse config = AdConfigResponse.parse(rawData);
                if (config != null) {
                    UserInfoManager.getInstance().setUserInfo(config);
                }
                if (getActivity() == null) {
                    return;
                }
                updateCoins();
                updateCheckInStatusText();
            }

            @Override
            public void onFailure(int errCode, String errMessage) {
            }
        });
    }

    private void unregisterReceiver() {
        // Skips the unregister if the receiver was never created or the context is gone.
        if (mReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Only tiers with condition type 1 are checked here; all others pass. A non-negative
     * requestCode is compared with the tier's user level, and a negative one leaves the decision
     * to CommonFragment.
     */
    @Override
    public boolean isUserLevelEnough() {
        WithdrawConfigBean configBean = getCurConfigBean();
        if (1 != configBean.getConditionType()) {
            return true;
        }
        // 判断用户等级是否满足
        if (WithdrawManager.requestCode >= 0) {
            if (WithdrawManager.requestCode < configBean.getUserLevel()) {
                return false;
            }
            return true;
        }
        return super.isUserLevelEnough();
    }

    /**
     * Only condition type 2 tiers are checked. The active-day count is used when it is loaded;
     * otherwise CommonFragment decides.
     */
    @Override
    public boolean isActiveDayEnough() {
        WithdrawConfigBean configBean = getCurConfigBean();
        if (2 != configBean.getConditionType()) {
            return true;
        }
        // 判断活跃天数是否满足
        if (mUserActiveInfo != null) {
            return mUserActiveInfo.getActiveDayCount() >= configBean.getCtActiveDay();
        }
        return super.isActiveDayEnough();
    }

    @Override
    public boolean isBalanceEnough() {
        // Compares the cached balance with the selected tier's gold.
        WithdrawConfigBean configBean = getCurConfigBean();
        int gold = DeviceInfo.parseIntSafe(configBean.getGold());

        return UserInfoManager.getInstance().getUserStatus() >= gold;
    }

    @Override
    public boolean isCheckInEnough() {
        WithdrawConfigBean configBean = getCurConfigBean();
        if (3 == configBean.getTypeValue()) {
            // 判断签到天数是否满足
            int checkInDays = UserInfoManager.getInstance().getInfoStatus();
            if (checkInDays < configBean.getWithdrawDay()) {
                return false;
            }
        }
        return super.isCheckInEnough();
    }
}
