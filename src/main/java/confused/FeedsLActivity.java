package confused;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.v_x_b.fragment.news.NewsFeedFragment;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ui.base.BaseActivity2;
import app.screen.CacheStore;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.ad3.SceneAdView;
import app.tracking.events.EventReporter;
import app.config.NewsChannelList;
import app.business.core.calendar.AdReport;
import lib.stats.tracker.click.ClickTracker;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.device.AdConstants;
import app.config2.ConfigManager;
import app.sdk.init.ExternalPageActivity;
import app.umeng.UmengEventBuilder;

// 聚合锁屏展示
public class FeedsLActivity extends BaseActivity2 implements View.OnTouchListener,
        ExternalPageActivity, View.OnClickListener {
    /**
     * The clock shows only HH:mm, so a 5000 ms tick keeps it at most 5 s behind.
     */
    public static final int TICK_INTERVAL_MS = 5000;
    public TextView timeView, dateView;
    public LottieAnimationView scanAnimation, lockAnimation;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd EEEE");
    public FrameLayout slideView;
    public boolean adLoading = false; // 广告是否正在加载
    public float lastX, downX;
    public ConstraintLayout rootLayout;
    public ViewGroup resultLayout;
    public FrameLayout adContainer;
    public NativeAdPresenter cachedAd;
    /**
     * The no-argument Handler binds to the looper of the creating thread. Activity fields are
     * initialised on the main thread, so ticks run there.
     */
    public Handler handler = new Handler();
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // Removing before reposting keeps at most one pending tick, even if run() is called
            // from somewhere else.
            handler.removeCallbacks(this);
            handler.postDelayed(this, TICK_INTERVAL_MS);
        }
    };

    public ScreenReceiver screenReceiver;


    @Override
    public int getLayoutId() {
        return com.board.spot.R.layout.activity_feeds_lock;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These flags are set before super.onCreate. From API 27 the Activity methods are used
        // instead of the window flags. FLAG_DISMISS_KEYGUARD is only set on the older path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {// 锁屏时显示并点亮屏幕
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        super.onCreate(savedInstanceState);
        EventReporter.trackPageExposure(AppSaPage.EX_FEEDS_LOCKER);
        bindViews();
        initView();
    }

    private void bindViews() {
        timeView = findViewById(R.id.tv_time);
        dateView = findViewById(R.id.tv_date);
        lockAnimation = findViewById(R.id.lottie_animation);
        slideView = findViewById(R.id.fl_slide);
        rootLayout = findViewById(R.id.root);
        scanAnimation = findViewById(R.id.scan_animation);
        resultLayout = findViewById(R.id.cl_result);
        adContainer = findViewById(com.board.spot.R.id.fl_ad_container);
        findViewById(R.id.lottie_animation).setOnClickListener(this);
        findViewById(com.board.spot.R.id.iv_close).setOnClickListener(this);
    }

    private synchronized void loadNativeAd() {
        // A second tap while loading is ignored. The previous presenter is destroyed before a new
        // load replaces it.
        if (adLoading) {
            return;
        }
        if (cachedAd != null) {
            cachedAd.onDestroy();
            cachedAd = null;
        }
        adLoading = true;
        // Width is the screen width less 48 dp of margin, in dp. For example, a 1080 px screen at
        // density 3 gives 1080 − 144 = 936 px, which is 312 dp. A height of 0 is passed.
        AdConfig adConfig = new AdConfig.Builder().url(AdScene.NATIVE_EXTERNAL.getAdSceneId())
                .title(AdScene.NATIVE_EXTERNAL.getAdSceneDesc())
                .timeout(7)
                .size(ScreenUtils2.px2dp(AdConstants.screenWidth - AdConstants.dp2px(48.0F)), 0).build();
        AdManager.getInstance().loadNativeAd(this, adConfig, new SceneAdView(AdScene.NATIVE_EXTERNAL) {
            @Override
            public void onAdClicked(View view) {

            }

            @Override
            public void onViewRendered(View view) {
                super.onViewRendered(view);
                if (adContainer != null) {
                    // Only the latest rendered view is kept in the container.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdError(AdError2 adError) {
                // Clearing the flag lets the next tap retry.
                adLoading = false;
            }

            @Override
            public void onAdLoaded(NativeAdPresenter adPresenter, AdTraceInfo traceInfo, boolean isCache) {
                adLoading = false;
                cachedAd = adPresenter;
                cachedAd.show(FeedsLActivity.this);
            }
        });
    }

    private void updateTime() {
        timeView.setText(timeFormat.format(new Date(System.currentTimeMillis())));
    }

    private void initView() {
        ScreenUtils.applyStatusBarPadding(this, lockAnimation);
        // Adding the feed is deferred to a posted runnable, so it happens after onCreate returns.
        slideView.post(new Runnable() {

            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_feeds, NewsFeedFragment.newInstance(NewsChannelList.DEFAULT_CHANNELS[0], "locker", false))
                        .commitAllowingStateLoss();
            }
        });

        updateTime();
        dateView.setText(dateFormat.format(new Date(System.currentTimeMillis())) + "  农历" +
                new AdReport(Calendar.getInstance()).toString());
        slideView.setOnTouchListener(this);
        handler.postDelayed(tickRunnable, TICK_INTERVAL_MS);
        // launchIfNeeded compares against this timestamp to space out launches.
        CacheStore.getSp("board_cache").put("SP_KEY_LOCKER_FEEDS_SHOW_TIME", System.currentTimeMillis());
        UmengEventBuilder.of("show_lock_feeds").send();
        registerReceiver();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int id = v.getId();
        if (id == R.id.lottie_animation) {
            playLockAnimation();
        } else if (id == com.board.spot.R.id.iv_close) {
            hideResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cachedAd != null) {
            cachedAd.onDestroy();
        }
        handler.removeCallbacks(tickRunnable);

        unregisterReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cachedAd != null) {
            cachedAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cachedAd != null) {
            cachedAd.onResume();
        }
    }

    /**
     * Back is swallowed. The screen closes by swiping, unlocking or closing system dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns true for every event, so slideView consumes all touches. Only DOWN, MOVE and UP are
     * handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == slideView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    lastX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float d = event.getRawX() - lastX;
                    lastX = event.getRawX();
                    // The layout follows the finger only while it is right of the down point.
                    // Moving back left stops updating but keeps the current offset.
                    if (lastX > downX) {
                        //跟随手指滑动
                        rootLayout.setTranslationX(rootLayout.getTranslationX() + d);
                        //产生半透明效果
                        float alpha = (lastX - downX) / AdConstants.screenWidth;
                        // For example, 360 px dragged on a 1080 px screen gives alpha 1 − 0.33 =
                        // 0.67.
                        rootLayout.setAlpha(1 - alpha);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // 滑动超过三分之一屏幕则关闭
                    if (lastX - downX > AdConstants.screenWidth / 3) {
                        finish();
                    } else {
                        rootLayout.setTranslationX(0);
                        rootLayout.setAlpha(1);
                    }
                    break;
            }
        }
        return true;
    }

    public void hideResult() {
        if (resultLayout != null) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    public void playLockAnimation() {
        UmengEventBuilder.of("click_lock_feeds_button").send();
        EventReporter.trackElementClick(AppSaPage.EX_FEEDS_LOCKER, "点击加速");
        // The ad loads alongside the animation. The result layout appears when the animation ends,
        // whether or not the ad has arrived.
        loadNativeAd();
        scanAnimation.setVisibility(View.VISIBLE);
        scanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                scanAnimation.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scanAnimation.playAnimation();
    }

    private void registerReceiver() {
        // The null check prevents a second registration of the receiver.
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // A system-dialog close or an unlock finishes the locker screen.
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                case Intent.ACTION_USER_PRESENT:
                    finish();
                    break;
            }
        }
    }

    public static void launchIfNeeded(Context context) {
        int interval = ConfigManager.getLockerFeedsInterval();
        long lastTime = CacheStore.getSp("board_cache").getLong("SP_KEY_LOCKER_FEEDS_SHOW_TIME");
        // interval is in minutes, and a negative value disables launching. For example, 30 minutes
        // requires more than 1,800,000 ms since the last show.
        if (interval >= 0 && System.currentTimeMillis() - lastTime > interval * 60 * 1000) {
            Intent intent = new Intent(context, FeedsLActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Together with NEW_TASK, CLEAR_TASK clears any existing task before this activity
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                context.startActivity(intent);
            }
        }
    }
}
