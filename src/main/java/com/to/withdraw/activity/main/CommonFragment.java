/*
 * Drives the withdrawal screen, which has two lists of withdraw options, a check-in description
 * panel and a condition panel with a progress bar. Picking an item in one list clears any pick in
 * the other, so getCurConfigBean yields at most one chosen config. The withdraw button runs a
 * fixed chain of gates (widget, network, selection, balance, check-in, level, active days, login)
 * and stops at the first that fails, showing a toast or dialog. Only after all gates pass does the
 * CPA lookup run and then doWithdrawApply. The user's active-day record is fetched asynchronously
 * when the view is created and is read later by the condition panel.
 */
package com.to.withdraw.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.base.activity.ToWebViewActivity;
import com.to.base.common.MachineUtils;
import com.to.base.network2.WithdrawConfigBean;
import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawFragment;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import app.base2.ActivityStack;
import app.config2.ConfigManager;
import app.config2.NovelConfig;
import app.data.model.Callback2;
import app.data.model.ApiClient;
import app.data.model.EventReport;
import app.data.model.UserActiveRecord;
import sdk.core.base.widget.recycler.adapter.BaseRecyclerAdapter;
import sdk.core.base.widget.recycler.adapter.ItemClickListener;
import tosdk.userinfo.UserInfoManager;
import app.device.DeviceInfo;
import app.device.TextHelper;
import app.screen.ToastUtils;
import app.coin.WithdrawManager;
import app.withdraw.dialog.ActiveNotEnoughDialog;
import app.withdraw.dialog.WithdrawErrorDialog;
import app.withdraw.dialog.WithdrawGameTipsDialog;
import app.withdraw.dialog.WithdrawNotEnoughDialog;
import app.withdraw.dialog.WithdrawNotEnoughDialog2;
import app.sdk.withdraw.widget.AppContext;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * The shared selection and panel state lives in public fields, so outside code that changes
 * mCurPos or mCurCheckInPos skips the adapter refreshes the listeners perform.
 */
public class CommonFragment extends BaseWithdrawFragment implements View.OnClickListener {
    public RelativeLayout mContentLay;
    public RecyclerView mRvCoins;
    public TextView mTvCoins;
    public ImageView mBtnWdNow;
    /**
     * Backing data for the coin-amount list, indexed directly by mCurPos.
     */
    public List<WithdrawConfigBean> mList = new ArrayList<>();
    public BaseRecyclerAdapter<WithdrawConfigBean> mAdapter;
    /**
     * A value of -1 means no coin item is selected; getCurConfigBean checks this list before the
     * check-in list.
     */
    public int mCurPos = -1;
    public ItemClickListener<WithdrawConfigBean> mItemListener =
            new CoinItemListener();
    /**
     * Backing data for the check-in list, indexed by mCurCheckInPos, which also sets the arrow
     * column in showCheckInDesc.
     */
    public List<WithdrawConfigBean> mCheckInList = new ArrayList<>();
    public RecyclerView mRvCheckIn;
    public BaseRecyclerAdapter<WithdrawConfigBean> mCheckInAdapter;
    /**
     * A value of -1 means no check-in item is selected; CoinItemListener resets it to -1 whenever
     * a coin item is picked.
     */
    public int mCurCheckInPos = -1;
    public ItemClickListener<WithdrawConfigBean> mCheckInItemListener = new CheckInItemListener();
    public TextView mTvCheckInDays;
    public ImageView mBtnCheckIn;
    public TextView mTvCheckInStatus;
    public TextView mTvCheckInGoal;
    public LinearLayout mCheckInDescLay;
    public TextView mTvDescTitle;
    public TextView mTvDescDetail;
    public RelativeLayout mConditionDescLay;
    public TextView mTvTargetCondition;
    public TextView mTvCurrentCondition;
    public ProgressView mProgressView;
    public TextView mBtnGoPlayGame;
    public ImageView mIvArrow;
    /**
     * Stays null until the async fetch succeeds, and while it is null the active-day condition
     * panel stays hidden.
     */
    public UserActiveRecord mUserActiveInfo;
    /**
     * When non-null, only the config that is this same object shows the level panel; every other
     * level-type config hides it. The match uses reference equality.
     */
    public WithdrawConfigBean mFirstUnMeetLevelBean;
    public WithdrawConfigBean mFirstUnMeetActiveBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the inflated view to the container
        // itself.
        return inflater.inflate(R.layout.to_fragment_withdraw_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view lookup below runs before any click can arrive, because onClick and the item
        // listeners use these fields without null checks.
        mContentLay = (RelativeLayout) view.findViewById(R.id.rl_content);
        // Shortens layout-change animations on this container to 250 ms, so panels shown or hidden
        // with GONE/VISIBLE animate quickly.
        mContentLay.getLayoutTransition().setDuration(250);
        mTvCoins = (TextView) view.findViewById(R.id.tv_wd_coins);
        mTvCoins.setText(getString(R.string.to_wd_coins, WithdrawManager.getCoinText()));
        mRvCoins = (RecyclerView) view.findViewById(R.id.rv_coins);
        mRvCheckIn = (RecyclerView) view.findViewById(R.id.rv_check_in);

        mTvCheckInDays = (TextView) view.findViewById(R.id.tv_check_in_days);
        mBtnCheckIn = (ImageView) view.findViewById(R.id.btn_check_in);
        mBtnCheckIn.setOnClickListener(this);
        mTvCheckInStatus = (TextView) view.findViewById(R.id.tv_check_in_status);
        mTvCheckInGoal = (TextView) view.findViewById(R.id.tv_check_in_goal);
        mCheckInDescLay = (LinearLayout) view.findViewById(R.id.ll_check_in_desc);
        mTvDescTitle = (TextView) view.findViewById(R.id.tv_desc_title);
        mTvDescDetail = (TextView) view.findViewById(R.id.tv_desc_detail);
        mIvArrow = (ImageView) view.findViewById(R.id.iv_arrow);

        mConditionDescLay = (RelativeLayout) view.findViewById(R.id.rl_condition_desc);
        mTvTargetCondition = (TextView) view.findViewById(R.id.tv_target_condition);
        mTvCurrentCondition = (TextView) view.findViewById(R.id.tv_current_condition);
        mBtnGoPlayGame = (TextView) view.findViewById(R.id.btn_go_play_game);
        mBtnGoPlayGame.setOnClickListener(this);
        mProgressView = (ProgressView) view.findViewById(R.id.progress_view);

        mBtnWdNow = (ImageView) view.findViewById(R.id.btn_wd_now);
        mBtnWdNow.setOnClickListener(this);
        view.findViewById(R.id.tv_rules).setOnClickListener(this);

        // Runs after the view fields are bound. Its result only fills mUserActiveInfo, which the
        // condition panel reads the next time an item is picked.
        getUserActiveUserInfo();
    }

    private void getUserActiveUserInfo() {
        // Asynchronous; the callback may arrive after the user has already picked an item, and the
        // panel is not redrawn when it does.
        ApiClient.fetchUserActiveValue(UserInfoManager.getInstance().getAppId(), new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                // Skips storing the parsed record once the fragment has been detached from its
                // activity.
                if (isDetached()) {
                    return;
                }
                mUserActiveInfo = UserActiveRecord.parse(data);
            }

            @Override
            public void onFailure(int code, String message) {
                // 失败时不更新活跃信息
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the rapid-click guard, so even clicks that the guard then
        // ignores are counted.
        ViewClickTracker.trackClick(v);

        // Drops a click that follows the previous one too quickly, which keeps a double tap from
        // opening two dialogs or sending two withdraw requests.
        if (DeviceInfo.isRapidClick()) return;

        int viewId = v.getId();
        // Dispatches by view id. The rules, withdraw, check-in and play-game views are the only
        // ones registered with this listener in onViewCreated.
        if (viewId == R.id.tv_rules) {
            showWithdrawRules();
        } else if (viewId == R.id.btn_wd_now) {
            onWithdrawClick();
        } else if (viewId == R.id.btn_check_in) {
            // 签到
            LocalBroadcastManager.getInstance(v.getContext())
                    .sendBroadcast(new Intent("action_wd_exit"));
            // The host callback is optional; with none set, the check-in click only broadcasts the
            // exit action and reports the event.
            if (WithdrawManager.withdrawCallback != null) {
                WithdrawManager.withdrawCallback.onStart();
            }
            // Reports a tracking event with a fixed place id and no completion callback, so a
            // failed report goes unnoticed.
            EventReport report = new EventReport.EventReportBuilder().setAdPlaceId("1000000036").build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(),
                    report, null);
        } else if (viewId == R.id.btn_go_play_game) {
            // 去玩游戏
            LocalBroadcastManager.getInstance(v.getContext())
                    .sendBroadcast(new Intent("action_wd_exit"));
            // Same exit broadcast as check-in, but it reports a different fixed place id and does
            // not notify withdrawCallback.
            EventReport report = new EventReport.EventReportBuilder().setAdPlaceId("1000000039").build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(),
                    report, null);
        }
    }

    private void showWithdrawRules() {
        // The rules page opens only when the remote config has a non-empty URL; otherwise the
        // click does nothing.
        NovelConfig config = ConfigManager.sInstance.withdrawRule;
        if (config == null || TextUtils.isEmpty(config.withdrawRulesUrl)) return;
        ToWebViewActivity.start(getActivity(),
                config.withdrawRulesUrl, getString(R.string.to_wd_rules));
    }

    public void onWithdrawClick() {
        // The click event is reported before any gate runs, so blocked attempts are counted too.
        EventReport report = new EventReport.EventReportBuilder().setAdPlaceId("1000000005").build();
        ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(),
                report, null);
        // Because of short-circuiting, the widget request happens only when checkWidgetAdded is
        // true. The toast and return happen only when a widget add was just requested.
        if (AppContext.getInstance().checkWidgetAdded(requireContext())
                && checkAndRequestWidgetWhenWithdraw()) {
            ToastUtils.showToast("请先点击\"添加\"，再进行提现！");
            return;
        }
        // The network check comes before selection, so an offline user sees the network toast even
        // with nothing selected.
        if (!MachineUtils.isNetworkConnected(ActivityStack.getApplication())) {
            ToastUtils.showToast(R.string.to_wd_network_error);
            return;
        }

        // Null when neither list has a selection; this guard is also what makes the later
        // checkCpaConfigAndWithdrawApply call safe.
        WithdrawConfigBean configBean = getCurConfigBean();
        if (configBean == null) {
            ToastUtils.showToast("请选择要提现的金额");
            return;
        }

        // The gate order sets which dialog the user sees. Balance is tested first, and each later
        // check runs only if every earlier one passed.
        if (!isBalanceEnough()) {
            WithdrawGameTipsDialog.showGameTips(getFragmentManager(), 0);
            return;
        }

        if (!isCheckInEnough()) {
            WithdrawNotEnoughDialog2.showNotEnoughDialog(getFragmentManager(),
                    configBean.getWithdrawDay(), configBean.getIncome());
            return;
        }

        if (!isUserLevelEnough()) {
            WithdrawNotEnoughDialog.show(getFragmentManager());
            return;
        }

        if (!isActiveDayEnough()) {
            ActiveNotEnoughDialog.show(getFragmentManager());
            return;
        }

        // A user without valid info is sent to the login screen and the withdrawal is not resumed
        // automatically.
        if (UserInfoManager.getInstance().hasValidUserInfo()) {
            checkCpaConfigAndWithdrawApply();
        } else {
            ToastUtils.showToast(R.string.to_wd_toast_login);
            ToWithdrawLoginActivity.startSelf(getActivity());
        }
    }

    /**
     * Returns a fixed value in this class. Because it is public and non-final, a subclass can
     * override it, and both onWithdrawClick and showOrHideConditionDesc read it.
     */
    public boolean isCheckInEnough() {
        return true;
    }

    public boolean isUserLevelEnough() {
        return true;
    }

    public boolean isActiveDayEnough() {
        return true;
    }

    /**
     * Fixed to false in this class. As shown, this makes onWithdrawClick stop at the game-tips
     * dialog and makes showOrHideConditionDesc hide the condition panel.
     */
    public boolean isBalanceEnough() {
        return false;
    }

    /**
     * Returns true only when widgets are supported and none is present yet, and only in that case
     * does it fire the add-widget request, passing the source tag "3".
     */
    private boolean checkAndRequestWidgetWhenWithdraw() {
        if (!AppContext.getInstance().isWidgetSupported()) {
            return false;
        }
        if (AppContext.getInstance().hasWidget()) {
            return false;
        }
        AppContext.getInstance().requestAddWidget(requireContext(), "3");
        return true;
    }

    /**
     * Coin selection wins over check-in selection. For example, with mCurPos 2 and mCurCheckInPos
     * -1 it returns mList.get(2). The item listeners keep at most one index different from -1.
     */
    public WithdrawConfigBean getCurConfigBean() {
        if (mList != null && mCurPos != -1) {
            return mList.get(mCurPos);
        }
        if (mCheckInList != null && mCurCheckInPos != -1) {
            return mCheckInList.get(mCurCheckInPos);
        }
        return null;
    }

    /**
     * Empty in this class; nothing shown here calls it.
     */
    public void checkAndLoadCpa() {

    }

    /**
     * Called once the CPA step passes, or directly for configs with type value 3; here the body is
     * empty.
     */
    public void doWithdrawApply() {

    }

    /**
     * Expects a current selection. onWithdrawClick checks for it first, and a null bean here would
     * throw at getTypeValue.
     */
    private void checkCpaConfigAndWithdrawApply() {
        final WithdrawConfigBean configBean = getCurConfigBean();
        // Configs with type value 3 skip the CPA lookup and go straight to the apply step.
        if (3 == configBean.getTypeValue()) {
            doWithdrawApply();
            return;
        }

        // The income is sent as a string together with the app id and config id; only a successful
        // response leads to doWithdrawApply.
        ApiClient.fetchCpaConfig(String.valueOf(configBean.getIncome()),
                UserInfoManager.getInstance().getAppId(), configBean.getId(),
                new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                doWithdrawApply();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the server's code and message go to the error dialog together with
                // the chosen config, and no apply is attempted.
                WithdrawErrorDialog.showErrorDialog(getFragmentManager(),
                        code, message, configBean);
            }
        });
    }

    // 添加/隐藏签到任务说明
    public class CheckInItemListener implements ItemClickListener<WithdrawConfigBean> {

        /**
         * Keeps the two lists mutually exclusive: selecting a check-in item clears the coin
         * selection, and then the condition panel is re-evaluated.
         */
        @Override
        public void onItemClicked(int position, @Nullable WithdrawConfigBean data) {
            // Re-clicking the selected item skips the refresh, the description and the report, but
            // the coin clear and panel update below still run.
            if (mCurCheckInPos != position && mCheckInAdapter != null) {
                if (mCurCheckInPos != -1) {
                    mCheckInAdapter.notifyItemChanged(mCurCheckInPos);
                }
                mCurCheckInPos = position;
                mCheckInAdapter.notifyItemChanged(mCurCheckInPos);

                showCheckInDesc(mCurCheckInPos);
                // The income is parsed as a float and cast to int, which truncates it. For
                // example, "1.5" reports 1.
                if (data != null) {
                    EventReport report = new EventReport.EventReportBuilder()
                            .setAdPlaceId("1000000034")
                            .setB18Value((int) DeviceInfo.parseFloatSafe(data.getIncome()))
                            .build();
                    ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(),
                            report, null);
                }
            }

            // Clears mCurPos before refreshing the old row, so the adapter redraws that row as
            // unselected.
            if (mAdapter != null) {
                int oldPos = mCurPos;
                if (oldPos != -1) {
                    mCurPos = -1;
                    mAdapter.notifyItemChanged(oldPos);
                }
            }
            // Runs on every click, including a repeat of the current item, so the panel always
            // matches the current selection.
            showOrHideConditionDesc();
        }
    }

    /**
     * Shows the level or active-day requirement for the current selection. It fills the target
     * text, current text, button label and progress from remote templates, falling back to string
     * resources.
     */
    public void showOrHideConditionDesc() {
        WithdrawConfigBean configBean = getCurConfigBean();
        if (configBean == null
                || !isBalanceEnough()) {
            mConditionDescLay.setVisibility(View.GONE);
            return;
        }

        int conditionType = configBean.getConditionType();
        // Condition type 1 is a user-level requirement, type 2 is an active-day requirement, and
        // any other value hides the panel.
        if (1 == conditionType) {
            // A negative level hides the panel, as does a level that is already enough.
            int currentLevel = WithdrawManager.requestCode;
            if (currentLevel < 0 || isUserLevelEnough()) {
                mConditionDescLay.setVisibility(View.GONE);
                return;
            }

            if (mFirstUnMeetLevelBean != null
                    && configBean != mFirstUnMeetLevelBean) {
                // 等级不够时，只显示第一个不满足等级的配置，隐藏其余等级不对的配置
                mConditionDescLay.setVisibility(View.GONE);
                return;
            }

            int targetLevel = configBean.getUserLevel();
            String curLevelText;
            // Each text first tries a format template from the withdraw config and uses the local
            // string resource when the config or template is missing or empty.
            if (ConfigManager.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().currentLevelText)) {
                curLevelText = String.format(ConfigManager.getWithdrawConfig().currentLevelText,
                        currentLevel, targetLevel);
            } else {
                curLevelText = getString(R.string.to_wd_current_level,
                        currentLevel, targetLevel);
            }
            String goPlayText;
            if (ConfigManager.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().goPlayGameText)) {
                goPlayText = ConfigManager.getWithdrawConfig().goPlayGameText;
            } else {
                goPlayText = getString(R.string.to_wd_go_play_game);
            }
            String tarLevelText;
            if (ConfigManager.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().targetLevelText)) {
                tarLevelText = String.format(ConfigManager.getWithdrawConfig().targetLevelText,
                        targetLevel);
            } else {
                tarLevelText = getString(R.string.to_wd_level_target, targetLevel);
            }
            mTvTargetCondition.setText(tarLevelText);
            mTvCurrentCondition.setText(curLevelText);
            mBtnGoPlayGame.setText(goPlayText);
            // Progress is current over target as floats. For example, level 3 of 5 gives 0.6.
            mProgressView.setCurrentPercent((float) currentLevel / (float) targetLevel);
            mConditionDescLay.setVisibility(View.VISIBLE);

            // Reports a fixed place id each time the panel is actually shown.
            EventReport report = new EventReport.EventReportBuilder().setAdPlaceId("1000000040").build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(),
                    report, null);
        } else if (2 == conditionType) {
            // Hidden until getUserActiveUserInfo has stored a record, or when active days are
            // already enough.
            if (mUserActiveInfo == null || isActiveDayEnough()) {
                mConditionDescLay.setVisibility(View.GONE);
                return;
            }

            if (mFirstUnMeetActiveBean != null
                    && configBean != mFirstUnMeetActiveBean) {
                // 活跃度不够时，只显示第一个不满足配置，隐藏其余
                mConditionDescLay.setVisibility(View.GONE);
                return;
            }

            // Active days come from the fetched record, and the required count comes from the
            // selected config.
            int activeDays = mUserActiveInfo.getActiveDayCount();
            int ctActiveDay = configBean.getCtActiveDay();
            String curActText;
            if (ConfigManager.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().currentActiveText)) {
                // The config template is given the active days and the record's value, while the
                // fallback resource is given the active days and the required count.
                curActText = String.format(ConfigManager.getWithdrawConfig().currentActiveText,
                        activeDays, mUserActiveInfo.getValue());
            } else {
                curActText = getString(R.string.to_wd_current_active, activeDays, ctActiveDay);
            }
            String goPlayText;
            if (ConfigManager.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().goPlayGameText)) {
                goPlayText = ConfigManager.getWithdrawConfig().goPlayGameText;
            } else {
                goPlayText = getString(R.string.to_wd_go_play_game);
            }
            String tarActText;
            if (ConfigManager.getWithdrawConfig() != null
                    && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().targetActiveText)) {
                tarActText = String.format(ConfigManager.getWithdrawConfig().targetActiveText, ctActiveDay);
            } else {
                tarActText = getString(R.string.to_wd_active_target, ctActiveDay);
            }
            mTvTargetCondition.setText(tarActText);
            mTvCurrentCondition.setText(curActText);
            mBtnGoPlayGame.setText(goPlayText);
            // For example, 2 active days out of 7 required gives about 0.286.
            mProgressView.setCurrentPercent((float) activeDays / (float) ctActiveDay);
            mConditionDescLay.setVisibility(View.VISIBLE);

            EventReport report = new EventReport.EventReportBuilder().setAdPlaceId("1000000040").build();
            ApiClient.reportDotAction(UserInfoManager.getInstance().getAppId(),
                    report, null);
        } else {
            // Unknown condition types never show the panel.
            mConditionDescLay.setVisibility(View.GONE);
        }
    }

    /**
     * Positions the arrow under the clicked cell of a three-column grid, then fills the title and
     * detail with the item's income and day count.
     */
    private void showCheckInDesc(int position) {
        // Returns early when the list, the item at this position or the RecyclerView is missing,
        // so the arrow and panel stay as they were.
        if (mCheckInList == null
                || mCheckInList.get(position) == null
                || mRvCheckIn == null) return;

        WithdrawConfigBean bean = mCheckInList.get(position);
        // 1 、4、7、10
        int tranX;
        int rcvW;
        // Reads the current width, so a width of 0 before layout puts the arrow at offset 0.
        rcvW = mRvCheckIn.getWidth();
        tranX = rcvW / 3;
        // Computes the column from mCurCheckInPos, which the listener sets to this position just
        // before calling. For example, with width 900 and position 3, (3+1)%3 is 1, so the arrow
        // shifts -300 to the left column.
        int remain = (mCurCheckInPos + 1) % 3;
        switch (remain) {
            case 0:
                // 靠右
                break;
            case 1:
                // 靠左
                tranX = -tranX;
                break;
            case 2:
                // 居中
                tranX = 0;
                break;
        }

        // Translation is relative to the arrow's laid-out position, so the middle column uses no
        // offset.
        mIvArrow.setTranslationX(tranX);
        mIvArrow.setVisibility(View.VISIBLE);
        mTvDescTitle.setText(getString(R.string.to_wd_check_in_title, bean.getIncome()));
        // The detail string is parsed as HTML, so markup in the resource is rendered as styled
        // text.
        mTvDescDetail.setText(TextHelper.fromHtml(getString(R.string.to_wd_check_in_detail,
                bean.getWithdrawDay(), bean.getIncome())));
        mCheckInDescLay.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the arrow and panel without changing any selection; only the coin listener calls it.
     */
    private void hideCheckInDesc() {
        mIvArrow.setVisibility(View.GONE);
        mCheckInDescLay.setVisibility(View.GONE);
    }

    // 选择金额，并隐藏签到任务说明
    public class CoinItemListener implements ItemClickListener<WithdrawConfigBean> {

        /**
         * Mirrors the check-in listener: it moves the coin selection, clears any check-in
         * selection and hides its description, then re-evaluates the condition panel.
         */
        @Override
        public void onItemClicked(int position, @Nullable WithdrawConfigBean data) {
            // The old row is refreshed before mCurPos changes, so both the old and new rows
            // redraw.
            if (mCurPos != position && mAdapter != null) {
                if (mCurPos != -1) {
                    mAdapter.notifyItemChanged(mCurPos);
                }
                mCurPos = position;
                mAdapter.notifyItemChanged(mCurPos);
            }

            // The description is hidden only when a check-in item was actually selected, which
            // avoids extra visibility changes.
            if (mCheckInAdapter != null) {
                int oldCheckInPos = mCurCheckInPos;
                if (oldCheckInPos != -1) {
                    mCurCheckInPos = -1;
                    mCheckInAdapter.notifyItemChanged(oldCheckInPos);
                    hideCheckInDesc();
                }
            }
            // Runs after both indexes are updated, so getCurConfigBean returns the coin config
            // picked here.
            showOrHideConditionDesc();
        }
    }

}
