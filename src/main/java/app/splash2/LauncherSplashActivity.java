/*
 * Runs a launcher splash screen: it shows a statement dialog, then requests permissions, loads a
 * splash ad (optionally with a second one) and leaves once the ad is dismissed, fails or a timeout
 * fires. Control starts in onCreate, and everything after that is driven from the statement
 * agreement, which starts the ad-load polling and the permission request. When permissions finish,
 * the timeout and countdown start and checkToStartShowAd is called, which loads, shows or
 * schedules the exit. Boolean flags are shared between the UI thread and a single-thread
 * scheduler, and goNext always moves to the UI thread. finalGoNext gets past its guard at most
 * once; it shuts the scheduler down and finishes the activity.
 */
package app.splash2;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lib.sensors.SensorsTracker;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.base.common.MachineUtils;
import com.to.tosdk.R;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.channel.ChannelManager;
import app.config2.ConfigManager;
import app.data.model.AdConfigItem;
import app.data.model.ApiClient;
import app.data.model.EventReport;
import app.device.AdConstants;
import app.device.Logger;
import app.device.ThreadUtils;
import app.lifecycle.AdConfigHelper;
import app.lifecycle.LifecycleHelper;
import permission.PermissionRequester;
import app.sdk.init.SdkListener;
import app.statement.AppStatementHelper;
import app.statement.StatementListener;
import app.sdk.ad.AdManager;
import app.sdk.ad.AdRequest;
import app.core.adsdk.listener.AdListener;
import app.core.base.concurrent.ThreadFactoryBuilder;

public abstract class LauncherSplashActivity extends BaseSplashActivity implements SplashConfig, SdkListener {

    public static final String TAG = "ToLauncherSplashAdActivity";
    /**
     * Default splash timeout in milliseconds, used when ConfigManager gives no positive value.
     */
    public static final int SPLASH_AD_TIME_OUT = 7 * 1000;

    public SharedPreferences mSharedPreferences;
    /**
     * Read from preferences with a default of true and persisted as false on agreement. This
     * session keeps the value it read, which picks the scene id and whether a second splash is
     * requested.
     */
    public boolean isFistEnter;

    public ImageView mStartPageImgIv;
    public ToSplashContainerLayout mSplashContainer;
    public ToSplashProgressBar mProgressBar;
    public ImageView mLogoIv;

    /**
     * One worker thread, so load polls, delayed exits and timeout checks run one at a time off the
     * UI thread. After shutdownNow in finalGoNext, every schedule helper returns early on
     * isShutdown.
     */
    public ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1, new
            ThreadFactoryBuilder().setNameFormat("splash-pool-%d").build());

    /**
     * Cached lazily; 0 means not yet computed.
     */
    public int mSplashTimeoutPeriod;

    /**
     * Set when an exit is blocked because the activity is paused; onResume sees it and retries
     * goNext.
     */
    public boolean mNeedGoMain = false;
    public boolean mAdClicked = false;

    /**
     * Makes sure the one-second grace period for a loaded but unshown ad is granted only once.
     */
    public boolean mForceTimeOut;
    public boolean mAdLoaded = false;
    public boolean mAdShown = false;
    public boolean mAdError = false;
    /**
     * Keeps the permission request to a single run, although it is triggered from both onAgreed
     * and every onResume.
     */
    public boolean mHasCheckPermissions;
    public boolean mPermissionsDone = false;
    public boolean mIsAppStatementAgreed;
    public boolean mIsOnPaused = false;
    public long mCreateTime;
    /**
     * Set when the ad request is issued, not when an ad arrives; checked under the activity lock
     * in loadSplashAd.
     */
    public boolean mRequestLoaded = false;
    public boolean isUseSplashAd;
    public String mSplashSceneId;
    public boolean mHasFinalGoNext = false;
    public DoubleSplashLoader mDoubleSplashLoader;
    public SplashAdWrapBase mSplashAd;
    public PermissionRequester mAdPermissionChecker;

    public boolean isFistEnter() {
        return isFistEnter;
    }

    public boolean isNeedCheckWallPaper() {
        return true;
    }

    @Override
    public boolean isNoSplashAd() {
        return false;
    }

    @Override
    public int getNoAdLayoutResId() {
        return 0;
    }

    @Override
    public int getNoAdTimeOutInterval() {
        return 0;
    }

    @Override
    public int getProgressResId() {
        return R.drawable.to_progress_splash;
    }

    public boolean isFromExternalReward() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The create time is assigned inside the log call's argument list.
        Logger.d("ToSdk", TAG, "onCreate", mCreateTime = System.currentTimeMillis());
        hideNavigationBar();
        // Hides the navigation bar again whenever the system makes the bars visible.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                if (i == View.SYSTEM_UI_FLAG_VISIBLE) {
                    hideNavigationBar();
                }
            }
        });
        super.onCreate(savedInstanceState);
        // A MAIN/LAUNCHER launch that is not the task root finishes at once, so launching an app
        // that is already running does not start a second splash on top of it.
        if (!isTaskRoot() && !isFromExternalReward()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                Logger.d("ToSdk", TAG, "not isTaskRoot finish");
                return;
            }
        }
        // In external-reward mode the method stops here, with no layout, statement, ad or timeout
        // flow.
        if (isFromExternalReward()) {
            return;
        }

        // Window features must be requested before setContentView below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mSharedPreferences = getSharedPreferences("sp_name_withdraw", MODE_PRIVATE);
        isFistEnter = mSharedPreferences.getBoolean("sp_key_is_first_enter_app", true);
        initSplashSceneId();

        // The no-ad layout is used only when the subclass both opts out and supplies a non-zero
        // layout id. Otherwise the ad layout is used even if isNoSplashAd is true.
        if (isNoSplashAd() && getNoAdLayoutResId() != 0) {
            isUseSplashAd = false;
            setContentView(getNoAdLayoutResId());
        } else {
            isUseSplashAd = true;
            setContentView(R.layout.to_activity_launch_splash);
            initSplashAdViews();
        }

        if (mProgressBar != null) {
            if (getProgressResId() != 0) {
                mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressResId()));
            }
            // Provisional 5000 ms countdown. It is reset when the statement is shown or agreed,
            // and restarted with the real timeout once permissions finish.
            mProgressBar.startCountdown(5000);
        }

        // All later work hangs off onAgreed. The disagree and close callbacks do nothing, so
        // without agreement no ad loads, no timeout is scheduled and the activity never finishes
        // itself.
        AppStatementHelper.checkAndShow(this, getSupportFragmentManager(),
                new StatementListener() {
                    @Override
                    public void onStatementShown() {
                        if (mProgressBar != null) {
                            mProgressBar.reset();
                        }
                    }

                    @Override
                    public void onAgreed(boolean isFirstEnter) {
                        if (mProgressBar != null) {
                            mProgressBar.reset();
                        }
                        onAppStatementAgreed(isFirstEnter);
                        mSharedPreferences.edit().putBoolean("sp_key_is_first_enter_app", false).apply();

                        if (isUseSplashAd) {
                            // Starts load polling on the scheduler right away, in parallel with
                            // the permission request.
                            scheduleLoadAdDelayed(0);
                        }
                        SplashResources.splashBackgroundRes = getSplashBackgroundResId();
                        SplashResources.progressDrawableRes = getProgressResId();

                        // Must be set before checkAndRequestAdPermissions, which returns early
                        // while it is false.
                        mIsAppStatementAgreed = true;
                        checkAndRequestAdPermissions();
                    }

                    @Override
                    public void onDisagreed() {

                    }

                    @Override
                    public void onDisagreedAgain() {

                    }

                    @Override
                    public void onStatementClosed() {

                    }
                }
        );

    }

    public void onAppStatementAgreed(boolean isFirstEnter) {

    }

    public void onCheckAdPermissions() {

    }


    /**
     * Called only for the ad layout. In the no-ad layout these fields stay null, which is why
     * mProgressBar is null-checked elsewhere.
     */
    private void initSplashAdViews() {
        mStartPageImgIv = findViewById(R.id.iv_start_page_img);
        mSplashContainer = findViewById(R.id.splash_container);
        mProgressBar = (ToSplashProgressBar) findViewById(R.id.progress_bar);
        mLogoIv = findViewById(R.id.logo_iv);

        mLogoIv.setImageResource(getNoAdProgressResId());

        // The start-page image is shown only for a non-zero resource; it is hidden once the ad's
        // progress finishes.
        if (getSplashBackgroundResId() != 0) {
            mStartPageImgIv.setVisibility(View.VISIBLE);
            mStartPageImgIv.setBackgroundResource(getSplashBackgroundResId());
        }
    }

    private void initSplashSceneId() {
        // the first launch uses its own splash scene
        mSplashSceneId = isFistEnter ? "159395a31551" : "5d538f9ad6d1";
    }

    /**
     * Runs its body once, and only after the statement has been agreed.
     */
    private void checkAndRequestAdPermissions() {
        if (!mIsAppStatementAgreed) {
            return;
        }
        if (mHasCheckPermissions) {
            return;
        }
        mHasCheckPermissions = true;
        onCheckAdPermissions();
        mAdPermissionChecker = new PermissionRequester();
        // The requester reports completion through onFinished. System results reach it through
        // onRequestPermissionsResult below.
        mAdPermissionChecker.requestPermissions(this, isFistEnter, new PermissionRequester.PermissionCallback() {
            @Override
            public void onFinished() {
                requestAdPermissionsDone();
            }
        });
    }

    public void onRequestAdPermissionsResult(@NonNull String[] permissions,
                                             @NonNull int[] grantResults) {

    }

    public void onRequestAdPermissionsDone() {

    }

    /**
     * Runs once per permission flow: it reports the location-permission state, marks permissions
     * done, starts the timeout and countdown, then tries to show an ad.
     */
    private void requestAdPermissionsDone() {

        String noLocation;
        // The reported event id depends only on whether coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            noLocation = "9000000084";
        } else {
            noLocation = "9000000083";
        }
        ApiClient.reportDotAction("", new EventReport.EventReportBuilder()
                .setAdPlaceId(noLocation)
                .build(), null);

        onRequestAdPermissionsDone();
        mPermissionsDone = true;

        long timeOutPeriod;
        int timeoutPeriod = getSplashTimeoutPeriod();
        // Offline, the timeout is 0, so the timeout task runs immediately on the UI thread. Online
        // in ad mode with a configured 5000 ms, it fires after 5000 ms. In no-ad mode the subclass
        // interval is used, and the default 0 also fires immediately.
        if (MachineUtils.isNetworkAvailable(this)) {
            timeOutPeriod = isUseSplashAd ? timeoutPeriod : getNoAdTimeOutInterval();
        } else {
            timeOutPeriod = 0;
        }

        scheduleTimeOutDelayed(timeOutPeriod);

        // The countdown always uses the ad timeout, even offline, where the exit may already be
        // underway.
        if (isUseSplashAd && mProgressBar != null) {
            mProgressBar.startCountdown(timeoutPeriod);
        }

        ChannelManager.getInstance().cancelInit();

        // If an ad loaded while permissions were pending, this call shows it, because earlier
        // calls returned on !mPermissionsDone.
        checkToStartShowAd();

        SensorsTracker.getInstance().trackAppInstall();
    }

    /**
     * Example: a configured value of 0 or below gives 7000, and 4000 gives 4000. The result is
     * cached, so config changes after the first call are ignored.
     */
    private int getSplashTimeoutPeriod() {
        if (mSplashTimeoutPeriod == 0) {
            mSplashTimeoutPeriod = ConfigManager.getSplashTimeoutMillis() > 0 ?
                    ConfigManager.getSplashTimeoutMillis() : SPLASH_AD_TIME_OUT;
        }
        Logger.d("ToSdk", TAG, "getSplashTimeoutPeriod", mSplashTimeoutPeriod);
        return mSplashTimeoutPeriod;
    }

    /**
     * Runs on the scheduler. It polls every 200 ms until the scene has an ad list, or exits when
     * the list is missing or empty, permissions are done and the config helper is ready.
     */
    private void checkToLoadSplashAd() {
        if (!isUseSplashAd) {
            return;
        }

        if (mRequestLoaded) {
            return;
        }

        boolean isCanLoadAd;
        LinkedList<AdConfigItem> list = AdConfigHelper.getInstance().loadAdList(mSplashSceneId);
        if (list != null && !list.isEmpty()) {
            isCanLoadAd = true;
        } else {
            // An empty list before permissions finish or before the config is ready keeps polling
            // instead of exiting.
            if (mPermissionsDone && AdConfigHelper.getInstance().isReady()) {
                Logger.d("ToSdk", TAG, "首次启动没有配置开屏，跳过");
                goNext();
                return;
            }
            isCanLoadAd = false;
        }
        Logger.d("ToSdk", TAG, "isCanLoadAd", isCanLoadAd);

        if (isCanLoadAd) {
            loadSplashAd(mSplashSceneId);
        } else {
            // Polling stops after finalGoNext, because the scheduler is shut down and
            // scheduleLoadAdDelayed returns early.
            scheduleLoadAdDelayed(200);
        }
    }

    private void scheduleLoadAdDelayed(long time) {
        // Scheduling on a shut-down ScheduledThreadPoolExecutor would throw a
        // RejectedExecutionException, hence the check.
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.d("ToSdk", TAG, "schedule checkToLoadSplashAd");
                checkToLoadSplashAd();
            }
        }, time, TimeUnit.MILLISECONDS);
    }

    private void scheduleGoNextDelayed(long time) {
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.d("ToSdk", TAG, "schedule goNext");
                goNext();
            }
        }, time, TimeUnit.MILLISECONDS);
    }

    private void loadSplashAd(final String sceneId) {
        // Called from both the scheduler thread and the UI thread. The locked check-and-set lets
        // only one caller issue the request; the request itself is built and sent on the UI
        // thread.
        synchronized (this) {
            if (mRequestLoaded) {
                return;
            }
            mRequestLoaded = true;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d("ToSdk", TAG, "loadSplashAd", sceneId);

                    // Integer arithmetic with the multiplication first; for example, 4000 would
                    // give 3500.
                    AdRequest request = new AdRequest.AdRequestBuilder("10")
                            .setPosId(sceneId)
                            .setAdFormat(AdConstants.FORMAT_SPLASH)
                            .setTimeout(AdConstants.TIMEOUT_MS * 7 / 8)
                            .setTitle("闪屏-冷启动(一屏)")
                            .build();

                    AdRequest secondRequest = null;
                    // A second-screen request is built only on non-first launches; otherwise null
                    // is passed to the loader.
                    if (!isFistEnter) {
                        secondRequest = new AdRequest.AdRequestBuilder("10")
                                .setPosId("b05a96c62ad4")
                                .setAdFormat(AdConstants.FORMAT_SPLASH)
                                .setTimeout(AdConstants.TIMEOUT_MS * 7 / 8)
                                .setTitle("闪屏-冷启动(二屏)")
                                .build();
                    }

                    mDoubleSplashLoader = new DoubleSplashLoader();
                    mDoubleSplashLoader.loadSplash(LauncherSplashActivity.this, request, secondRequest, mSplashContainer,
                            new AdListener() {
                                @Override
                                public void onAdRequest(AdTraceInfo info) {
                                    Logger.d("ToSdk", TAG, "onAdRequest", info);
                                }

                                @Override
                                public void onAdLoaded(SplashAdWrapBase adForwarder, final AdTraceInfo info) {
                                    Logger.d("ToSdk", TAG, "onAdLoaded");
                                    // Records the ad. checkToStartShowAd shows it now if
                                    // permissions are done; otherwise requestAdPermissionsDone
                                    // shows it later.
                                    mAdLoaded = true;
                                    mSplashAd = adForwarder;
                                    checkToStartShowAd();
                                }

                                @Override
                                public void onAdError(final AdError2 error, AdTraceInfo info) {
                                    // Once permissions are done, an error schedules the exit 100
                                    // ms later; before that, the flag waits for that later call.
                                    mAdError = true;
                                    Logger.d("ToSdk", TAG, "onAdError");
                                    checkToStartShowAd();
                                }

                                @Override
                                public void onAdShown(AdTraceInfo info) {
                                    Logger.d("ToSdk", TAG, "onAdShown");
                                    // A shown ad makes the timeout task stand down, so the ad's
                                    // dismissal drives the exit.
                                    mAdShown = true;
                                }

                                @Override
                                public void onAdClicked(final AdTraceInfo info) {
                                    Logger.d("ToSdk", TAG, "onAdClicked");
                                    mAdClicked = true;
                                }

                                @Override
                                public void onAdDismissed(AdTraceInfo info) {
                                    Logger.d("ToSdk", TAG, "onAdDismissed");
                                    // goNext may show the second splash instead of leaving.
                                    goNext();
                                }
                            });
                }
            });
        }
    }

    private void checkToStartShowAd() {

        // While a dialog is showing on the top activity, nothing is loaded, shown or exited from
        // here.
        if (LifecycleHelper.showDialogOnTopActivity()) {
            return;
        }

        Logger.d("ToSdk", TAG, "checkToStartShowAd mRequestLoaded", mRequestLoaded);
        // Before a request is issued this takes the load path, which can itself exit when no
        // config exists.
        if (!mRequestLoaded) {
            checkToLoadSplashAd();
            return;
        }

        if (!mPermissionsDone || !isUseSplashAd) {
            return;
        }

        if (mAdLoaded && mSplashAd != null) {
            // After show, the progress bar is finished; then the background image is hidden and
            // the container fades in over 250 ms.
            mSplashAd.show(this, mSplashContainer);

            mProgressBar.setFinished(new ToSplashProgressBar.FinishListener() {
                @Override
                public void onFinished() {
                    mStartPageImgIv.setVisibility(View.GONE);
                    mSplashContainer.setAlpha(0);
                    mSplashContainer.animate().alpha(1).setDuration(250);
                }
            });
        } else if (mAdError) {
            // An error with no loaded ad finishes the bar without a listener and leaves after 100
            // ms.
            this.mProgressBar.setFinished(null);
            scheduleGoNextDelayed(100);
        }
    }

    @Override
    public boolean isAdShown() {
        return mAdShown;
    }

    /**
     * Schedules the timeout check; a loaded but not yet shown ad gets one more second.
     */
    private void scheduleTimeOutDelayed(long time) {
        if (mExecutorService.isShutdown()) {
            return;
        }

        Runnable timeOutTask = new Runnable() {
            @Override
            public void run() {
                // Ad mode, not loaded: report missing config and exit. Loaded but unshown:
                // reschedule once for 1000 ms, then exit. Shown: do nothing. No-ad mode always
                // exits. Example: with a 7000 ms timeout and an ad loaded but unshown, it checks
                // at 7000 and exits at 8000 if the ad is still unshown.
                boolean allow = true;
                if (isUseSplashAd) {
                    if (!mAdLoaded) {
                        checkUploadNoConfig();
                    } else {
                        if (!mAdShown) {
                            if (!mForceTimeOut) {
                                mForceTimeOut = true;
                                allow = false;
                                scheduleTimeOutDelayed(1000);
                            }
                        } else {
                            allow = false;
                        }
                    }
                }
                if (allow) {
                    Logger.d("ToSdk", TAG, "MSG_TIME_OUT", "goNext", "isUseSplashAd", isUseSplashAd);
                    onGoNextByTimeOut();
                    goNext();
                }
            }
        };
        // A zero or negative delay skips the scheduler and runs the task through runOnUiThread.
        if (time <= 0) {
            runOnUiThread(timeOutTask);
        } else {
            mExecutorService.schedule(timeOutTask, time, TimeUnit.MILLISECONDS);
        }

    }

    public void onGoNextByTimeOut() {

    }

    private void checkUploadNoConfig() {
        if (isUseSplashAd) {

            LinkedList<AdConfigItem> list = AdConfigHelper.getInstance().loadAdList(mSplashSceneId);
            // Reports only a missing list (null), not an empty one.
            if (list == null) {
                AdRequest request = new AdRequest.AdRequestBuilder("10")
                        .setPosId(mSplashSceneId)
                        .setTitle("冷启动开屏")
                        .build();
                AdManager.reportError("9000000075", request);
            }
        }
    }

    /**
     * May be called from the scheduler thread; all exit work runs on the UI thread.
     */
    private void goNext() {
        if (ThreadUtils.isMainThread()) {
            goNextAfterCheckThread();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goNextAfterCheckThread();
                }
            });
        }
    }

    private void goNextAfterCheckThread() {
        Logger.d("ToSdk", TAG, "goNext");
        // While paused the exit is deferred; onResume sees mNeedGoMain and calls goNext again.
        if (mIsOnPaused) {
            onBlockGoNextByPaused();
            mNeedGoMain = true;
            return;
        }

        // If the loader shows a second splash, this call returns without finishing, and a later
        // goNext handles the exit.
        if (mDoubleSplashLoader == null
                || !mDoubleSplashLoader.checkShowSecondSplash(this, mSplashContainer)) {
            finalGoNext();
        }
    }

    public void onBlockGoNextByPaused() {
    }

    public void finalGoNext() {
        // Reached from the timeout, ad dismissal, errors and onResume. The flag lets only the
        // first call that gets past the dialog check proceed.
        if (mHasFinalGoNext) {
            return;
        }

        // When a dialog blocks here, the flag stays false, so a later call such as the one from
        // onResume can still finish.
        if (LifecycleHelper.showDialogOnTopActivity()) {
            return;
        }
        mHasFinalGoNext = true;

        onFinalGoNext();

        Logger.d("ToSdk", TAG, "onGoNext", mNeedGoMain, mAdClicked);
        ChannelManager.getInstance().cancelInit();
        if (mExecutorService != null) {
            // Cancels pending load polls, delayed exits and timeout checks.
            mExecutorService.shutdownNow();
        }
        // In external-reward mode, with more than one activity in the task, onSplashSkipped is not
        // called and the activity only finishes.
        boolean isSkipOnGoNext = isFromExternalReward() && getTaskActivitiesNum() > 1;
        Logger.d("ToSdk", TAG, "isSkipOnGoNext", isSkipOnGoNext);
        if (!isSkipOnGoNext) {
            onSplashSkipped();
        }

        finish();
    }

    public void onFinalGoNext() {

    }

    private int getTaskActivitiesNum() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int numActivities = 0;
        // On M and above, counts activities in the first app task. Older versions read the top
        // running task and fall back to 0 when it is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            numActivities = activityManager.getAppTasks().get(0).getTaskInfo().numActivities;
        } else {
            List<ActivityManager.RunningTaskInfo> tasksInfoList = activityManager.getRunningTasks(1);
            if (tasksInfoList != null && !tasksInfoList.isEmpty()) {
                ActivityManager.RunningTaskInfo taskInfo = tasksInfoList.get(0);
                if (taskInfo != null) {
                    numActivities = taskInfo.numActivities;
                }
            }
        }

        Logger.d("ToSdk", TAG, "getTaskActivitiesNum", Build.VERSION.SDK_INT, numActivities);
        return numActivities;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsOnPaused = false;
        Logger.d("ToSdk", TAG, "onResume", mNeedGoMain, mAdClicked);
        // Pairs with markFirstSplashShown in onPause; the loader's state follows each pause and
        // resume.
        if (mDoubleSplashLoader != null) {
            mDoubleSplashLoader.resetFirstSplashState();
        }
        if (isFromExternalReward()) {
            return;
        }
        checkAndRequestAdPermissions();
        // Resuming after a blocked exit or after an ad click leaves the splash.
        if (mNeedGoMain || mAdClicked) {
            goNext();
        }
    }

    public void showExternalReward() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back (and home, when delivered) is consumed, so the user cannot leave the splash by key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //disable back button and home button
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("ToSdk", TAG, "onPause");
        // From here until resume or a permission result, goNext is deferred rather than executed.
        mIsOnPaused = true;
        if (mDoubleSplashLoader != null) {
            mDoubleSplashLoader.markFirstSplashShown();
        }
    }

    private void hideNavigationBar() {
        // Immersive sticky flags require API 19; older versions keep the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.d("ToSdk", TAG, "onRequestPermissionsResult", requestCode);
        // The system permission dialog pauses the activity. Clearing the flag lets a goNext
        // reached while handling the result run instead of being deferred.
        mIsOnPaused = false;
        onRequestAdPermissionsResult(permissions, grantResults);
        if (mAdPermissionChecker != null) {
            // Forwarded so the requester can continue its flow and eventually call onFinished.
            mAdPermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

}
