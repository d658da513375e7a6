/*
 * Exit page: requests a native ad for the external scene. When the ad closes or fails, or the user
 * presses back, it hides the ad and plays a Lottie animation whose end finishes the activity.
 * startSelf opens the page with a fade and shows an exiting toast. initViews requests the ad and
 * sends a page-shown analytics event. nativeAd holds the loaded presenter for the lifecycle and
 * back handlers, and isExiting lets the exit sequence run only once, however many triggers arrive.
 */
package com.pribeza.board.v_x_b.a_x_b.exit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;

import app.ad3.SceneAdView;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.screen.ToastUtils;
import app.ui.base.BaseActivity2;
import app.umeng.UmengEventBuilder;

/**
 * 功 能：退出页
 */
public class ExitActivity extends BaseActivity2 {

    @BindView(R.id.lottie_animation)
    public LottieAnimationView mAnimationView;

    @BindView(R.id.fl_ad_container)
    public FrameLayout mFlAdContainer;

    /**
     * Set by the first playExitAnimation call and never reset, so later triggers are ignored.
     */
    public boolean isExiting = false;

    public NativeAdPresenter nativeAd;

    /**
     * The page opens with a fade in and out instead of the default transition.
     */
    public static void startSelf(Activity context) {
        Intent intent = new Intent(context, ExitActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        ToastUtils.showToast("正在退出...");
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadAd();
        // Sent once each time initViews runs, after the ad request has been issued.
        UmengEventBuilder.of("quit_app_show_page").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exit;
    }

    private void loadAd() {
        AdConfig adConfig = new AdConfig.Builder()
                .url(AdScene.NATIVE_EXTERNAL.getAdSceneId())
                .title(AdScene.NATIVE_EXTERNAL.getAdSceneDesc())
                .size(ScreenUtils2.screenWidth, 0)
                .timeout(2)
                .backgroundColor(ContextCompat.getColor(this, R.color.full_native_bg_color))
                .build();
        AdManager.getInstance().loadNativeAd(this, adConfig, new SceneAdView(AdScene.NATIVE_EXTERNAL) {
            @Override
            public void onViewRendered(View adView) {
                super.onViewRendered(adView);
                // 关闭按钮下移到状态栏下方
                View dislikeView = adView.findViewById(R.id.btn_dislike);
                if (dislikeView != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dislikeView.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.getStatusBarHeight(ExitActivity.this);
                    dislikeView.setLayoutParams(layoutParams);
                }

                mFlAdContainer.removeAllViews();
                mFlAdContainer.addView(adView);
            }

            @Override
            public void onAdError(AdError2 error) {
                // A failed load goes straight to the exit animation.
                playExitAnimation();
            }

            @Override
            public void onAdLoaded(NativeAdPresenter adPresenter, AdTraceInfo adTraceInfo, boolean fromCache) {
                nativeAd = adPresenter;
                nativeAd.show(ExitActivity.this);
            }

            @Override
            public void onAdClicked(View adView) {

            }

            @Override
            public void onAdClosed() {
                playExitAnimation();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAnimationView != null) {
            // Stops the animation once the activity is destroyed. onAnimationCancel is empty, so
            // cancelling here does not call finish.
            mAnimationView.cancelAnimation();
        }
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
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
        // A ready ad makes the back key do nothing. In every other case, back starts the exit
        // animation instead of finishing at once.
        if (nativeAd != null && nativeAd.isReady()) {
            return;
        }
        playExitAnimation();
    }

    private void playExitAnimation() {
        // Stops a second trigger, such as onAdClosed followed by a back press, from adding another
        // listener and finishing twice.
        if (isExiting) {
            return;
        }
        isExiting = true;

        // The ad is hidden so the animation plays on its own.
        mFlAdContainer.setVisibility(View.GONE);

        mAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish runs only when the animation ends, so the page stays up for the
                // animation's full length, and the fade is then applied to the close.
                finish();
                overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });

        mAnimationView.playAnimation();
    }
}
