/*
 * Hosts the app's main tabbed screen: a ViewPager of feature fragments driven by MainTabLayout,
 * plus ad preloading, exit handling, a one-time novel guide and a wallpaper guide. onCreate counts
 * visits, registers with EventBus, builds the WallpaperGuide and the pager adapter, then routes
 * the launch intent. The pager gets its adapter only later, when openAccSettings posts the setup
 * and hides the loading overlay. EventBus messages switch tab icons, finish the activity or send
 * the task to the back. Font-size changes fan out through refresh to every fragment that
 * implements RefreshCallback, and the visit counter and novel-guide flag live in the CacheStore
 * named board_cache.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanjun.keeplive.KeepLive;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.function.wallpager.FingerGuidePaperCallback;
import com.pribeza.board.v_x_b.a_x_b.exit.ExitActivity;
import com.pribeza.board.v_x_b.a_x_b.search.SearchActivity;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherActivity;
import com.pribeza.board.v_x_b.fragment.calendar.CalendarMainFragment;
import com.pribeza.board.v_x_b.fragment.main.MainReaderFragment;
import com.pribeza.board.v_x_b.fragment.main.MainVideoFragment;
import com.pribeza.board.v_x_b.fragment.main.MattingFragment;
import com.pribeza.board.v_x_b.fragment.main.MoneyFragment;
import com.pribeza.board.v_x_b.fragment.main.NovelFragment;
import com.pribeza.board.v_x_b.fragment.weather.WeatherMainFragment;
import com.pribeza.board.v_x_b.widget.FontScaleView;
import com.pribeza.board.v_x_b.widget.MainTabLayout;
import com.lib.common.base.BaseApplication;
import com.to.ad.splash.ToExitSplashAdActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import core.bus.event.MoveBackEvent;
import app.bus.EventMessage;
import app.ad.code.AdRequestConfig;
import app.board.home.main.event.FinishSelfEvent;
import app.ads.core.AdConfig;
import app.ads.core.AdManager;
import app.splash.SplashFrom;
import app.splash2.FinishCallback;
import app.config2.ConfigManager;
import app.channel.ChannelManager;
import app.screen.CacheStore;
import app.screen.ToastUtils;
import app.common.lib.util.WallpaperChecker;
import app.ui.base.BaseActivity2;
import app.promo.WallpaperGuide;
import app.promo.InterstitialAdManager;
import app.callback2.RefreshCallback;
import app.board.home.cache.CacheHolder;
import app.umeng.UmengEventBuilder;
import app.tracking.events.EventReporter;
import app.exitdialog.ExitDialogLauncher;
import app.exitdialog.ExitDialogListener;

public class MainActivity extends BaseActivity2 implements RefreshCallback, WallpaperGuide.GuideHost {
    /**
     * Intent extra read by parseIntent; when it is absent it counts as false, and its value is
     * handed to the wallpaper guide.
     */
    public static final String DISABLE_PAPER_KEY = "intent_key_disable_paper";
    public static final int SIX_HOURS_MS = 6 * 60 * 60 * 1000;

    /**
     * Created in initViews; the page listener checks it for null before each call, so scrolls
     * before that point reach no interstitial.
     */
    public InterstitialAdManager helper;

    /**
     * Holds the value from the latest intent, overwritten each time parseIntent runs.
     */
    public boolean disablePaper = false;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public MainTabLayout mTabLayout;
    @BindView(R.id.fl_loading)
    public FrameLayout mflLoading;
    @BindView(R.id.cl_novel_toast)
    public ConstraintLayout mClNovelToast;
    @BindView(R.id.font_scale_view)
    public FontScaleView mFontScaleView;
    @BindView(R.id.cl_font_scale)
    public ConstraintLayout mClFontScale;

    /**
     * Time of the previous back press that reached the double-press check. It starts at 0, so the
     * first such press always shows the toast.
     */
    public long lastBackPressTime;

    public MainPagerAdapter pagerAdapter;

    public WallpaperGuide presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ChannelManager.getInstance().exit();
        ChannelManager.getInstance().register();
        // The interstitial helper is bound to this activity and read back through getHelper by
        // onPageScrolled.
        this.helper = new InterstitialAdManager(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts entries into this screen: the first creation stores 1 and the second stores 2,
        // and showNovelGuide acts only when it reads exactly 2.
        CacheStore settings  = CacheStore.open("board_cache");
        settings.putInt("sp_key_enter_main_times", settings.getInt("sp_key_enter_main_times", 0) + 1);
        // Paired with unregister in onDestroy. Because one subscriber is sticky, registering also
        // delivers the last posted AdRequestConfig right away.
        EventBus.getDefault().register(this);
        // The presenter must exist before parseIntent, which calls it. The adapter is built now
        // but attached to the pager only in openAccSettings.
        presenter = new WallpaperGuide(this);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        // parseIntent also runs from onNewIntent, so launch routing works both for a fresh start
        // and for a reused instance.
        parseIntent(getIntent());

        preloadAds();

        CacheHolder.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        // An open fragment back stack is popped first; only with an empty stack does back lead to
        // the exit logic.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // When the exit-ad config enables the dialog, it replaces the double-press rule, and
        // lastBackPressTime is not updated.
        if (ConfigManager.getExitAdConfig() != null && ConfigManager.getExitAdConfig().exitDialogEnabled) {
            showExitDialog();
            return;
        }
        // Double-press rule: presses at 10,000 ms and 11,000 ms differ by 1,000, which is under
        // 1,500, so the second press exits. At 12,000 ms the gap is 2,000 and only the press-again
        // toast shows.
        if (System.currentTimeMillis() - lastBackPressTime < 1500) {
            super.onBackPressed();
        } else {
            ToastUtils.showToast("再按一次退出");
        }
        // Updated after both branches, so every press restarts the 1.5 s window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * Applies the wallpaper flag, then routes on SplashFrom.getSource: 1 opens weather, 2 opens
     * search, 3 opens the video tab and 4 the fiction tab. Any other value leaves this screen as
     * it is. Returns the source code.
     */
    private int parseIntent(Intent intent) {
        this.disablePaper = intent.getBooleanExtra(DISABLE_PAPER_KEY, false);
        presenter.showWallpaperGuide(this.disablePaper);

        // where the app was launched from
        int source = SplashFrom.getSource(intent);
        switch (source) {
            case 1:
                startActivity(new Intent(this, WeatherActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case 3:
                // The tab switch is posted to the pager's queue, so it runs on a later turn of the
                // main thread rather than inside parseIntent.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        selectTab();
                    }
                });
                break;
            case 4:
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTabs();
                    }
                });
                break;
        }
        return source;
    }

    public void selectTab() {
        mTabLayout.openVideoTab();
    }

    /**
     * The null check covers calls made after the view bindings have been cleared.
     */
    public void resetToFirstTab() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void refresh() {
        mTabLayout.refresh();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof RefreshCallback) {
                ((RefreshCallback) fragment).refresh();
            }
        }
    }

    /**
     * Uses EventBus's default posting mode, so it runs on the thread that posted the event.
     * moveTaskToBack(true) sends the whole task back even when this is not the root activity.
     */
    @Subscribe
    public void handleMoveBackEvent(MoveBackEvent event) {
        moveTaskToBack(true);
    }

    /**
     * Main thread and sticky. preloadAds also calls it directly, once per scene. A null config or
     * scene is ignored; otherwise the scene id and description become the url and title of the
     * AdConfig passed to AdManager.closeAd.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNativeAdPreloadEvent(AdRequestConfig config) {
        if (config != null && config.scene != null) {
            AdConfig adParams = new AdConfig.Builder().url(config.scene.getAdSceneId())
                    .title(config.scene.getAdSceneDesc())
                    .build();
            AdManager.getInstance().closeAd(this, adParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showNovelGuide();
    }


    /**
     * Shows the novel toast for 5 s on the second entry into this screen, while the guide flag is
     * still true and flow info is enabled. The view tag marks a scheduled run, so later onResume
     * calls add no second timer. Hiding, by the timer or by selecting the novel page, writes false
     * to the flag.
     */
    public void showNovelGuide() {
        CacheStore settings = CacheStore.open("board_cache");
        boolean showGuide =  settings.getBoolean("sp_key_novel_guide", true)
                && 2 == settings.getInt("sp_key_enter_main_times");
        if (showGuide && ConfigManager.isFlowInfoEnabled()) {
            if (mClNovelToast.getTag() != null) return;
            mClNovelToast.setTag(1);
            mClNovelToast.setVisibility(View.VISIBLE);
            mClNovelToast.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null and visibility checks skip the work if the page listener has
                    // already hidden the toast.
                    if (mClNovelToast != null && mClNovelToast.getVisibility() == View.VISIBLE) {
                        mClNovelToast.setVisibility(View.GONE);
                        CacheStore.open("board_cache").putBoolean("sp_key_novel_guide", false);
                    }
                }
            }, 5000);
        }
    }

    /**
     * This method and onRefreshTabIcon both subscribe to EventMessage, so every posted message
     * reaches both; this one reacts only to code 267.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractionAdPreloadEvent(EventMessage event) {
        if (event.getCode() == 267) {
            placeholder();
        }
    }

    /**
     * Opens the exit dialog under the internal native ad scene and records its exposure. Cancel
     * only records a click; confirm runs the exit splash, sends quit_app_action, finishes this
     * activity and records the click.
     */
    private void showExitDialog() {
        ExitDialogLauncher.show(getSupportFragmentManager(), AdScene.NATIVE_INTERNAL.getAdSceneId(), new ExitDialogListener() {
            @Override
            public void onCancel() {
                EventReporter.trackElementClick(AppSaPage.EXIT_DIALOG, "点击退出弹窗继续浏览");
            }

            @Override
            public void onConfirm() {
                exitApp(MainActivity.this);
                UmengEventBuilder.of("quit_app_action").send();
                finish();
                EventReporter.trackElementClick(AppSaPage.EXIT_DIALOG, "点击退出弹窗确认退出");
            }
        });
        EventReporter.trackPageExposure(AppSaPage.EXIT_DIALOG);
    }

    public static void exitApp(final MainActivity activity) {
        // 要展示退出广告
        activity.showExitSplash();
    }

    /**
     * Reached only through the exit dialog, which onBackPressed opens after checking that
     * getExitAdConfig is non-null. ExitActivity starts when the config is enabled; otherwise the
     * splash ad activity starts.
     */
    private void showExitSplash() {
        if (ConfigManager.getExitAdConfig().isEnabled()) {
            ExitActivity.startSelf(this);
        } else {
            ToExitSplashAdActivity.start(this, new FinishCallback() {
                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Holds one prebuilt fragment per page. There are five pages (reader, video, matting, novel,
     * money) when flow info is enabled, otherwise three (weather, matting, calendar).
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the others stay
     * at most started.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();
        /**
         * Set only in the five-page branch and null in the three-page layout.
         */
        public MainReaderFragment readerFragment;

        public MainPagerAdapter(Activity activity, @NonNull FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            if (ConfigManager.isFlowInfoEnabled()) {
                readerFragment = new MainReaderFragment();
                fragments.add(readerFragment);
                fragments.add(new MainVideoFragment());
                MattingFragment qudouFragment = new MattingFragment();
                fragments.add(qudouFragment);
                fragments.add(new NovelFragment());
                fragments.add(new MoneyFragment());
            } else {
                fragments.add(new WeatherMainFragment());
                MattingFragment qudouFragment = new MattingFragment();
                fragments.add(qudouFragment);
                fragments.add(new CalendarMainFragment());
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    public static MainPagerAdapter getPagerAdapter(MainActivity activity) {
        return activity.pagerAdapter;
    }

    private void placeholder() {
    }

    public static InterstitialAdManager getHelper(MainActivity activity) {
        return activity.helper;
    }

    /**
     * Sends each native ad scene through onNativeAdPreloadEvent. preloadExternalNativeAd first
     * adds a NATIVE_EXTERNAL request when the secondary external flag is on.
     */
    private void preloadAds() {
        // 需要提前刷新的外部原生传按需刷新
        preloadExternalNativeAd();
        placeholder();
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_INTERNAL));
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_RESULT_BACK));
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_EXTERNAL));
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_INTERNAL_FEEDS));
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_INTERNAL_FEEDS_2));
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_EXTERNAL_FEEDS));
        onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_EXTERNAL_FEEDS_2));
    }

    private void preloadExternalNativeAd() {
        if (ConfigManager.isExternalAdSecondaryEnabled()) {
            onNativeAdPreloadEvent(new AdRequestConfig(AdScene.NATIVE_EXTERNAL));
        }
    }

    public void refreshTabIcons() {
        mTabLayout.resetNewsIcon();
    }

    public void resetTabs() {
        mTabLayout.openNewsTab();
    }

    public void scrollTabs() {
        mTabLayout.openFictionTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTabIcon(EventMessage event) {
        // Code 17 resets the news icon and code 16 shows the refresh icon; other codes are ignored
        // here.
        if (event.getCode() == 17) {
            refreshTabIcons();
        } else if (event.getCode() == 16) {
            resetTabIcons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelfEvent(FinishSelfEvent event) {
        finish();
    }

    public void resetTabIcons() {
        mTabLayout.showRefreshIcon();
    }

    @OnClick(R.id.cl_font_scale)
    public void onCancelFontScale() {
        // INVISIBLE hides the font panel but keeps its layout space, unlike GONE.
        mClFontScale.setVisibility(View.INVISIBLE);
    }

    @Override
    public void openAccSettings() {
        UmengEventBuilder.of("show_main").send();
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setOffscreenPageLimit(5);
                mViewPager.setAdapter(getPagerAdapter(MainActivity.this));
                mTabLayout.setupViewPager(mViewPager);
                mflLoading.setVisibility(View.GONE);
                mFontScaleView.setFontSizeChangeListener(new FontScaleView.FontScaleListener() {
                    @Override
                    public void onFontScaleChanged(float scale) {
                        refresh();
                    }

                    @Override
                    public void onConfirm() {
                        mClFontScale.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests exactly on a page and not between two, so
                // the helper tries to show only at settled positions.
                if (positionOffset == 0 && getHelper(MainActivity.this) != null) {
                    getHelper(MainActivity.this).tryShow(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Opening the novel page counts as seeing the guide: the toast hides and the flag
                // is cleared.
                if (position == mTabLayout.getNovelPosition()) {
                    mClNovelToast.setVisibility(View.GONE);
                    CacheStore.open("board_cache").putBoolean("sp_key_novel_guide", false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    public void showFontScale(AppSaPage saPage) {
        mClFontScale.setVisibility(View.VISIBLE);

        // Records the font-setting exposure together with the page that opened the panel.
        EventReporter.trackPageExposure(AppSaPage.FONT_SET, saPage);
    }

    @Override
    public void showGuidePaper(FingerGuidePaperCallback callback) {
        // The top image is used only when WallpaperChecker.useTopImage is true and the device runs
        // API 27 (O_MR1) or 28 (P); every other case uses the plain image. The choice goes to
        // KeepLive with the application instance and the caller's callback.
        int resId;
        if (WallpaperChecker.useTopImage()) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                resId = R.drawable.img_wallpaper_top;
            } else {
                resId = R.drawable.img_wallpaper;
            }
        } else {
            resId = R.drawable.img_wallpaper;
        }

        KeepLive.startWallpaper(BaseApplication.getInstance(), resId, callback);
    }
}
