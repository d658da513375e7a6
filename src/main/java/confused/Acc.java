package confused;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.board.spot.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.v_x_b.a_x_b.ad.NativeAdWithFullScreenActivity;
import com.pribeza.board.view.page.guide.SuperGuideManager;
import com.pribeza.board.v_x_b.fragment.AccelerateScanResultFragment;
import com.pribeza.board.v_x_b.fragment.CommonCleanResultFragment;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

import org.greenrobot.eventbus.EventBus;

import app.ui.base.BaseActivity2;
import app.screen.CacheStore;
import app.screen.ScreenUtils;
import app.ad.code.AdRequestConfig;
import app.ad3.BaseAdListener;
import app.splash.SplashFrom;
import app.tracking.events.EventReporter;
import app.board.viewmodel.AppListViewModel;
import lib.stats.tracker.click.ClickTracker;
import app.ads.core.AdConfig;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import ad.interstitial.InterstitialAd;
import app.config2.SdkConfigAccessor;
import app.umeng.UmengEventBuilder;

/**
 * Speed-up screen. Each count from the view model replays the scan animation. When it ends, a
 * cached interstitial is shown if it has not been used yet, otherwise the result page. resultShown
 * controls when back, the header icon and finish() may leave.
 */
public class Acc extends BaseActivity2 implements View.OnClickListener {
    public static final AdScene AD_SCENE = AdScene.NATIVE_INTERNAL;
    public static final String EXTRA_IS_AUTO = "IS_AUTO";
    public LottieAnimationView scanAnimation;
    public CommonHeaderView headerView;
    public int sourcePage;
    public boolean autoStart;
    public TextView cancelView;
    public int boostedCount;
    public boolean resultShown;
    public AccelerateScanResultFragment resultFragment;
    public InterstitialAd cachedAd;
    public boolean adFailed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accelerate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
    }

    private void bindViews() {
        headerView = findViewById(R.id.tool_bar);
        scanAnimation = findViewById(R.id.lottie_acc);
        cancelView = findViewById(R.id.tv_cancel);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void initData() {
        // Auto-started runs are recorded in board_cache and cannot be left until the result page
        // has been shown.
        autoStart = getIntent().getBooleanExtra(EXTRA_IS_AUTO, false);
        sourcePage = SplashFrom.getSource(getIntent());
        if (autoStart) {
            CacheStore.getSp("board_cache").put("sp_key_has_auto_start_acc", true);
        }

        ScreenUtils.applyStatusBarPadding(this, headerView);
        headerView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                // Same rule as onBackPressed: while auto-started, the left icon does nothing until
                // the result is shown.
                if (autoStart && !resultShown) {
                    return;
                }
                finish();
            }
        });
        // The ad starts loading before the app scan so it may be ready when the animation ends. If
        // it arrives after the result is shown, onAdReady still shows it.
        loadInteractionAd();
        postAdEvent();

        AppListViewModel viewModel = new ViewModelProvider(this).get(AppListViewModel.class);
        // Every emission of apps adds a new detail fragment. playScanAnimation removes the last
        // one added.
        viewModel.apps.observe(this, list -> showResultFragment());
        viewModel.countLive.observe(this, integer -> {
            boostedCount = integer;
            playScanAnimation();
        });
        viewModel.loadUserApps();
        SuperGuideManager.onShowPage(sourcePage);
        // The cancel button is visible only for a valid source with rewards enabled.
        // playScanAnimation hides it again once counting starts.
        if (SplashFrom.isValidSource(sourcePage) && SdkConfigAccessor.isRewardEnabled()) {
            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.INVISIBLE);
        }
    }

    private void removeResultFragment() {
        if (resultFragment != null) {
            // commitAllowingStateLoss lets this run after state is saved. The removal can then be
            // lost on restore.
            getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
        }
    }

    public void playScanAnimation() {
        cancelView.setVisibility(View.INVISIBLE);
        removeResultFragment();
        scanAnimation.setVisibility(View.VISIBLE);
        scanAnimation.removeAllAnimatorListeners();
        scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scanAnimation.setVisibility(View.INVISIBLE);
                showAdOrResult();
            }
        });
        scanAnimation.playAnimation();
    }

    public void showAdOrResult() {
        // adFailed is set when the ad closes, so the interstitial is shown at most once. Later
        // calls go straight to the result.
        if (cachedAd != null && !adFailed) {
            cachedAd.show(this);
        } else {
            showResult();
        }
    }

    private void showResultFragment() {
        resultFragment = AccelerateScanResultFragment.newInstance(autoStart);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .add(R.id.fl_result, resultFragment).commitAllowingStateLoss();
        UmengEventBuilder.of("show_phone_speed_detail").send();
        EventReporter.trackPageExposure(AppSaPage.ACC_DETAIL);
    }

    public void showResult() {
        // Reached from the animation end, from onAdShown and through showAdOrResult, so the guard
        // keeps the result page from being added twice.
        if (resultShown) {
            return;
        }
        resultShown = true;

        // The title goes through Html.fromHtml, so the string resource may carry markup.
        // boostedCount is the latest countLive value.
        CommonCleanResultFragment resultFragment = CommonCleanResultFragment.newInstance(
                Html.fromHtml(getString(R.string.acc_result_title, boostedCount)),
                getString(R.string.acc_result_subtitle), AD_SCENE, 1);
        FragmentManager manager = getSupportFragmentManager();
        // replace swaps out the detail fragment held in fl_result.
        manager.beginTransaction()
                .setCustomAnimations(R.anim.anim_acc_result_in, R.anim.anim_acc_result_out)
                .replace(R.id.fl_result, resultFragment).commitAllowingStateLoss();
        EventReporter.trackPageExposure(AppSaPage.ACC_RESULT);
    }


    private void loadInteractionAd() {
        AdConfig adConfig = new AdConfig.Builder().title(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneDesc())
                .url(AdScene.INTERACTION_VIDEO_INTERNAL.getAdSceneId()).build();
        AdManager.getInstance().loadAdWithCallback(this, adConfig, new BaseAdListener(AdScene.INTERACTION_VIDEO_INTERNAL) {
            @Override
            public void onAdReady(InterstitialAd interstitialAd, AdTraceInfo traceInfo, boolean isCache) {
                cachedAd = interstitialAd;
                if (resultShown) {
                    showAdOrResult();
                }
            }

            @Override
            public void onAdShown() {
                // The result is placed under the ad as soon as the ad appears, so closing the ad
                // reveals it.
                showResult();
            }

            @Override
            public void onAdClosed() {
                SuperGuideManager.onShowAd(sourcePage);
                adFailed = true;
            }
        });
    }

    private void postAdEvent() {
        EventBus.getDefault().post(new AdRequestConfig(AD_SCENE));
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (v.getId() == R.id.tv_cancel) {
            onCancelClick();
        }
    }

    public void onCancelClick() {
        // 退出加速功能
        UmengEventBuilder.of("click_close_from_phone_speed_detail").send();
        finish();
    }

    @Override
    public void finish() {
        // This covers cancel, the header icon and back alike. The full-screen native ad opens only
        // after the result page has been shown.
        if (resultShown) {
            // 结果页展示后退出页面显示原生全屏广告
            NativeAdWithFullScreenActivity.startSelf(this, sourcePage);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (autoStart && !resultShown) {
            return;
        }
        // Back is also ignored while scanAnimation.isAnimating() returns true.
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            return;
        }
        super.onBackPressed();
    }

    public static void launch(Activity activity, boolean isAutoStart) {
        Intent intent = new Intent(activity, Acc.class);
        intent.putExtra(EXTRA_IS_AUTO, isAutoStart);
        activity.startActivity(intent);
    }

    public static void launchNewTask(Context context, boolean isAutoStart) {
        Intent intent = new Intent(context, Acc.class);
        intent.putExtra(EXTRA_IS_AUTO, isAutoStart);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchWithPage(Context context, int pageName) {
        Intent intent = new Intent(context, Acc.class);
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Always auto-start here, so back stays blocked until the result appears.
        intent.putExtra(EXTRA_IS_AUTO, true);
        SplashFrom.putSource(intent, pageName);
        context.startActivity(intent);
    }
}
