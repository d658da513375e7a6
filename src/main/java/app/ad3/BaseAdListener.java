/*
 * Base interstitial listener tied to one ad scene: it turns the ad library's callbacks into two
 * abstract hooks, onAdClosed and onAdShown, and does some scene work of its own. onShow calls
 * ChannelManager.purchase() and then onAdClosed. onClose calls onAdShown and then preloads the
 * next ad for the same scene. Load, click, video start and video end callbacks do nothing.
 */
package app.ad3;

import com.pribeza.board.constant.AdScene;
import com.lib.common.base.BaseApplication;

import app.channel.ChannelManager;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;

public abstract class BaseAdListener extends InterstitialAdapter {

    /**
     * Supplies the scene id and description that onClose turns into a preload config.
     */
    public final AdScene scene;

    public BaseAdListener(AdScene scene) {
        this.scene = scene;
    }

    public abstract void onAdClosed();

    public abstract void onAdShown();

    @Override
    public abstract void onAdReady(InterstitialAd interstitialAd, AdTraceInfo adTraceInfo, boolean isCacheAd);

    @Override
    public void onLoadError(AdError2 adError, AdTraceInfo traceInfo) {
    }

    @Override
    public void onShow(AdTraceInfo adTraceInfo) {
        ChannelManager.getInstance().purchase();
        onAdClosed();
    }

    @Override
    public void onClicked(AdTraceInfo traceInfo) {
    }

    @Override
    public void onVideoStart(AdTraceInfo traceInfo) {
    }

    @Override
    public void onVideoError(AdTraceInfo traceInfo, AdError2 error) {
        onAdShown();
    }

    @Override
    public void onVideoEnd(AdTraceInfo traceInfo) {
    }

    @Override
    public void onClose(AdTraceInfo traceInfo) {
        onAdShown();
        // The config is built from the scene each time, so a new preload always targets the same
        // scene this listener was created for.
        final AdConfig config = new AdConfig.Builder().url(scene.getAdSceneId())
                .title(scene.getAdSceneDesc()).build();
        AdManager.getInstance().preloadAd(BaseApplication.getInstance(), config);

    }

    @Override
    public void onRefresh(AdTraceInfo traceInfo) {
    }
}
