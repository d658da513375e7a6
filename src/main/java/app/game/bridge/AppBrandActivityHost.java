/*
 * Hosts a mini game inside a FragmentActivity. onCreate sets up a fullscreen window and builds a
 * layered view stack in the KeyboardLayout root. It then configures the HeliumApp engine and,
 * unless remote debugging is on, starts the JS runtime, attaches the SurfaceView on the engine's
 * handler and starts performance sampling. Launch callbacks set the orientation and start the
 * game, and the game's load callback records timing, sets up frame monitoring and the debug
 * console, and starts the stuck detector. Lifecycle and foreground or background events go through
 * resumeGame and pauseGame, and ad state queries go to the AdPlayerController. Activity results
 * pass through a chain of handlers, the keyboard input bar follows keyboard height, and getBitmap
 * hands worker threads an engine screenshot under a shared lock.
 */
package app.game.bridge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.miniapp.GameStuckDetector;
import com.he.HeliumApp;
import com.he.loader.TTAppLoader;
import com.tt.miniapp.PanelViews;
import com.tt.miniapp.component.nativeview.game.GameAbsoluteLayout;
import com.tt.miniapp.debug.PerformanceService;
import com.tt.miniapp.debug.SwitchManager;
import com.tt.miniapp.game.health.ZenvaRioMgr;
import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapp.jsbridge.JsRuntimeManager;
import com.tt.miniapp.monitor.DebugMonitorTextView;
import com.tt.miniapp.preload.PreloadManager;
import com.tt.miniapp.util.TimeLogger;
import com.tt.miniapp.view.LaunchLoadingView;
import com.tt.miniapp.view.SizeDetectFrameLayout;
import com.tt.miniapp.view.keyboard.KeyboardInputView;
import com.tt.miniapp.view.keyboard.KeyboardLayout;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.miniapphost.util.TimeMeter;
import com.tt.minigame.R;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import lib.stats.tracker.click.ClickTracker;
import app.ad.AdParams;
import app.ad.AdPlayerController;
import app.host.base.ApiControllerBase;
import app.sdk.api.ApiControllerRegistry;
import app.sdk.api.HostCallbacks;
import app.sdk.host.ActivityResultPlugin;
import app.activity.proxy.AppBrandApplication;
import app.sdk.host.PluginManager;
import app.sdk.host.util.ActivityFinisher;
import app.host.core.util.DisplayUtil;
import app.sdk.runtime.AppLoaderDelegate;
import app.activity.proxy.HostActivity;
import app.sdk.runtime.LaunchState;
import app.sdk.runtime.audio.volume.AudioHandlerFactory;
import app.game.feature.runtime.volume.VolumeController;
import app.game.feature.runtime.volume.VolumeUiManager;
import app.sdk.runtime.check.ActivityClassChecker;
import app.debug.DebugManager;
import app.sdk.runtime.exit.state.ExitState;
import app.sdk.runtime.game.ApiContext;
import app.host.proxy.permission.ApiPermission;
import app.sdk.runtime.game.TmaRuntime;
import app.sdk.runtime.monitor.FrameMonitor;
import app.sdk.runtime.monitor.MonitorConfig;
import app.sdk.runtime.monitor.MonitorDataCollector;
import app.sdk.runtime.monitor.MonitorHandler;
import app.sdk.runtime.permission.PermissionHelper;
import app.host.service.permission.PermissionManager;
import app.sdk.runtime.router.IntentRouter;
import app.sdk.runtime.ui.ExitCallback;
import app.sdk.runtime.ui.ExitUtils;
import app.activity.exit.StatusBarUtils;
import app.sdk.runtime.ui.SystemUiUtils;
import app.sdk.runtime.view.game.layer.GameLayerHolder;
import app.sdk.runtime.view.game.layer.GameOverlayHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.bridge.TaskScheduler;
import app.bridge.ActivityResultHelper;
import app.bridge.ActivityResultListener;
import app.bridge.AnimationEndHandler;
import app.bridge.BackgroundImageSetter;
import app.bridge.BitmapProvider;
import app.bridge.CleanupTask;
import app.bridge.DialogHandle;
import app.bridge.CrossProcessBridge;
import app.bridge.EventBuilder;
import app.bridge.BitmapClearTask;
import app.bridge.GameRecordMarkHelper;
import app.bridge.GameTitleBarView;
import app.bridge.HostSoLoader;
import app.bridge.KeyboardInputWatcher;
import app.bridge.MenuButton;
import app.bridge.PermissionMediaLoader;
import app.bridge.SessionStore;
import app.bridge.Singleton;
import app.bridge.ThreadPools;
import app.bridge.ThreadUtils2;
import app.bridge.ViewClickListener;
import app.core.bridge.MonitorReporter;

/**
 * Acts as the exit callback, the click and dialog-dismiss listener, the window and keyboard size
 * listener, the host callbacks and the bitmap provider, so one instance is registered in all of
 * those places.
 */
public class AppBrandActivityHost extends HostActivity implements ExitCallback, View.OnClickListener, DialogInterface.OnDismissListener, SizeDetectFrameLayout.WindowSizeListener, HostCallbacks, BitmapProvider {


    private GameTitleBarView titleBar;
    private KeyboardLayout rootLayout;
    private AdPlayerController activityDelegate;
    private HeliumApp heliumApp;
    private SurfaceView surfaceView;
    private View coverView;
    private AppBrandLifecycleHelper lifecycleHelper;
    private ActivityResultListener gameListener;
    private VolumeController volumeKeyHandler;
    private VolumeUiManager volumeUiManager;
    private KeyboardInputView keyboardInputView;
    private DebugMonitorTextView debugMonitorView;
    private Button startGameButton;
    private ImageView vConsoleButton;
    /**
     * Guards the keyboard bar's fade-out: it is set when a fade starts so a second hide event does
     * not start another; setPaused is the static way to clear it.
     */
    private boolean paused = false;
    /**
     * When true, the game waits for a tap on a start button after install instead of starting at
     * once.
     */
    private boolean useStartButton = AppBrandUtils.isTmgCpBeta();
    /**
     * Last engine screenshot handed out by getBitmap; it is read and written only while holding
     * lock.
     */
    private Bitmap snapshot;
    /**
     * True while a screenshot task is queued on the engine handler, so concurrent getBitmap
     * callers share one request instead of queuing several.
     */
    private boolean snapshotPending;
    private final Object lock = new Object();
    /**
     * Set at the top of onResume and cleared at the top of onPause, so it is already correct while
     * the rest of those methods run.
     */
    private boolean resumed;
    /**
     * Pending launch timeout on the main handler; startSmallGame schedules it and
     * cancelTimeoutTask removes it.
     */
    private Runnable timeoutTask;
    private GameStuckDetector bdpRuntime;
    /**
     * Set by showGameBox once loading ends; until then the title bar's more button and
     * getMorePanel do nothing.
     */
    private boolean boxGuideReady;
    private AudioManager audioManager;
    /**
     * Runs the one-second monitor sampling loop on the main looper; onDestroy empties it to end
     * the loop.
     */
    private final Handler sampleHandler = new Handler(Looper.getMainLooper());


    /**
     * Wraps the real activity; all window and view work goes through the activity field kept by
     * the superclass.
     */
    public AppBrandActivityHost(FragmentActivity activity) {
        super(activity);
        AppBrandLogger.d("TTAppbrandGameActivity", "TTAppbrandGameActivity() ");
    }

    /**
     * Removes the launch timeout from the main handler and forgets it; doing nothing when none is
     * pending makes repeat calls harmless.
     */
    public static void cancelTimeoutTask(AppBrandActivityHost host) {
        Runnable task = host.timeoutTask;
        if (task != null) {
            AppbrandContext.mainHandler.removeCallbacks(task);
            host.timeoutTask = null;
        }
    }

    /**
     * Static accessors in this group let code holding a host instance read or change private state
     * and call private methods.
     */
    public static void setPaused(AppBrandActivityHost host, boolean paused) {
        host.paused = paused;
    }

    public static void hideKeyboard(AppBrandActivityHost host) {
        host.hideKeyboardInput();
    }

    public static Object getLock(AppBrandActivityHost host) {
        return host.lock;
    }

    public static void setSnapshot(AppBrandActivityHost host, Bitmap snapshot) {
        host.snapshot = snapshot;
    }

    public static void showGameBoxFor(AppBrandActivityHost host) {
        host.showGameBox();
    }

    public static void startGame(AppBrandActivityHost host) {
        host.startSmallGame();
    }

    public static View getCoverView(AppBrandActivityHost host) {
        return host.coverView;
    }

    public static boolean isResumed(AppBrandActivityHost host) {
        return host.resumed;
    }

    public static KeyboardLayout getRootLayout(AppBrandActivityHost host) {
        return host.rootLayout;
    }

    public static KeyboardInputView getKeyboardInputView(AppBrandActivityHost host) {
        return host.keyboardInputView;
    }

    /**
     * Ends startup tracking and reports the launch. A hot launch reports zero for every duration
     * and a "success" download step. A cold launch reports the total time since startTime, the
     * load timer's elapsed time and the time since exitStartTime. In both cases the launch profile
     * is stored on the host, reported, and the global launching flag is cleared.
     */
    public static void reportLaunchSuccess(AppBrandActivityHost host) {
        StartupTracker.getInstance().finish();
        TimeMeter.stop(host.startTime);
        long loadDuration;
        String traceId;
        boolean hotLaunch;
        long totalDuration;
        long exitDuration;
        if (host.hotLaunch) {
            loadDuration = 0L;
            LaunchReporter.reportDownloadStep("success", 0L, "");
            traceId = StartupTracker.getInstance().getTraceId();
            hotLaunch = host.hotLaunch;
            totalDuration = 0L;
            exitDuration = 0L;
        } else {
            StartupTracker.getInstance().reportResult("success", "");
            totalDuration = TimeMeter.stop(host.startTime);
            loadDuration = host.loadTimer.getElapsedTime();
            exitDuration = TimeMeter.stop(host.exitStartTime);
            traceId = StartupTracker.getInstance().getTraceId();
            hotLaunch = host.hotLaunch;
        }
        LaunchReporter.reportLaunch(totalDuration, loadDuration, exitDuration, traceId, hotLaunch);
        LaunchReporter.reportLaunchProfile(host.launchProfile = host.launchTracker.getProfile());
        LaunchState.setLaunching(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup must come before setContentView, because requestWindowFeature is rejected
        // once content has been set.
        super.onCreate(savedInstanceState);
        appRuntime.getService(TimeLogger.class).logTimeDuration("TTAppbrandGameActivity_onCreate");


        volumeKeyHandler = new VolumeController();
        if (StatusBarUtils.isImmersiveEnabled(activity)) {
            StatusBarUtils.applyImmersive(activity.getWindow());
        }
        // On API 28 and later, content is allowed to draw into the short-edge display cutout so
        // the game fills notched screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A preloaded loading view is used when one is ready; otherwise the root layout is
        // inflated here.
        View loadView = appRuntime.getService(PreloadManager.class).getPreloadedLoadingView(activity, 2);
        if (loadView == null) {
            // If inflating fails, the error is reported and there is a 200 ms pause before
            // finishing, and onCreate returns before any field below is set, so later lifecycle
            // calls must cope with those fields being null.
            try {
                View rootView = LayoutInflater.from(AppbrandContext.getInst().getApplicationContext())
                        .inflate(R.layout.microapp_m_game_root_layout, null);
                activity.setContentView(rootView);
            } catch (Throwable t) {
                AppBrandLogger.e("TTAppbrandGameActivity", t);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errMsg", "microgame setContentView fail ");
                    jsonObject.put("throwable", t.toString());
                    MonitorReporter.report("mp_start_error", 5001, jsonObject);
                    Thread.sleep(200);
                } catch (Exception e) {
                    AppBrandLogger.e("TTAppbrandGameActivity", t);
                }
                activity.finish();
                return;
            }
        } else {
            // The preloaded view may still be attached to another parent, so it is detached before
            // becoming the content view.
            DisplayUtil.detachView(loadView);
            activity.setContentView(loadView);
        }

        ExitUtils.register(this);
        GameAdPlayerController adPlayerController = new GameAdPlayerController(this);
        activityDelegate = adPlayerController;
        adPlayerController.start();
        new EventBuilder("mp_load_start")
                .send();
        // The engine is configured (uuid, native library loading, loader, media loader and
        // inspection off) before HeliumSetup is constructed with it.
        heliumApp = new HeliumApp(activity);
        heliumApp.uuid = "helium";
        heliumApp.setLoadSoInHostCallback(new HostSoLoader(this));
        bdpRuntime = new GameStuckDetector(heliumApp);

        PermissionMediaLoader mediaLoader = new PermissionMediaLoader(activity);
        heliumApp.loader = new TTAppLoader(new AppLoaderDelegate());
        heliumApp.mediaLoader = mediaLoader;
        heliumApp.enable_inspect = false;
        // 初始化dora库
        new HeliumSetup(this, heliumApp);
        Singleton.getInstance();
        volumeKeyHandler.setAudioHandler(AudioHandlerFactory.createHandler(activity));
        appRuntime.getService(TimeLogger.class).logTimeDuration("TTAppbrandGameActivity_doraInitFinish");
        // The root only exists after setContentView, and every init step below adds views to it,
        // so this lookup must stay ahead of them.
        rootLayout = (KeyboardLayout) activity.findViewById(com.tt.miniapp.R.id.microapp_m_game_root);
        rootLayout.setWindowSizeListener(this);
        initTitleBar();
        initLoadingLayout();
        initStartGameView();
        initDoraGameView();
        initKeyBoardInputView();
        activityDelegate.play();
        lifecycleHelper = new AppBrandLifecycleHelper(activity);
        // Posting to the root defers the lifecycle helper's init to a later main-thread message,
        // after onCreate returns.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                lifecycleHelper.init();
            }
        });

        // With remote debugging on, runtime start, view attach and monitoring are deferred to
        // onRemoteDebugOpen, which sets the debug URL first.
        if (!DebugManager.getInstance().isRemoteDebug) {
            initJsRuntime();
            attachGameView();
            startPerformanceMonitor();
        }
        appRuntime.getService(PreloadManager.class).clean();
    }

    private void initTitleBar() {
        AppBrandLogger.d("TTAppbrandGameActivity", "initTitleBar ");
        titleBar = new GameTitleBarView(activity, rootLayout, activity.findViewById(com.tt.miniapp.R.id.microapp_m_titleBar_content));
        titleBar.setOnClickListener(this);
    }


    /**
     * Takes the preloaded launch loading view, gives it the launch start time and the activity,
     * and shows it only when the anti-addiction switch is off.
     */
    private void initLoadingLayout() {
        AppBrandLogger.d("TTAppbrandGameActivity", "initLoadingLayout ");

        launchLoadingView = (LaunchLoadingView) appRuntime.getService(PreloadManager.class)
                .getPreloadedView(1);
        launchLoadingView.setLoadStartTime(startTime);
        launchLoadingView.setContext(activity);

        if (!AntiAddictionSwitch.getInstance().isEnabled()) {
            launchLoadingView.show();
        }

        rootLayout.addView(launchLoadingView);
    }

    /**
     * Only when useStartButton is set, adds a centered start button that stays hidden until
     * install succeeds.
     */
    private void initStartGameView() {
        AppBrandLogger.d("TTAppbrandGameActivity", "initStartGameView ");

        if (useStartButton) {
            startGameButton = new Button(activity);
            String text = activity.getResources().getString(R.string.microapp_g_startgame);
            startGameButton.setText(text);
            startGameButton.setBackgroundResource(R.drawable.microapp_m_start_game_bg);
            startGameButton.setTextColor(Color.parseColor("#FFFFFF"));
            startGameButton.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            rootLayout.addView(startGameButton, layoutParams);
            startGameButton.setOnClickListener(new StartGameClickListener(this));
        }
    }

    /**
     * Inserts the layers at fixed indices 0 to 4: surface, black backdrop, cover, game layer and
     * overlay. The loading view and start button were added earlier, so these inserts push them
     * above every game layer.
     */
    private void initDoraGameView() {
        AppBrandLogger.d("TTAppbrandGameActivity", "initDoraGameView ");
        surfaceView = new SurfaceView(activity);
        rootLayout.addView(surfaceView, 0);
        View blackBG = new View(activity);
        blackBG.setBackgroundColor(android.R.attr.cacheColorHint);
        rootLayout.addView(blackBG, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        coverView = new View(activity);
        rootLayout.addView(coverView, 2);
        GameAbsoluteLayout gameLayerView = new GameAbsoluteLayout(activity);
        rootLayout.addView(gameLayerView, 3);
        GameLayerHolder gameLayerHolder = new GameLayerHolder(gameLayerView);
        // The game layer and overlay holders are stored statically so other code can reach them;
        // onPause clears both when the activity is finishing.
        GameLayerHolder.setLayerHolder(gameLayerHolder);
        GameAbsoluteLayout gameOverlayView = new GameAbsoluteLayout(activity);
        rootLayout.addView(gameOverlayView, 4);
        GameOverlayHolder gameOverlayHolder = new GameOverlayHolder(gameOverlayView);
        GameOverlayHolder.setOverlayHolder(gameOverlayHolder);
    }

    /**
     * The input bar is screen-wide, pinned to the bottom and hidden; onKeyboardStateChanged moves
     * it above the keyboard.
     */
    private void initKeyBoardInputView() {
        AppBrandLogger.d("TTAppbrandGameActivity", "initKeyBoardInputView ");
        keyboardInputView = new KeyboardInputView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        keyboardInputView.setVisibility(View.GONE);
        rootLayout.addView(keyboardInputView, layoutParams);

        // KeyboardInputWatcher is attached to the bar's text field and receives the host.
        keyboardInputView.getEditText().addTextChangedListener(new KeyboardInputWatcher(this));
    }

    /**
     * Registers a creator so the JS runtime manager builds a TmaRuntime around this host's engine
     * when it needs one.
     */
    private void initJsRuntime() {
        JsRuntimeManager manager = appRuntime.getService(JsRuntimeManager.class);
        manager.initTMGRuntime(new JsRuntimeManager.TMGRuntimeCreator() {
            @Override
            public PanelViews create(ApiContext context) {
                return new TmaRuntime(heliumApp, context);
            }
        });
    }


    @Override
    public void miniAppInstallSuccess() {
        // Sets orientation from the app info (landscape flag), then either starts the game or, in
        // start-button mode, shows the button on the UI thread; the session store is cleared in
        // both cases.
        appRuntime.getService(TimeLogger.class).logTimeDuration("TTAppbrandGameActivity_miniAppInstallSuccess");
        setFullScreen(appRuntime.getAppInfo().isLandscape);
        if (!useStartButton) {
            startSmallGame();
        } else {
            TaskScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (startGameButton != null) {
                        startGameButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        SessionStore.clear();
    }


    @Override
    public void miniAppDownloadInstallProgress(int progress) {
        updateProgress(0, progress);
    }

    /**
     * When the app info asks for it, arms a 10 × 1000 = 10,000 ms CleanupTask on the main handler.
     * Any earlier timeout is removed first, so repeat calls leave only one pending.
     */
    private void startSmallGame() {
        if (AppBrandApplication.getInstance().getAppInfo().needsLaunchTimeout()) {
            AppbrandContext.mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = new CleanupTask(this);
            AppbrandContext.mainHandler.postDelayed(timeoutTask, 10 * 1000);
        }
        AppBrandLogger.d("TTAppbrandGameActivity", "executeSmallGame ");
        DebugManager.getInstance().updateDebugServerInfo(null, null, null, 0, true, true);
        // The load callback times game JS loading from onLoadStart to success or error with
        // loadMeter and reports the step either way.
        this.appRuntime.getService(JsRuntimeManager.class)
                .getCurrentRuntime().addCallback(new PanelViews.LoadCallback() {
            private TimeMeter loadMeter;

            @Override
            public void onLoadStart() {
                StartupTracker.getInstance().markStep("cp_js_loading");
                appRuntime.getService(TimeLogger.class).logTimeDuration("JsTMGRuntime_StartLoadGameJs");
                loadMeter = TimeMeter.newAndStart();
            }

            @Override
            public void onLoadError(Exception e) {
                LaunchReporter.reportStep("fail", TimeMeter.stop(loadMeter), Log.getStackTraceString(e));
                appRuntime.getService(TimeLogger.class).logError("JsTMGRuntime_loadGameJsError", Log.getStackTraceString(e));
            }

            @Override
            public void onLoadSuccess() {
                appRuntime.getService(TimeLogger.class).logTimeDuration("JsTMGRuntime_StopLoadGameJs");
                LaunchReporter.reportStep("success", TimeMeter.stop(loadMeter), "");
                StartupTracker.getInstance().markStep("rendering");
                StartupTracker.getInstance().markReady();
                MonitorHandler monitorHandler = appRuntime.getService(PerformanceService.class).getMonitorHandler();

                // With the debug console on, the frame monitor uses the 1000 argument and feeds a
                // DebugMonitorTextView, which setupVConsole later places on screen.
                if (monitorHandler != null) {
                    FrameMonitor frameMonitor;
                    if (isVConsoleEnabled()) {
                        frameMonitor = new FrameMonitor(Choreographer.getInstance(), 1000);
                        debugMonitorView = new DebugMonitorTextView(activity);
                        frameMonitor.attachView(debugMonitorView);
                    } else {
                        frameMonitor = new FrameMonitor(Choreographer.getInstance());

                    }
                    monitorHandler.setFrameMonitor(frameMonitor);
                }

                // Console setup, thread utilities and the volume handler's ready signal are posted
                // to the main handler, so they run after this callback returns.
                AppbrandContext.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setupVConsole(AppBrandActivityHost.this);
                        ThreadUtils.init(AppbrandContext.getInst().getApplicationContext());
                        volumeKeyHandler.onAppReady();
                    }
                });
                if (AntiAddictionSwitch.getInstance().isEnabled()) {
                    ZenvaRioMgr.inst().init(AppBrandActivityHost.this);
                    ZenvaRioMgr.inst().pollTiming(2);
                }

                //mark更多游戏
                MoreGameManager.inst().initOnGameRendered(AppbrandContext.getInst().getApplicationContext());
                new GameRecordMarkHelper().notifyStateChange();

                // The stuck detector starts only after a successful load; resumeGame and pauseGame
                // then toggle its paused state.
                bdpRuntime.startDetect();
            }
        });
        // Audio focus is requested as soon as the callback is registered, without waiting for the
        // load to finish.
        requestAudioFocus();
    }

    /**
     * When the console switch is on, attaches the console and adds a 102 dp wide button at the
     * bottom right, 10 dp from the side and 15 dp from the bottom. Any frame monitor view goes at
     * the bottom left with the same margins. The 0x2FFFFFFF backdrop is white with alpha 0x2F,
     * that is 47 of 255 or about 18 percent opacity, behind the black text.
     */
    public static void setupVConsole(AppBrandActivityHost host) {
        if (host.isVConsoleEnabled()) {
            VConsoleManager.getInstance().attach(host.appRuntime, host.activity, host.rootLayout);
            host.vConsoleButton = new ImageView(host.activity);
            host.vConsoleButton.setImageResource(R.drawable.microapp_m_vconsole);
            host.vConsoleButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            //为了,monitor相关数据展示为黑色
            if (host.debugMonitorView != null) {
                host.debugMonitorView.setTextColor(Color.BLACK);
                host.debugMonitorView.setBackgroundColor(0x2FFFFFFF);
            }
            host.vConsoleButton.setOnClickListener(new ViewClickListener(host));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) DisplayUtil.dpToPx(host.activity, 102), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.rightMargin = (int) (DisplayUtil.dpToPx(host.activity, 10));
            params.bottomMargin = (int) (DisplayUtil.dpToPx(host.activity, 15));
            host.rootLayout.addView(host.vConsoleButton, params);

            //左下角悬浮窗
            FrameLayout.LayoutParams monitprLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            monitprLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
            monitprLayoutParams.leftMargin = (int) DisplayUtil.dpToPx(host.activity, 10);
            monitprLayoutParams.bottomMargin = (int) DisplayUtil.dpToPx(host.activity, 15);
            if (host.debugMonitorView != null) {
                host.rootLayout.addView(host.debugMonitorView, monitprLayoutParams);
            }
        }
    }

    /**
     * Asks the host process whether performance reporting is enabled; a null response or a false
     * flag returns before any monitor is set up.
     */
    private void startPerformanceMonitor() {
        CrossProcessDataEntity responseDataEntity = CrossProcessBridge.callHostProcess("reportPerformanceEnable", null);
        if (responseDataEntity == null || !responseDataEntity.getBoolean("reportPerformance")) {
            return;
        }
        PerformanceService performanceService = appRuntime.getService(PerformanceService.class);
        MonitorHandler monitorHandler = performanceService.getMonitorHandler();
        final MonitorDataCollector monitorCollector = new MonitorDataCollector();
        if (monitorHandler != null) {
            monitorHandler.setCollector(monitorCollector);
        }
        // openMonitor runs on the engine thread. The sampling loop itself runs on the main looper:
        // the first read is immediate (delay 0), then it re-posts every 1,000 ms until destroy.
        heliumApp.handler.post(new Runnable() {
            @Override
            public void run() {
                heliumApp.openMonitor();
                final Handler handler = sampleHandler;
                // Clearing the handler first means a repeat call restarts the sampling loop
                // instead of running two side by side.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String s = heliumApp.getMonitorData();
                        monitorCollector.append(s);
                        handler.postDelayed(this, 1_000);
                    }
                }, 0);
            }
        });
    }

    /**
     * The console counts as enabled only once app info is loaded and the switch manager reports
     * its switch on.
     */
    private boolean isVConsoleEnabled() {
        return appRuntime.getAppInfo() != null && appRuntime.getService(SwitchManager.class).isVConsoleSwitchOn();
    }

    /**
     * Without an engine handler the start error is reported and the activity is finished with an
     * error. Otherwise the surface is added on the engine's thread, and a failure there also
     * finishes the activity.
     */
    private void attachGameView() {
        Handler handler = heliumApp.handler;
        if (handler == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                MonitorReporter.report("mp_start_error", 5001, jsonObject);
            } catch (Exception e) {
                AppBrandLogger.e("TTAppbrandGameActivity", e);
            }
            ActivityFinisher.finishWithError(activity);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    heliumApp.addView(surfaceView);
                } catch (Throwable t) {
                    AppBrandLogger.e("TTAppbrandGameActivity", t);
                    ActivityFinisher.finishWithError(activity);
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (volumeKeyHandler != null) {
                boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                boolean handled = volumeKeyHandler.handleVolumeKey(isVolumeUp);
                if (handled) {
                    showVolumeUi();
                }
                return handled;
            }
        }
        return false;
    }

    @Override
    public void onRemoteDebugOpen() {
        heliumApp.enable_inspect = false;
        heliumApp.remote_debug_url = DebugManager.getInstance().serverUrl;

        initJsRuntime();
        attachGameView();
        startPerformanceMonitor();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Only codes whose upper 16 bits are zero go to the permission manager; for example
        // 0x00010003 gives 1 and is ignored, while 3 gives 0 and is forwarded.
        int p = (requestCode >> 16) & 0xFFFF;
        if (p == 0) {
            PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        AppBrandLogger.d("TTAppbrandGameActivity", "onActivityResult ", requestCode, " ", resultCode);

        boolean isHandled = false;

        if (ZenvaRioMgr.inst().handleLoginResult(requestCode, resultCode, data)) {
            return true;
        }

        ActivityResultHelper activityResultHelper = ActivityResultHelper.getInstance();
        if (activityResultHelper.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }

        Map<String, ActivityResultPlugin> plugins = PluginManager.getInstance().getPlugins();
        if (plugins != null) {
            Collection<ActivityResultPlugin> collection = plugins.values();
            Iterator<ActivityResultPlugin> iterator = collection.iterator();

            while (iterator.hasNext()) {
                ActivityResultPlugin plugin = iterator.next();
                if (plugin.onActivityResult(requestCode, resultCode, data)) {
                    return true;
                }
            }
        }

        if (requestCode == 5) {
            // Result 51 with data carries a map of permission codes to granted flags; each flag is
            // applied before the change is reported. Any other result for request 5 is reported
            // the same way but falls through to the controllers.
            if (resultCode == 51 && data != null) {
                Map<Integer, Boolean> permissionMap = (Map<Integer, Boolean>) data.getSerializableExtra("extra_change_permission_map");
                Iterator<Map.Entry<Integer, Boolean>> entryIterator = permissionMap.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<Integer, Boolean> entry = entryIterator.next();
                    PermissionHelper.setPermission(entry.getKey().intValue(), entry.getValue().booleanValue());
                }

                LaunchReporter.reportResult(PermissionHelper.buildResult(PermissionHelper.PermissionType.CHANGE_PERMISSION.code, false));
                AppBrandLogger.d("TTAppbrandGameActivity", "change permission");
                return true;
            }
            LaunchReporter.reportResult(PermissionHelper.buildResult(PermissionHelper.PermissionType.CHANGE_PERMISSION.code, false));
        }
        // Iterating a copy lets a controller change the registry during dispatch without
        // disturbing this loop. All controllers are called, even after one has handled the result.
        Collection<ApiControllerBase> controllerCopy = new ArrayList<ApiControllerBase>(ApiControllerRegistry.getInstance().getControllers());
        Iterator<ApiControllerBase> controllerIterator = controllerCopy.iterator();

        while (controllerIterator.hasNext()) {
            ApiControllerBase controller = controllerIterator.next();
            if (controller.onActivityResult(requestCode, resultCode, data)) {
                isHandled = true;
            }
        }


        if (!isHandled) {
            ActivityResultListener listener = gameListener;
            if (listener != null) {
                isHandled = listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        return isHandled;
    }

    @Override
    public void onPause() {
        // The BackgroundImageSetter runs on the IO scheduler only when the cover is not already
        // showing.
        resumed = false;
        if (coverView.getVisibility() != View.VISIBLE) {
            ThreadUtils2.runOn(new BackgroundImageSetter(this), ThreadPools.getIoScheduler(), true);
        }
        super.onPause();
        AppBrandLogger.d("TTAppbrandGameActivity", "onPause ");


        // The lifecycle helper's callback is dropped while paused and restored in onResume.
        lifecycleHelper.setCallback(null);
        pauseGame();
        activityDelegate.resume();
        // When the activity is finishing, the static layer holders are cleared so they no longer
        // hold its views.
        if (activity.isFinishing()) {
            GameLayerHolder.setLayerHolder(null);
            GameOverlayHolder.setOverlayHolder(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying microapp_url are routed, and only when no launch is pending; every
        // other intent is logged as a failure.
        if (intent != null && intent.hasExtra("microapp_url")) {
            AppBrandLogger.d("TTAppbrandGameActivity", "onNewIntent ");
            if (!pendingIntent) {
                IntentRouter intentRouter = appRuntime.getIntentRouter();
                if (intentRouter != null) {
                    intentRouter.handleNewIntent();
                }
            }
            return;
        }
        AppBrandLogger.e("TTAppbrandGameActivity", "onNewIntent fail, intent == ", intent);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
        AppBrandLogger.d("TTAppbrandGameActivity", "onResume");


        AppInfoEntity appInfo = appRuntime.getAppInfo();
        // Orientation is reapplied and the game resumed only when no ad is showing. The
        // anti-addiction manager can stop the resume completely, and in that case the ad
        // controller's release is skipped too.
        if (appInfo != null && !activityDelegate.isShowing()) {
            setFullScreen(appInfo.isLandscape);
        }
        lifecycleHelper.setCallback(this);

        SystemUiUtils.refreshStatus(activity);

        if (ZenvaRioMgr.inst().interceptResume()) {
            return;
        }
        if (!activityDelegate.isShowing()) {
            resumeGame();
        }
        activityDelegate.release();
    }

    @Override
    public void onDestroy() {
        // The lifecycle helper is null-checked because onCreate can return early before creating
        // it; the monitor sampling loop is stopped here as well.
        super.onDestroy();
        activityDelegate.stop();
        sampleHandler.removeCallbacksAndMessages(null);
        LaunchReporter.logMessage("micro game onDestroy called");
        AppBrandLifecycleHelper helper = this.lifecycleHelper;
        if (helper != null) {
            helper.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Fullscreen is reapplied 1000 ms after focus returns. Audio is muted whenever the window
        // loses focus.
        if (hasFocus) {
            AppbrandContext.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExitUtils.applyFullScreen(activity);
                }
            }, 1000);
        }
        volumeKeyHandler.setMuted(!hasFocus);
    }

    /**
     * TMA 前后台逻辑沿用 TMA，不使用广告的逻辑
     */
    @Override
    public void resume() {
        onEnterForeground(false);
    }

    @Override
    public void pause() {
        onEnterBackground(false);
    }

    @Override
    public boolean canShow(AdParams params) {
        return activityDelegate.canShow(params);
    }

    @Override
    public boolean isShowing() {
        return activityDelegate.isShowing();
    }

    @Override
    public String getStateName(AdParams params) {
        return activityDelegate.getStateName(params);
    }

    @Override
    public boolean canLoad(AdParams params) {
        return activityDelegate.canLoad(params);
    }

    @Override
    public boolean canPause(AdParams params) {
        return activityDelegate.canPause(params);
    }

    @Override
    public boolean canResume(AdParams params) {
        return activityDelegate.canResume(params);
    }

    @Override
    public boolean canRelease(AdParams params) {
        return activityDelegate.canRelease(params);
    }

    /**
     * Resumes the game and, only for the isTT path, releases the ad controller; resume() passes
     * false and skips that.
     */
    public void onEnterForeground(boolean isTT) {
        GameRecordManager.getInstance().onEnterForeground();
        Singleton.getInstance();
        AppBrandLogger.i("GameRecordManager", "[onEnterForeground]:");
        resumeGame();

        if (isTT) {
            activityDelegate.release();
        }
    }

    /**
     * Pauses the game and, only for the isTT path, calls the ad controller's resume; pause()
     * passes false and skips that.
     */
    public void onEnterBackground(boolean isTT) {
        GameRecordManager.getInstance().onEnterBackground();
        Singleton.getInstance();
        AppBrandLogger.i("GameRecordManager", "[onEnterBackground]:");
        pauseGame();
        if (isTT) {
            activityDelegate.resume();
        }
    }

    /**
     * Errors from audio focus, engine resume and the detector are logged instead of thrown, so the
     * UI steps after them still run. The cover is hidden and its background dropped 100 ms later,
     * and a BitmapClearTask then runs on the IO scheduler.
     */
    public void resumeGame() {
        try {
            requestAudioFocus();
            heliumApp.resume();
            bdpRuntime.setPaused(false);
        } catch (Exception e) {
            AppBrandLogger.e("TTAppbrandGameActivity", "dora resume exception", e);
        }
        MoreGameManager.inst().refreshBoxGuide(false);
        volumeKeyHandler.onAppResume(activity);
        hideKeyboardInput();
        ExitUtils.applyFullScreen(activity);
        if (isVConsoleEnabled() && vConsoleButton != null) {
            vConsoleButton.setVisibility(View.VISIBLE);
            if (debugMonitorView != null) {
                debugMonitorView.setVisibility(View.VISIBLE);
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                coverView.setVisibility(View.GONE);
                coverView.setBackground(null);
            }
        }, 100);


        ThreadUtils2.runOn(new BitmapClearTask(this), ThreadPools.getIoScheduler(), true);
    }

    /**
     * Undoes resumeGame's audio, engine and detector steps inside one catch, so a failure in one
     * step skips the steps after it in that block. The volume handler and keyboard bar are still
     * updated afterwards.
     */
    public void pauseGame() {
        try {
            audioManager.abandonAudioFocus(null);
            heliumApp.pause();
            bdpRuntime.setPaused(true);
        } catch (Throwable e) {
            AppBrandLogger.e("TTAppbrandGameActivity", "dora onPause exception", e);
        }
        volumeKeyHandler.onAppPause(activity);
        hideKeyboardInput();
    }

    @Override
    public void onEnvironmentReady() {

    }

    @Override
    public void onDOMReady() {

    }

    @Override
    public void onSnapShotDOMReady() {

    }

    @Override
    public void onFirstContentfulPaint(long firstContentfulPaintTime) {

    }


    @Override
    public void  requestAppInfoSuccess(@NonNull AppInfoEntity appInfoEntity) {
        super.requestAppInfoSuccess(appInfoEntity);
        appRuntime.getService(TimeLogger.class).logTimeDuration("TTAppbrandGameActivity_requestAppInfoSuccess");
        if (isVConsoleEnabled()) {
            if (MonitorConfig.reported) {//移除原来的定时任务
                appRuntime.getService(PerformanceService.class).cancelReportPerformance();
            }
            MonitorConfig.reported = true;
            MonitorHandler.setReportInterval(1_000L);
            appRuntime.getService(PerformanceService.class).reportPerformance();
        }
        LaunchStatus.markLoaded();
        setFullScreen(appInfoEntity.isLandscape);
        MoreGameManager.inst().initOnMetaReady();
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled here only while the ad controller reports nothing loaded; the
        // exit reason is recorded, and a confirmation dialog comes first when the exit-confirm
        // permission is on.
        if (handleBackPressed()) {
            return;
        }
        if (!activityDelegate.isLoaded()) {
            AppBrandUtils.reportEvent("backpress");
            ExitState.exitReason = "back";
            ExitState.exitConfirmed = false;
            if (ApiPermission.isConfirmExitEnabled()) {
                ExitDialogManager.getInstance().show(true, new Runnable() {
                    @Override
                    public void run() {
                        exitGame("exit_back");
                    }
                });
            } else {
                exitGame("exit_back");
            }
            return;
        }

    }

    /**
     * The exit work runs via ThreadUtils.runSafely. It pauses the engine and resets the
     * orientation to portrait for the mini game activity class, or to another mode otherwise. If
     * the launch was still pending and app info exists, it reports a cancel with the total, load
     * and exit durations.
     */
    private void exitGame(final String reason) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    heliumApp.pause();
                } catch (Throwable e) {
                    AppBrandLogger.e("TTAppbrandGameActivity", e);
                }
                if (ActivityClassChecker.isMiniGameActivity(activity.getClass())) {
                    DisplayUtil.setOrientation(activity, Configuration.ORIENTATION_PORTRAIT);
                } else {
                    DisplayUtil.setOrientation(activity, 9);
                }
                if (pendingIntent && appRuntime.getAppInfo() != null) {
                    AppBrandLogger.d("TTAppbrandGameActivity", "onBackPressed cancelDownload");

                    LaunchReporter.reportCancel(TimeMeter.stop(startTime), "cancel", reason, loadTimer.getElapsedTime(), TimeMeter.stop(exitStartTime), StartupTracker.getInstance().getTraceId());
                }
            }
        };
        ThreadUtils.runSafely(activity, runnable);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        // 退出
        int vid = v.getId();
        // Both close buttons follow the same exit path as back, using the "btn" reason and
        // exit_close, with a confirmation dialog when enabled.
        if (vid == com.tt.miniapp.R.id.microapp_m_titlebar_capsule_back || vid == com.tt.miniapp.R.id.microapp_m_page_close2) {
            AppBrandUtils.reportEvent("click_close_btn");
            ExitState.exitReason = "btn";
            ExitState.exitConfirmed = false;
            if (ApiPermission.isConfirmExitEnabled()) {
                ExitDialogManager.getInstance().show(false, new Runnable() {
                    @Override
                    public void run() {
                        exitGame("exit_close");
                    }
                });
            } else {
                exitGame("exit_close");
            }
            return;
        }

        // 更多
        if (vid == com.tt.miniapp.R.id.microapp_m_titlebar_capsule_more) {
            // The more button is ignored until loading has ended and showGameBox has set
            // boxGuideReady.
            if (!boxGuideReady) {
                return;
            }
            DialogHandle.create(activity).show();
            new EventBuilder("mp_more_btn_click").send();
            return;
        }
    }

    @Override
    public void onKeyboardStateChanged(int keyboardHeight, int screenHeight) {
        boolean active = DisplayUtil.isKeyboardShown(keyboardHeight);
        // keyboard height plus the difference between the real screen height and the usable height
        int bottomHeight = keyboardHeight + (DisplayUtil.getRealScreenHeight(activity) - DisplayUtil.getScreenHeight(activity));
        AppBrandLogger.i("TTAppbrandGameActivity", "onKeyboardStateChanged , ", "active:", active, bottomHeight);

        // The anti-addiction manager and an open console each take the event first; with the
        // console open only its button is hidden or shown.
        if (ZenvaRioMgr.inst().onKeyboardChanged(active, bottomHeight)) {
            return;
        }

        if (VConsoleManager.getInstance().isOpened()) {
            vConsoleButton.setVisibility(active ? View.GONE : View.VISIBLE);
            return;
        }
        if (active) {
            AppBrandLogger.d("TTAppbrandGameActivity", "showKeyboardInputView ", bottomHeight);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) keyboardInputView.getLayoutParams();
            if (params != null) {
                params.width = DisplayUtil.getScreenWidth(activity);
                params.bottomMargin = bottomHeight;
                keyboardInputView.setLayoutParams(params);
            }
            if (!keyboardInputView.editText.hasFocus()) {
                keyboardInputView.editText.requestFocus();
            }
            keyboardInputView.setVisibility(View.VISIBLE);

        } else {
            // Hiding fades the bar out over 200 ms; AnimationEndHandler receives the host for when
            // the fade ends.
            if (!paused && keyboardInputView != null && keyboardInputView.getVisibility() != View.GONE) {
                paused = true;
                AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
                anim.setFillBefore(true);
                anim.setDuration(200L);
                anim.setAnimationListener(new AnimationEndHandler(this));
                keyboardInputView.startAnimation(anim);
            }

            ExitUtils.hideKeyboard(keyboardInputView.editText, activity);

            ExitUtils.applyFullScreen(activity);
        }
    }

    @Override
    public void onWindowSizeChanged(int keyboardHeight, int screenHeight) {

        ExitUtils.notifyUpdate(activity);
    }

    /**
     * Runs only while the bar is visible: it hides the soft keyboard and the bar, then sends
     * onKeyboardComplete to the JS core with the text as JSON, so "abc" becomes {"value":"abc"}.
     */
    private void hideKeyboardInput() {
        if (keyboardInputView != null && keyboardInputView.getVisibility() != View.GONE) {
            ExitUtils.hideKeyboard(keyboardInputView.editText, activity);
            keyboardInputView.setVisibility(View.GONE);
            AppBrandLogger.i("TTAppbrandGameActivity", "keyboardInputView不为空");

            JSONObject object = new JSONObject();
            try {
                object.put("value", keyboardInputView.editText.getText().toString());
            } catch (JSONException e) {
                AppBrandLogger.stacktrace(6, "TTAppbrandGameActivity", e.getStackTrace());
            }

            AppBrandApplication.getInstance().getJsBridge().sendMsgToJsCore("onKeyboardComplete", object.toString());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ExitUtils.applyFullScreen(activity);
    }

    @Override
    public View findViewById(int id) {
        // Looks up views only inside the superclass's content layout, returning null when that
        // layout is not set.
        return contentLayout != null ? contentLayout.findViewById(id) : null;
    }

    @Override
    public void refreshStatus() {
        SystemUiUtils.refreshStatus(activity);
    }

    @Override
    public View getContentView() {
        return activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Override
    public FrameLayout getRootView() {
        return rootLayout;
    }

    @Override
    @WorkerThread
    public Bitmap getBitmap() {
        if (heliumApp.handler == null) {
            return null;
        } else {
            synchronized (lock) {
                if (snapshot != null) {
                    return snapshot;
                } else {
                    if (!snapshotPending) {
                        snapshotPending = true;
                        heliumApp.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = null;
                                try {
                                    // The screenshot argument is chosen by API level: 0 from API
                                    // 26, 1 from API 23, and 2 below that.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        bitmap = heliumApp.screenshot(0);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        bitmap = heliumApp.screenshot(1);
                                    } else {
                                        bitmap = heliumApp.screenshot(2);
                                    }
                                } catch (Throwable t2) {
                                    AppBrandLogger.e("TTAppbrandGameActivity", "getSnapshot", t2);
                                }
                                synchronized (lock) {
                                    snapshot = bitmap;
                                    snapshotPending = false;
                                    lock.notifyAll();
                                }

                            }
                        });
                    }
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        AppBrandLogger.e("TTAppbrandGameActivity", "getSnapshot", e);
                    }
                    return snapshot;
                }
            }
        }
    }

    @Override
    public void setGameListener(@NonNull ActivityResultListener l) {
        gameListener = l;
    }

    /**
     * true locks the activity to landscape and false to portrait; callers pass the app info's
     * landscape flag.
     */
    public void setFullScreen(boolean fullScreen) {
        FragmentActivity activity = this.activity;
        int mode;
        if (fullScreen) {
            mode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            mode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        DisplayUtil.setOrientation(activity, mode);
    }

    // The volume overlay over the game, made at the first volume key.
    private void showVolumeUi() {
        if (volumeUiManager == null) {
            FrameLayout container = new FrameLayout(activity);
            container.setVisibility(View.GONE);
            rootLayout.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            volumeUiManager = new VolumeUiManager(volumeKeyHandler.callback, container);
        }
        // The audio manager is fetched lazily here and in requestAudioFocus, whichever runs first.
        if (audioManager == null) {
            audioManager = (AudioManager) AppbrandContext.getInst().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // The overlay is given the handler's current stream mode and whether the music stream is
        // muted.
        volumeUiManager.showVolume(volumeKeyHandler.getStreamMode(), audioManager.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    public int getScreenMode() {
        return volumeKeyHandler.getStreamMode();
    }

    public void setScreenMode(int mode) {
        volumeKeyHandler.setStreamMode(mode);
    }

    @Override
    @Nullable
    public MenuButton getMenuButton() {
        return titleBar;
    }

    // The capsule's more menu, offered like its more button once the launch is over.
    @Override
    @Nullable
    public DialogHandle getMorePanel() {
        return boxGuideReady ? DialogHandle.create(activity) : null;
    }

    /**
     * Clears the pending-launch flag and marks the box guide ready immediately; the guide refresh
     * waits until the loading view has finished hiding.
     */
    private void showGameBox() {
        pendingIntent = false;
        launchLoadingView.hide(new Runnable() {
            @Override
            public void run() {
                MoreGameManager.inst().refreshBoxGuide(true);
            }
        });
        boxGuideReady = true;
    }

    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) AppbrandContext.getInst().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Asks for transient focus that lets other audio duck, with no listener; pauseGame
        // abandons focus with the same null listener.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }


}
