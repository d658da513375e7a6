/*
 * Shows a full-screen native ad for one fixed scene and closes itself when the ad is closed or
 * fails to load. startSelf stores a trigger source in the launch intent, and initViews reads it
 * back into taskFlag before requesting the ad. The loader's callbacks put the rendered view into
 * mFlAdContainer and keep the presenter in nativeAd, which the pause, resume, back and finish
 * handlers then use. finish destroys the presenter, posts an AdRequestConfig for the scene and,
 * for a valid source, sends the task to the background.
 */
package com.pribeza.board.v_x_b.a_x_b.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;

import org.greenrobot.eventbus.EventBus;

import app.ad.code.AdRequestConfig;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.ad3.SceneAdView;
import app.screen.ScreenUtils;
import app.splash.SplashFrom;
import app.ui.base.BaseActivity2;
import app.theme.statusbar.ThemeUtils;

public class NativeAdWithFullScreenActivity extends BaseActivity2 {

    @BindView(R.id.fl_ad_container)
    public FrameLayout mFlAdContainer;

    /**
     * 启动信息
     */
    public int taskFlag;

    /**
     * The same scene configures the ad request and is posted in the AdRequestConfig from finish.
     */
    public static final AdScene adScene = AdScene.NATIVE_RESULT_BACK;

    /**
     * Null until onAdLoaded runs, so the lifecycle and back handlers null-check it.
     */
    public NativeAdPresenter nativeAd;

    public static void startSelf(Activity context, int trigger) {
        Intent intent = new Intent(context, NativeAdWithFullScreenActivity.class);
        SplashFrom.putSource(intent, trigger);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha_out);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // taskFlag is read before loadAd, so finish can use it even if an ad callback ends the
        // page early.
        taskFlag = SplashFrom.getSource(getIntent());
        ThemeUtils.setStatusBarColor(this, Color.BLACK);
        loadAd();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_ad_with_fullscreen;
    }

    private void loadAd() {
        AdConfig adConfig = new AdConfig.Builder()
                .url(adScene.getAdSceneId())
                .title(adScene.getAdSceneDesc())
                .timeout(2)
                .backgroundColor(ContextCompat.getColor(this, R.color.full_native_bg_color))
                .build();
        AdManager.getInstance().loadNativeAd(this, adConfig, new SceneAdView(adScene) {
            @Override
            public void onViewRendered(View adView) {
                super.onViewRendered(adView);
                // 关闭按钮下移到状态栏下方
                View dislikeView = adView.findViewById(R.id.btn_dislike);
                if (dislikeView != null) {
                    // The cast needs the dislike view's parent to use margin params. The top
                    // margin becomes the status bar height, so a 24-pixel status bar pushes the
                    // button 24 pixels down, clear of the bar.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dislikeView.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.getStatusBarHeight(NativeAdWithFullScreenActivity.this);
                    dislikeView.setLayoutParams(layoutParams);
                }

                // Clearing first keeps a single ad view in the container if rendering is reported
                // again.
                mFlAdContainer.removeAllViews();
                mFlAdContainer.addView(adView);
            }

            @Override
            public void onAdError(AdError2 error) {
                // With no ad to show, the page closes at once through the overridden finish.
                finish();
            }

            @Override
            public void onAdLoaded(NativeAdPresenter adPresenter, AdTraceInfo adTraceInfo, boolean fromCache) {
                nativeAd = adPresenter;
                nativeAd.show(NativeAdWithFullScreenActivity.this);
            }

            @Override
            public void onAdClicked(View adView) {

            }

            @Override
            public void onAdClosed() {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) nativeAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) nativeAd.onResume();
    }

    @Override
    public void onBackPressed() {
        // While a ready ad is showing, the back key is swallowed, so the ad has to be closed.
        // Otherwise the default back handling finishes the activity.
        if (nativeAd != null && nativeAd.isReady()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        // Posted on every finish, whether the ad was closed, failed or was backed out of.
        EventBus.getDefault().post(new AdRequestConfig(adScene));
        // For a valid launch source, the whole task goes to the background instead of showing the
        // activity underneath.
        if (SplashFrom.isValidSource(taskFlag)) moveTaskToBack(true);
        super.finish();
    }
}
