/*
 * Shows one finished picture with its title, a native ad below it and a share button. The title,
 * image path and analytics event id arrive as intent extras, which start writes and initViews
 * reads back. The native ad's presenter is kept in mAdHolder once it loads, and the pause, resume
 * and destroy callbacks are passed on to it. A tap on share first tries to show an interstitial
 * ad. Sharing and its analytics event run only after that ad closes or fails to load. The back key
 * and the header's left icon both leave through exitWithAd from the base class.
 */
package com.pribeza.board.v_x_b.a_x_b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;

import app.guide.ad.base.GuideAdActivity;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.ad3.SceneAdView;
import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;
import app.umeng.UmengEventBuilder;
import app.sdk.common.util.ClickUtils;
import app.screen.ToastUtils;
import app.image.ImageLoader;
import app.lib.common.util.ShareUtils;
import app.screen.ScreenUtils;
import app.screen.ScreenUtils2;
import app.theme.statusbar.ThemeUtils;

public class PicResultActivity extends GuideAdActivity {
    @BindView(R.id.header_view)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.img_iv)
    public ImageView mImgIv;
    @BindView(R.id.ad_lay)
    public ViewGroup mAdLay;

    /**
     * Ad scene for the native ad; its id and description become the url and title of the ad
     * request in loadBannerAd.
     */
    public static final AdScene AD_SCENE = AdScene.NATIVE_INTERNAL;

    /**
     * Extra keys shared by start, which writes them, and initViews, which reads them; changing one
     * side alone leaves the read value null.
     */
    public static final String EXTRA_TITLE = "INTENT_KEY_TITLE";
    public static final String EXTRA_IMG_PATH = "INTENT_KEY_IMG_PATH";
    public static final String EXTRA_SHARE_EVENT_ID = "INTENT_KEY_SHARE_UM_EVENT_ID";

    /**
     * Null until onAdLoaded runs, so every lifecycle method checks it first; it stays null if the
     * native ad never loads.
     */
    public NativeAdPresenter mAdHolder;

    public String mImgPath;
    public String mTitle;
    public String mShareEventId;

    /**
     * Any argument may be null and is stored as-is; shareEventId is later passed straight to
     * UmengEventBuilder.of when the image is shared.
     */
    public static void start(Activity activity, String title, String imagePath, String shareEventId) {
        Intent intent = new Intent(activity, PicResultActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMG_PATH, imagePath);
        intent.putExtra(EXTRA_SHARE_EVENT_ID, shareEventId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matting_result;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ThemeUtils.setStatusBar(this, 0, 0);
        ThemeUtils.setLightStatusBar(this);
        ScreenUtils.applyStatusBarPadding(this, mHeaderView);

        // The path is read before the private initViews() below, which hands mImgPath to
        // ImageLoader; swapping the order would load a null path.
        mImgPath = getIntent().getStringExtra(EXTRA_IMG_PATH);
        mShareEventId = getIntent().getStringExtra(EXTRA_SHARE_EVENT_ID);
        // Calls the private no-argument overload, not this override; only the signatures differ.
        initViews();

        loadBannerAd();

        // Sent each time initViews runs, so a recreated activity reports the page again.
        UmengEventBuilder.of("show_picture_results_page").send();
    }

    private void initViews() {
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mHeaderView.setTitle(mTitle);
        mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                exitWithAd();
            }
        });
        ImageLoader.getInstance()
                .load(this, mImgPath, null, mImgIv);
    }

    private void loadBannerAd() {
        // The ad width is the screen width minus 24dp. At a density of 3.0, a 1080px screen gives
        // 1080 - 72 = 1008px.
        AdConfig adConfig = new AdConfig.Builder()
                .url(AD_SCENE.getAdSceneId())
                .title(AD_SCENE.getAdSceneDesc())
                .timeout(6)
                .size(ScreenUtils2.screenWidth - ScreenUtils2.dp2px(24.0F), 0)
                .build();
        AdManager.getInstance().loadNativeAd(this, adConfig,
                new SceneAdView(AD_SCENE) {

                    @Override
                    public void onViewRendered(View adView) {
                        super.onViewRendered(adView);
                        // mAdLay may already be null if the view binding was cleared before the ad
                        // rendered. removeAllViews keeps a single ad view if rendering happens
                        // more than once.
                        if (mAdLay != null) {
                            mAdLay.removeAllViews();
                            mAdLay.addView(adView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }

                    @Override
                    public void onAdLoaded(NativeAdPresenter adPresenter,
                                           AdTraceInfo traceInfo, boolean cacheUsed) {
                        // Kept so the lifecycle methods can forward pause, resume and destroy to
                        // this ad, which is shown as soon as it loads.
                        mAdHolder = adPresenter;
                        mAdHolder.show(PicResultActivity.this);
                    }

                    @Override
                    public void onAdDismissed() {
                    }

                    @Override
                    public void onAdClicked(View adView) {
                    }

                    // A failed native ad leaves mAdLay empty; the page works without it.
                    @Override
                    public void onAdError(AdError2 error) {
                    }
                });
    }

    /**
     * The binding class already debounces this click; isRapidClick below adds a second guard.
     */
    @OnClick(R.id.operate_share_lay)
    public void onClick(View v) {
        // Without this guard, repeated taps would start several interstitial loads, and each would
        // end in its own share.
        if (ClickUtils.isRapidClick()) {
            return;
        }
        if (v.getId() == R.id.operate_share_lay) {
            showInteractionAd();
        }
    }

    private void showInteractionAd() {
        // A different scene from the native ad; this request sets no timeout or size.
        AdScene interactionAdScene = AdScene.INTERACTION_PICTURE_INTERNAL;
        AdConfig adConfig = new AdConfig.Builder()
                .url(interactionAdScene.getAdSceneId())
                .title(interactionAdScene.getAdSceneDesc())
                .build();
        AdManager.getInstance().loadAdWithCallback(this, adConfig, new InterstitialAdapter() {
            @Override
            public void onAdReady(InterstitialAd ad, AdTraceInfo info, boolean cache) {
                super.onAdReady(ad, info, cache);
                // Sharing is not started here but in onClose, so the share sheet opens only after
                // the user dismisses the ad.
                ad.show(PicResultActivity.this);
            }

            @Override
            public void onLoadError(AdError2 error, AdTraceInfo info) {
                super.onLoadError(error, info);
                // A failed load still shares, so sharing never waits on an ad being available.
                shareImage();
            }

            @Override
            public void onClose(AdTraceInfo info) {
                super.onClose(info);
                shareImage();
            }
        });
    }

    /**
     * Shares the image at the path passed in at start, then logs the caller-chosen event with the
     * title as picture_name.
     */
    private void shareImage() {
        ShareUtils.shareImage(this, mImgPath);
        UmengEventBuilder.of(mShareEventId)
                .addParam("picture_name", mTitle)
                .send();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded only once a native ad has loaded.
        if (mAdHolder != null) {
            mAdHolder.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdHolder != null) {
            mAdHolder.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdHolder != null) {
            mAdHolder.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code go only to super.
        if (requestCode == 100) {
            ToastUtils.show(getString(R.string.matting_share_success));
        }
    }

    /**
     * super.onBackPressed is not called, so leaving depends entirely on exitWithAd, the same path
     * as the header's left icon.
     */
    @Override
    public void onBackPressed() {
        exitWithAd();
    }
}
