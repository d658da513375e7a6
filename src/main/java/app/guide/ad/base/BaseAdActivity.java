package app.guide.ad.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pribeza.board.constant.AdScene;

import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;
import app.ui.base.BaseActivity2;

/**
 * 基础广告Activity
 * 封装广告加载和展示
 */
public abstract class BaseAdActivity extends BaseActivity2 {

    public interface AdCallback {
        void onProceed();
        void onDismiss();
    }

    /**
     * 广告展示场景
     */
    public final static AdScene adScene = AdScene.INTERACTION_VIDEO_INTERNAL;
    public InterstitialAd loadedAd;
    public boolean showPending;
    public boolean adFinished;
    public boolean adPending;

    public AdCallback listener;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // 请求广告
        requestAd();
    }

    public boolean tryShowAd(boolean block, boolean pending, AdCallback listener) {
        adPending = pending;
        this.listener = listener;
        if (loadedAd != null) {
            boolean result = loadedAd.show(this);
            loadedAd = null;
            return result;
        }
        // 广告仍在加载且需要等待时，标记为加载完成后展示
        else if (!adFinished && block) {
            showPending = true;
            return false;
        }
        // 其他情况直接执行回调
        else if (this.listener != null) {
            this.listener.onProceed();
            this.listener = null;
        }
        return false;
    }

    private void reset() {
        loadedAd = null;
        showPending = false;
        adPending = false;
        adFinished = true;
        listener = null;
    }

    private void requestAd() {
        // 加载广告
        AdConfig adConfig = new AdConfig.Builder()
                .url(adScene.getAdSceneId())
                .title(adScene.getAdSceneDesc())
                .build();
        AdManager.getInstance().loadAdWithCallback(this, adConfig, new InterstitialAdapter() {
            @Override
            public void onClose(AdTraceInfo adTraceInfo) {
                super.onClose(adTraceInfo);
                if (listener != null) {
                    listener.onDismiss();
                }
                InterstitialAd preloaded = loadedAd;
                reset();
                loadedAd = preloaded;
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd, AdTraceInfo adTraceInfo, boolean isCached) {
                super.onAdReady(interstitialAd, adTraceInfo, isCached);
                loadedAd = interstitialAd;
                if (showPending) {
                    showPending = false;
                    loadedAd = null;
                    interstitialAd.show(BaseAdActivity.this);
                }
            }

            @Override
            public void onShow(AdTraceInfo adTraceInfo) {
                super.onShow(adTraceInfo);
                if (adPending) {
                    requestAd();
                }
            }

            @Override
            public void onLoadError(AdError2 adError2, AdTraceInfo adTraceInfo) {
                super.onLoadError(adError2, adTraceInfo);
                adFinished = true;
                if (listener != null) {
                    listener.onProceed();
                }
            }
        });
    }
}
