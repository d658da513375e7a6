/*
 * Drives the earning tab: it shows the user's coin balance and its cash value, a list of tasks in
 * a bottom sheet, and coin animations and sounds. GoldTaskViewModel, shared at activity scope,
 * supplies configuration, totals and new-user rewards; once the first reward config arrives, a
 * GoldCoinViewModel is created and its coin, earned and exchange streams drive the animations and
 * the quota hint. A task click records the task as pending, then opens a tab, search, a reward
 * video or a mini-game. Completion comes back as an EventBus message with code 6, or is simulated
 * in onResume after three minutes in a mini-game, and is credited only if it matches the pending
 * task.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.pangolin.empower.EPManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.function.network.money.AppGoldConfig;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.money.MoneyTask;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.a_x_b.SettingsActivity;
import com.pribeza.board.v_x_b.a_x_b.search.SearchActivity;
import com.pribeza.board.v_x_b.dialog.NewUserGoldDialog;
import com.pribeza.board.v_x_b.dialog.TaskGuideDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.to.base.ui.widget.SafeLottieAnimationView;
import com.to.withdraw.activity.ToWithdrawLoginActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.board.viewmodel.gold.GoldCoinViewModel;
import app.board.viewmodel.gold.GoldTaskViewModel;
import app.tracking.events.EventReporter;
import app.board.adapter.MoneyTaskAdapter;
import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.ui.base.BaseFragment;
import app.common.ui.base.adapter.BaseListener;
import app.device.Logger;
import app.screen.ScreenUtils2;
import app.screen.ToastUtils;
import com.bumptech.glide.Glide;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import ad.reward.RewardAdAdapter;
import ad.reward.RewardVideoAd;
import app.umeng.UmengEventBuilder;
import app.device.TextHelper;
import tosdk.userinfo.UserInfoManager;
import app.coin.AbstractCallback;
import app.coin.UserInfo2;
import app.coin.UserInfoCallback;
import app.coin.UserInfoListener;
import app.coin.WithdrawManager;
import app.theme.statusbar.ThemeUtils;
import io.reactivex.functions.Consumer;

public class MoneyFragment extends BaseFragment {

    /**
     * Pause between two hint texts in the out-of-quota switcher; hintHandler uses it to reschedule
     * itself.
     */
    public static final int HINT_DELAY_MILLIS = 3000;
    /**
     * Message code that only hintHandler acts on; it is also the code cleared in onDestroy and
     * before each reschedule.
     */
    public static final int MSG_SWITCH_HINT = 222;
    /**
     * Texts cycled by hintHandler. String.format fills the %d with the daily limit; the first
     * template has no placeholder, so the extra argument is ignored.
     */
    public static final String[] HINT_TEMPLATES = {
            "今天的金币\n收完啦~",
            "每天最多可\n领取%d金币",
    };

    @BindView(R.id.root)
    public CoordinatorLayout mClRoot;
    @BindView(R.id.tv_gold)
    public TextView mTvGoldRecord;

    @BindView(R.id.iv_gold)
    public ImageView mIvGold;
    @BindView(R.id.iv_god)
    public ImageView mIvGod;
    @BindView(R.id.iv_withdraw)
    public ImageView mIvWithdraw;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.lottie_gold_up)
    public LottieAnimationView mLottieGoldUp;
    @BindView(R.id.lottie_gold_down)
    public LottieAnimationView mLottieGoldDown;
    @BindView(R.id.fl_gold_out_quota)
    public FrameLayout mFlGoldOutQuota;
    @BindView(R.id.ts_gold_out_quota)
    public TextSwitcher mTsGoldOutQuota;

    @BindView(R.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    public TextView mTvUsername;

    @BindView(R.id.tv_cash)
    public TextView mTvCash;
    @BindView(R.id.tv_get_money)
    public TextView mTvGetMoney;
    @BindView(R.id.iv_bottom_header)
    public ImageView mIvBottomHeader;
    @BindView(R.id.tv_total_gold)
    public TextView mTvTotalGold;

    @BindView(R.id.cl_tasks)
    public ViewGroup mClTasks;
    @BindView(R.id.iv_get_money)
    public ImageView mIvGetGold;

    @BindView(R.id.recycler_view)
    public RecyclerView mRvTasks;

    /**
     * Created in initView with an empty list; observeAppGoldConfig fills it, so it must exist
     * before the observers are registered.
     */
    public MoneyTaskAdapter taskAdapter;

    /**
     * Taken from the activity's ViewModelProvider, so it is shared with anything else in
     * MainActivity that asks for the same class.
     */
    public GoldTaskViewModel moneyViewModel;


    /**
     * Controls the task panel; the sheet's peek and full heights are set once layout has run, in
     * initView.
     */
    public BottomSheetBehavior taskSheetBehavior;

    /**
     * Created lazily on the first coin sound and then reused by rewinding it.
     */
    public MediaPlayer coinPlayer;
    public ViewSwitcher.ViewFactory hintViewFactory;
    /**
     * Stays null until the first reward config arrives in observeGoldConfig, so every use of it is
     * guarded by a null check, except in hintHandler.
     */
    public GoldCoinViewModel goldData;
    /* 是否正在加载广告 */
    public boolean adLoading = false;
    /**
     * Shared formatter for the cash text; its fraction digits are set again on each
     * updateTotalGold call.
     */
    public NumberFormat numberFormat = NumberFormat.getNumberInstance();

    /**
     * 页面打开开始时间
     */
    public long pageStartTime;
    /**
     * Set when a mini-game opens and checked in onResume to decide whether the game counts as
     * played; 0 means no game is pending.
     */
    public long idiomTaskStartTime;
    public long coinEliminateStartTime;
    public long coinFarmStartTime;
    /**
     * Sends a task picked in TaskGuideDialog down the same path as a tap on the list.
     */
    public TaskGuideDialog.OnTaskSelectedListener taskGuideListener = new TaskGuideDialog.OnTaskSelectedListener() {
        @Override
        public void onTaskSelected( MoneyTask moneyTask) {
            handleTaskClick(moneyTask);
        }
    };

    /**
     * Wires the three GoldCoinViewModel streams to the UI. It does nothing while goldData is null,
     * so it only takes effect when observeGoldConfig calls it right after creating goldData.
     */
    private void observeGoldData() {
        if (goldData == null) {
            return;
        }
        // 金币
        goldData.getEarnedLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged( Integer earnedGold) {
                // Zero or negative amounts are ignored. The old total is read before
                // addEarnedGold, so the count-up animation starts from the previous value; with
                // 100 held and 20 earned it counts 100 to 120.
                if (earnedGold > 0) {
                    playCoinSound();
                    startGoldUpAnimation(moneyViewModel.getEarnedGold(), earnedGold);
                    moneyViewModel.addEarnedGold(earnedGold);
                }
            }
        });

        goldData.getCoinsLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged( Integer coins) {
                // With no quota left, the rotating hint appears on every coin update, not just the
                // first.
                if (!goldData.hasRemainingQuota()) {
                    showGoldOutQuota();
                }
                // The button text changes only when no coins are waiting and no quota is left.
                if (goldData.getGoldCoins() == 0 && !goldData.hasRemainingQuota()) {
                    mTvGetMoney.setText(getString(R.string.money_task_get_gold_finish));
                }
                mTvGoldRecord.setText(String.valueOf(coins));

                // Starts the looping falling-coin animation while there is still gold to exchange;
                // startGoldDownAnimation ignores the call if the animation is already running.
                if (goldData.canExchangeGold()) {
                    startGoldDownAnimation();
                }
            }
        });

        goldData.getExchangeResultLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged( Boolean success) {
                // After a successful exchange, the user is offered unfinished tasks that have a
                // positive id. Copies go to the dialog so it cannot change the adapter's items,
                // and the dialog is skipped when no task qualifies.
                if (success) {
                    ArrayList<MoneyTask> taskList = new ArrayList<>();
                    for ( MoneyTask task : taskAdapter.getData()) {
                        if (!task.finished && task.taskId > 0) {
                            taskList.add(task.copy());
                        }
                    }
                    if (taskList.size() > 0) {
                        TaskGuideDialog.show((AppCompatActivity) getActivity(), taskList, taskGuideListener);
                    }

                }
            }
        });
    }

    /**
     * Fills the avatar and name from two sources: a listener for later logins, and a fetch of the
     * current state. Both skip users with no avatar and skip updates when the fragment has no
     * context.
     */
    private void observeUserInfo() {
        WithdrawManager.getInstance().registerWxLoginListener(new UserInfoCallback() {
            @Override
            public void onUserInfo(UserInfo2 userInfo) {
                if (userInfo != null && TextHelper.isNotEmpty(userInfo.getAvatar())) {
                    if (getContext() != null) {
                        Glide.with(getContext())
                                .load(userInfo.getAvatar())
                                .circleCrop()
                                .into(mIvAvatar);
                        mTvUsername.setText(userInfo.getUserName());
                    }
                }
            }
        });
        WithdrawManager.getInstance().fetchUserState(new UserInfoListener() {
            @Override
            public void onUserLoaded(UserInfo2 userInfo) {
                if (userInfo != null && TextHelper.isNotEmpty(userInfo.getAvatar())) {
                    if (getContext() != null) {
                        Glide.with(getContext())
                                .load(userInfo.getAvatar())
                                .circleCrop()
                                .into(mIvAvatar);
                        mTvUsername.setText(userInfo.getUserName());
                    }
                }
            }

            @Override
            public void onError( String msg) {

            }
        });
    }

    /**
     * Every value on this stream opens the new-user reward dialog; onShow calls claimNewbieGold,
     * which feeds it.
     */
    private void observeNewUserGold() {
        moneyViewModel.getGoldLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged( Integer newUserGold) {
                NewUserGoldDialog.show((AppCompatActivity) getActivity(), newUserGold);
            }
        });
    }

    /**
     * Makes the out-of-quota hint visible and starts its cycle. The factory and animations are set
     * up only on the first call; later calls just show the frame and post the message again.
     */
    private void showGoldOutQuota() {
        if (hintViewFactory == null) {
            hintViewFactory = new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = (TextView) View.inflate(getContext(), R.layout.item_get_gold_text_hint, null);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    return textView;
                }
            };

            mTsGoldOutQuota.setFactory(hintViewFactory); // 只需要在第一次初始化时调用此方法
            mTsGoldOutQuota.setInAnimation(getContext(), R.anim.anim_acc_result_in);
            mTsGoldOutQuota.setOutAnimation(getContext(), R.anim.anim_acc_result_out);
        }

        mFlGoldOutQuota.setVisibility(View.VISIBLE);

        // Posting again while a cycle is running does not double it, because handleMessage clears
        // pending messages before scheduling the next one.
        hintHandler.sendEmptyMessage(MSG_SWITCH_HINT);
    }

    /**
     * Hides the falling-coin view. Its animator listener is left attached.
     */
    private void stopGoldDownAnimation() {
        Logger.d("test_gold", "停止动画");
        mLottieGoldDown.clearAnimation();
        mIvGod.clearAnimation();
        mLottieGoldDown.setVisibility(View.GONE);
    }

    /**
     * Config totals update the balance text directly. The first reward config builds goldData
     * through its provider and attaches its observers; later configs are ignored because goldData
     * is then non-null.
     */
    private void observeGoldConfig() {
        moneyViewModel.getConfigLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged( Integer totalGold) {
                updateTotalGold(totalGold);
            }
        });

        moneyViewModel.getRewardLive().observe(this, new Observer<AppGoldConfig.ConfigBean>() {
            @Override
            public void onChanged( AppGoldConfig.ConfigBean configBean) {
                if (goldData == null) {
                    goldData = new GoldCoinViewModel.GoldCoinViewModelProvider(MoneyFragment.this).obtain(configBean);
                    observeGoldData();
                }
            }
        });
    }

    /**
     * Each config update rebuilds the task list through the adapter.
     */
    private void observeAppGoldConfig() {
        moneyViewModel.getConfigLiveNow().observe(this, new Observer<AppGoldConfig>() {
            @Override
            public void onChanged( AppGoldConfig appGoldConfig) {
                taskAdapter.loadTasks(getContext(), appGoldConfig);
            }
        });
    }

    /**
     * Shows a full-screen loading overlay and loads the internal reward-video scene. adLoading
     * blocks a second request until the ad is shown or fails to load.
     */
    private void showRewardVideoAd() {
        if (adLoading) {
            ToastUtils.showToast("视频正在加载中");
            return;
        }
        showLoadingView();
        adLoading = true;
        AdConfig adConfig = new AdConfig.Builder()
                .url(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneId())
                .title(AdScene.REWARD_VIDEO_INTERNAL.getAdSceneDesc())
                .build();
        AdManager.getInstance().loadAdWithListener(getContext(), adConfig, new RewardAdAdapter() {

            // Per-request flag, so the reward from one video cannot leak into the next request.
            private boolean rewarded = false;

            @Override
            public void onPlayEnd( AdTraceInfo traceInfo) {
                rewarded = true;
            }

            @Override
            public void onAdChanged( RewardVideoAd rewardVideoAd,  AdTraceInfo traceInfo, boolean allPlayed) {
                // adLoading is cleared here, once the ad is ready and shown, not when it closes.
                rewardVideoAd.show(getActivity());
                ToastUtils.showToast("看完视频-领取奖励");
                adLoading = false;
            }

            @Override
            public void onClosed( AdTraceInfo traceInfo) {
                // Gold is claimed only if playback reached the end before closing. It passes task
                // id 6, the same value handleTaskClick uses for the video task.
                if (rewarded) {
                    moneyViewModel.claimGold(6);
                }
            }

            @Override
            public void onLoadError( AdError2 error,  AdTraceInfo data) {
                adLoading = false;
                ToastUtils.showToast("视频加载失败");

                // Removes the overlay on failure; on success onPlayStart removes it instead.
                hideLoadingView();
            }

            @Override
            public void onPlayStart( AdTraceInfo data) {
                super.onPlayStart(data);

                hideLoadingView();
            }
        });
    }

    /**
     * Assumes the fragment is hosted by MainActivity; the tab-switch tasks need it.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money;
    }

    /**
     * Runs once the layout is bound. It registers for EventBus events (undone in onDestroy), sets
     * up the sheet and task list, and registers all observers last, because observeAppGoldConfig
     * needs taskAdapter and moneyViewModel to exist.
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        EventBusHelper.register(this);

        taskSheetBehavior = BottomSheetBehavior.from(mClTasks);

        moneyViewModel = new ViewModelProvider(getActivity()).get(GoldTaskViewModel.class);

        // Posted so the measurements are taken after layout. For example, with a root of 2000px,
        // background 800px and 15dp = 45px, the peek is 1245px; with the withdraw icon's bottom at
        // 400px and 21dp = 63px, the sheet is 1537px tall.
        mIvBg.post(new Runnable() {
            @Override
            public void run() {
                // The post may run after the views are unbound, so the null root check avoids
                // using stale views.
                if (mClRoot != null) {
                    int peekHeight = mClRoot.getMeasuredHeight() - mIvBg.getHeight() + ScreenUtils2.dp2px(15f);
                    int sheetHeight = mClRoot.getMeasuredHeight() - mIvWithdraw.getBottom() - ScreenUtils2.dp2px(21f);

                    taskSheetBehavior.setPeekHeight(peekHeight);
                    mClTasks.getLayoutParams().height = sheetHeight;
                    mClTasks.requestLayout();
                }
            }
        });

        taskAdapter = new MoneyTaskAdapter(getContext(), new ArrayList<MoneyTask>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvTasks.setLayoutManager(layoutManager);
        mRvTasks.setAdapter(taskAdapter);

        // Turns the header arrow with the sheet: 0° collapsed, 180° expanded, and in between while
        // dragging, e.g. a slide offset of 0.5 gives 90°.
        taskSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mIvBottomHeader.setRotation(0);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mIvBottomHeader.setRotation(180f);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                mIvBottomHeader.setRotation(slideOffset * 180f);
            }
        });

        taskAdapter.setOnItemClickListener(new BaseListener<MoneyTask>() {
            @Override
            public void onItemClicked( int index,  MoneyTask item) {
                handleTaskClick(item);
            }
        });

        // 进入配置
        observeNewUserGold();
        observeGoldConfig();
        observeAppGoldConfig();
        observeUserInfo();
    }

    /**
     * Central dispatcher for list and dialog clicks. Tasks with a positive id are first stored as
     * the single pending task and announced with EventBus code 7; onTaskFinished later pays out
     * only for this pending id. Each case then sends its analytics events before acting.
     */
    private void handleTaskClick( MoneyTask item) {
        if (item.taskId > 0) {
            GoldTaskViewModel.setPendingTasks(item.taskId);
            EventBusHelper.postEvent(new EventMessage(7, Integer.valueOf(item.taskId)));
        }
        switch (item.taskId) {
            case 5:
                UmengEventBuilder.of("click_read_novels").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击看小说3分钟");
                getMainActivity().scrollTabs();
                break;
            case 4:
                UmengEventBuilder.of("click_browse_information").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击浏览资讯");
                getMainActivity().resetTabs();
                break;
            case 2:
                UmengEventBuilder.of("click_search_task").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击搜索任务");
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case 6:
                UmengEventBuilder.of("click_watch_videos").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击看视频拿金币");
                showRewardVideoAd();
                break;
            case 11:
                UmengEventBuilder.of("click_idiom_richman").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击玩成语大富翁");
                // The three mini-game cases share one pattern: they ask for write-storage
                // permission and, if it is granted, record the launch time used by onResume and
                // open the game link. A denial shows a toast and records nothing.
                addDisposable(new RxPermissions(getActivity())
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept( Boolean granted) throws Exception {
                                if (granted) {
                                    idiomTaskStartTime = System.currentTimeMillis();
                                    openMiniProgram("sslocal://microgame?version=v2&app_id=IDIOM_GAME_APP_ID&scene=131001&version_type=current&query=%7B%22activity_id%22%3A%22100514%22%7D&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=259f967");
                                } else {
                                    ToastUtils.showToast("应用需要获取获得SD卡写权限");
                                }
                            }
                        }));
                break;
            case 12:
                UmengEventBuilder.of("click_gold_coin_eliminate").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击金币消消乐");
                addDisposable(new RxPermissions(getActivity())
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept( Boolean granted) throws Exception {
                                if (granted) {
                                    coinEliminateStartTime = System.currentTimeMillis();
                                    openMiniProgram("sslocal://microgame?version=v2&app_id=COIN_ELIMINATE_GAME_APP_ID&scene=131001&version_type=current&query=%7B%22activity_id%22%3A%22100513%22%7D&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=1efe476");
                                } else {
                                    ToastUtils.showToast("应用需要获取获得SD卡写权限");
                                }
                            }
                        }));
                break;
            case 13:
                UmengEventBuilder.of("click_gold_coin_farm").send();
                EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击金币农场");
                addDisposable(new RxPermissions(getActivity())
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept( Boolean granted) throws Exception {
                                if (granted) {
                                    coinFarmStartTime = System.currentTimeMillis();
                                    openMiniProgram("sslocal://microgame?version=v2&app_id=COIN_FARM_GAME_APP_ID&scene=131001&version_type=current&query=%7B%22activity_id%22%3A%22100512%22%7D&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=7e8ce4a");
                                } else {
                                    ToastUtils.showToast("应用需要获取获得SD卡写权限");
                                }
                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * The collect button expands the task sheet when no coins are waiting; otherwise it asks
     * goldData to add the waiting gold. It does nothing before goldData exists.
     */
    @OnClick(R.id.iv_get_money)
    public void getGold() {
        UmengEventBuilder.of("click_collect_gold_coins").send();
        EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击领钱");
        if (goldData != null) {
            if (goldData.getGoldCoins() == 0) {
                taskSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                goldData.addTemporaryGold(true);
            }
        }
    }

    /**
     * Loops the falling-coin animation. The early return keeps a running loop from restarting.
     * Each repeat refreshes the coin count and shows the quota hint when the quota is spent, and
     * the loop stops once no more gold can be exchanged.
     */
    public void startGoldDownAnimation() {
        if (mLottieGoldDown.isAnimating()) {
            return;
        }
        mLottieGoldDown.setVisibility(View.VISIBLE);
        mLottieGoldDown.setImageAssetsFolder("lottie/gold_down/images");
        mLottieGoldDown.setAnimation("lottie/gold_down/data.json");
        mLottieGoldDown.setRepeatCount(ValueAnimator.INFINITE);
        mLottieGoldDown.playAnimation();

        // A new listener is attached on each start that gets past the guard.
        mLottieGoldDown.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart( Animator animation) {

            }

            @Override
            public void onAnimationEnd( Animator animation) {

            }

            @Override
            public void onAnimationCancel( Animator animation) {

            }

            @Override
            public void onAnimationRepeat( Animator animation) {
                if (goldData == null) {
                    return;
                }
                if (!goldData.hasRemainingQuota()) {
                    showGoldOutQuota();
                }
                mTvGoldRecord.setText(String.valueOf(goldData.getGoldCoins()));

                if (!goldData.canExchangeGold()) {
                    stopGoldDownAnimation();
                }
            }
        });
    }

    /**
     * Plays the rising-coin animation once while a 200 ms counter runs from 0 to deltaGold,
     * showing originGold plus the current value. The Lottie listener removes itself and hides the
     * view when playback ends.
     */
    private void startGoldUpAnimation(final int originGold, final int deltaGold) {

        mLottieGoldUp.setVisibility(View.VISIBLE);
        mLottieGoldUp.setImageAssetsFolder("lottie/gold_up/images");
        mLottieGoldUp.setAnimation("lottie/gold_up/data.json");
        mLottieGoldUp.playAnimation();

        mLottieGoldUp.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart( Animator animator) {

            }

            @Override
            public void onAnimationEnd( Animator animator) {
                mLottieGoldUp.removeAllAnimatorListeners();
                mLottieGoldUp.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel( Animator animator) {

            }

            @Override
            public void onAnimationRepeat( Animator animator) {

            }
        });

        ValueAnimator numberAnimator = ValueAnimator.ofInt(deltaGold);
        numberAnimator.setDuration(200);
        numberAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                updateTotalGold(originGold + value);
            }
        });
        numberAnimator.start();

    }

    /**
     * Shows the raw total and its cash value, which is the total divided by 10000 with at most two
     * decimals. For example, 12345 gives 1.2345, shown as "1.23" in an English locale.
     */
    private void updateTotalGold(int totalGold) {
        numberFormat.setMaximumFractionDigits(2);
        mTvTotalGold.setText(String.valueOf(totalGold));
        String text = numberFormat.format(totalGold / 10000f);
        mTvCash.setText(getString(R.string.money_total_cash, text));
    }

    /**
     * The first call loads coin.mp3 from assets, prepares it synchronously and plays it; later
     * calls rewind the same player so rapid rewards restart the sound.
     */
    public void playCoinSound() {
        if (coinPlayer == null) {
            coinPlayer = new MediaPlayer();
            try {
                AssetFileDescriptor afd = getContext().getAssets().openFd("coin.mp3");
                coinPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                coinPlayer.prepare();
                coinPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            coinPlayer.seekTo(0);
            coinPlayer.start();
        }
    }

    /**
     * Each time the tab is shown, the new-user gold is requested; the result arrives through
     * observeNewUserGold.
     */
    @Override
    public void onShow() {
        super.onShow();
        UmengEventBuilder.of("show_online_earning_tab").send();
        if (moneyViewModel != null) {
            moneyViewModel.claimNewbieGold();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports time on the page in seconds since the last onResume, e.g. 95000 ms reports 95;
        // nothing is sent if onResume has not yet set the start.
        if (pageStartTime > 0) {
            int duration = (int) (System.currentTimeMillis() - pageStartTime) / 1000;
            UmengEventBuilder.of("show_online_earning_tab_time")
                    .setDuration(duration).send();
        }
    }

    /**
     * Restarts the page timer, collapses an expanded sheet when coins are waiting, and treats any
     * mini-game left open for more than 180000 ms (3 minutes) as finished. It does this by sending
     * code-6 events with that game's task id to onTaskFinished.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
        ThemeUtils.setLightStatusBar(getActivity());
        if (taskSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                && goldData != null && goldData.getGoldCoins() > 0) {
            taskSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (idiomTaskStartTime > 0 && System.currentTimeMillis() - idiomTaskStartTime > 3 * 60 * 1000) {
            onTaskFinished(new EventMessage<>(6, Integer.valueOf(11)));
        }
        if (coinEliminateStartTime > 0
                && System.currentTimeMillis() - coinEliminateStartTime > 3 * 60 * 1000) {
            onTaskFinished(new EventMessage<>(6, Integer.valueOf(12)));
        }
        if (coinFarmStartTime > 0
                && System.currentTimeMillis() - coinFarmStartTime > 3 * 60 * 1000) {
            onTaskFinished(new EventMessage<>(6, Integer.valueOf(13)));
        }

        if (moneyViewModel != null) {
            moneyViewModel.loadCurrentGold();
        }

        // The start times are cleared after the checks, so each launch is credited at most once
        // and a short visit earns nothing on a later resume.
        idiomTaskStartTime = 0;
        coinEliminateStartTime = 0;
        coinFarmStartTime = 0;
        EventReporter.trackPageExposure(AppSaPage.MONEY_TAB);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView and stops the hint cycle so no messages arrive after
        // the fragment is gone.
        EventBusHelper.unregister(this);
        hintHandler.removeMessages(MSG_SWITCH_HINT);
    }

    /**
     * Pays out on code 6 only when the id equals the pending task set in handleTaskClick. Events
     * for any other task, or for a second finish of a task after a different one was tapped, are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskFinished( EventMessage<Integer> event) {
        if (event.getCode() == 6) {
            if (GoldTaskViewModel.pendingTasks == event.getData().intValue()) {
                moneyViewModel.claimGold(event.getData().intValue());
            }
        }
    }

    @OnClick(R.id.tv_settings)
    public void onSettingsClick() {
        SettingsActivity.startSelf(getActivity());
        UmengEventBuilder.of("click_set").send();
        EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击设置");
    }

    /**
     * Rotates the out-of-quota hint: each message shows template hintIndex modulo the number of
     * templates, then schedules the next one 3000 ms later. With two templates, indexes 0, 1, 2
     * show the first, the second, then the first again; the second has the daily limit filled in.
     */
    public Handler hintHandler = new Handler() {
        private int hintIndex = 0;

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SWITCH_HINT) {
                // Clearing queued messages first keeps only one cycle running even if
                // showGoldOutQuota posted again.
                hintHandler.removeMessages(MSG_SWITCH_HINT);
                String hintTemplate = HINT_TEMPLATES[hintIndex % HINT_TEMPLATES.length];
                String hint = String.format(hintTemplate, goldData.getDailyLimit());
                mTsGoldOutQuota.setText(hint);
                hintIndex++;
                hintHandler.sendEmptyMessageDelayed(MSG_SWITCH_HINT, HINT_DELAY_MILLIS);
            }
        }
    };

    /**
     * Avatar and name taps open the login screen when there is no valid user, and go straight to
     * withdrawal otherwise.
     */
    @OnClick({R.id.tv_user_name, R.id.iv_avatar})
    public void gotoLogin() {
        UmengEventBuilder.of("click_profile").send();
        EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击头像");
        if (!UserInfoManager.getInstance().hasValidUserInfo()) {
            startActivity(new Intent(getContext(), ToWithdrawLoginActivity.class));
        } else {
            gotoWithdraw();
        }
    }

    @OnClick(R.id.iv_withdraw)
    public void gotoWithdraw() {
        UmengEventBuilder.of("click_withdraw").send();
        EventReporter.trackElementClick(AppSaPage.MONEY_TAB, "点击提现");
        // The only callback that does anything is the progress one, which reloads the current gold
        // so the balance matches what was withdrawn.
        WithdrawManager.getInstance().showWithdrawPageDefault(getActivity(), new AbstractCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress( float progress, int min) {
                if (moneyViewModel != null) {
                    moneyViewModel.loadCurrentGold();
                }
            }

            @Override
            public void onError( String message) {

            }
        });
    }

    /**
     * Toggles between collapsed and expanded only; taps during dragging or settling states are
     * ignored.
     */
    @OnClick(R.id.iv_bottom_header)
    public void onBottomHeaderClick() {
        int state = taskSheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            taskSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            taskSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Opens the mini-game only when an activity is attached and EPManager reports its library
     * ready; otherwise nothing happens, but the start time recorded just before still counts in
     * onResume.
     */
    private void openMiniProgram( final String deeplink) {
        if (getActivity() != null && EPManager.appbrandSoReady()) {
            EPManager.openFromSchema(getActivity(), deeplink);
        }
    }

    /**
     * Adds a translucent looping overlay to the activity's content frame, tagged with the
     * reward_loading id so hideLoadingView can find it.
     */
    private void showLoadingView() {
        FrameLayout contentView = (FrameLayout) requireActivity().getWindow().findViewById(android.R.id.content);
        SafeLottieAnimationView rewardLoading = new SafeLottieAnimationView(requireContext());
        rewardLoading.setAnimation("lottie/video_loading/data.json");
        rewardLoading.setRepeatCount(ValueAnimator.INFINITE);
        rewardLoading.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rewardLoading.setBackgroundColor(0xCC000000);
        rewardLoading.setId(R.id.reward_loading);
        contentView.addView(rewardLoading);
        rewardLoading.playAnimation();
    }

    /**
     * Removes the first overlay found with that id; if none is found, nothing happens.
     */
    private void hideLoadingView() {
        FrameLayout contentView = (FrameLayout) requireActivity().getWindow().findViewById(android.R.id.content);
        SafeLottieAnimationView rewardLoading = contentView.findViewById(R.id.reward_loading);
        if (rewardLoading != null) {
            contentView.removeView(rewardLoading);
        }
    }
}
