/*
 * Adapts interstitial ad callbacks to a reward-ad listener. Each overridden callback first runs
 * the superclass handling, then calls a reward callback on the delegate when one is set. The
 * mapping does not follow the method names: video end grants the reward, a close sends play-end
 * and then closed, and a ready interstitial is wrapped in a RewardVideoAd before it is passed on.
 */
package app.banner.forward;

import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;
import ad.reward.RewardAdAdapter;
import ad.reward.RewardVideoAd;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;

/**
 * 把插屏回调转发给激励回调
 */
public class BannerEventForwarder extends InterstitialAdapter {

    /**
     * Target of all forwarding. When it is null, each callback runs only the superclass behaviour.
     */
    public RewardAdAdapter delegate;

    public BannerEventForwarder(RewardAdAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onVideoStart(AdTraceInfo p) {
        super.onVideoStart(p);
        if (delegate != null) {
            delegate.onAdShow(p);
        }
    }

    @Override
    public void onVideoEnd(AdTraceInfo p) {
        super.onVideoEnd(p);
        if (delegate != null) {
            // The reward is granted when the video finishes, not when the ad is closed.
            delegate.onReward(p);
        }
    }

    @Override
    public void onShow(AdTraceInfo p) {
        super.onShow(p);
        if (delegate != null) {
            delegate.onPlayStart(p);
        }
    }

    @Override
    public void onClose(AdTraceInfo p) {
        super.onClose(p);
        if (delegate != null) {
            // Play end is sent before closed, so the reward listener sees playback finish before
            // the dismissal.
            delegate.onPlayEnd(p);
            delegate.onClosed(p);
        }
    }

    @Override
    public void onVideoError(AdTraceInfo p, AdError2 error) {
        super.onVideoError(p, error);
        if (delegate != null) {
            delegate.onPlayFailed(p, error);
        }
    }

    @Override
    public void onClicked(AdTraceInfo p) {
        super.onClicked(p);
        if (delegate != null) {
            delegate.onPlayClicked(p);
        }
    }

    @Override
    public void onAdReady(InterstitialAd wrap, AdTraceInfo p, boolean inspect) {
        super.onAdReady(wrap, p, inspect);
        if (delegate != null) {
            // The reward side gets a new RewardVideoAd wrapper around the same interstitial each
            // time one becomes ready.
            delegate.onAdChanged(new RewardVideoAd(wrap), p, inspect);
        }
    }

    @Override
    public void onRefresh(AdTraceInfo p) {
        super.onRefresh(p);
        if (delegate != null) {
            delegate.onCompleted(p);
        }
    }

    @Override
    public void onLoadError(AdError2 error, AdTraceInfo p) {
        super.onLoadError(error, p);
        if (delegate != null) {
            delegate.onLoadError(error, p);
        }
    }

}
