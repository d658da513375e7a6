/*
 * Loads one native ad for the NATIVE_INTERNAL scene as soon as the fragment's view is set up and
 * places it in ad_lay. AdManager calls back onAdLoaded, which keeps the presenter and shows it,
 * and onViewRendered, which swaps the rendered view into the container. Once a presenter is
 * stored, onPause, onResume and onDestroy are passed on to it.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;

import app.ad3.SceneAdView;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.screen.ScreenUtils2;
import app.ui.base.BaseFragment;

public class WeatherNativeAdFragment extends BaseFragment {

    @BindView(R.id.ad_lay)
    public ViewGroup mAdLayout;
    /**
     * Null until onAdLoaded runs, so each lifecycle forward checks it first.
     */
    public NativeAdPresenter nativeAd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather_native_ad;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        loadNativeAd();
    }

    private void loadNativeAd() {
        // The width is the full screen width; the scene id and the description both come from
        // AdScene.NATIVE_INTERNAL.
        AdConfig adConfig = new AdConfig.Builder()
                .url(AdScene.NATIVE_INTERNAL.getAdSceneId())
                .title(AdScene.NATIVE_INTERNAL.getAdSceneDesc())
                .size(ScreenUtils2.screenWidth, 0)
                .timeout(7)
                .build();
        AdManager.getInstance().loadNativeAd(getActivity(), adConfig, new SceneAdView(AdScene.NATIVE_INTERNAL) {

            @Override
            public void onViewRendered(View view) {
                super.onViewRendered(view);
                // The binding's unbind sets mAdLayout to null, so a view rendered after that is
                // dropped.
                if (mAdLayout != null) {
                    // Clearing first leaves at most one ad view in the container, which is shown
                    // afterwards.
                    mAdLayout.removeAllViews();
                    mAdLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoaded(NativeAdPresenter nativeAdPresenter, AdTraceInfo tranceInfo, boolean cached) {
                nativeAd = nativeAdPresenter;
                nativeAd.show(getActivity());
            }

            @Override
            public void onAdClicked(View view) {
            }

            @Override
            public void onAdError(AdError2 error) {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }
}
