/*
 * Adapts the generic ad player lifecycle to one RewardVideoAdController. Loading creates the video
 * ad, resume requests forward load, show and destroy actions, showing state follows the
 * controller's playing flag, and release forces the close path. The other lifecycle hooks only
 * log, and the remaining capability checks return false.
 */
package ad.empower.host;

import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;
import com.tt.miniapphost.AppBrandLogger;

import app.ad.AdParams;
import app.ad.AdPlayerController;

public class RewardVideoPage extends AdPlayerController {
    public RewardVideoAdController rewardVideoController;

    public RewardVideoPage(AdPlayerController.PlayerHost host, AdVideoEventCallback callback) {
        super(host);

        // The controller gets this page as its player controller, along with the same host and
        // event callback.
        this.rewardVideoController = new RewardVideoAdController(this, host, callback);
    }

    @Override
    public void play() {
        AppBrandLogger.d("tma_empower_ad", "setRootViewRenderComplete");
    }

    @Override
    public void stop() {
        AppBrandLogger.d("tma_empower_ad", "onDestroyActivity");
    }

    @Override
    public void pause() {
        AdLog.logDebug("tma_empower_ad", "onCreateActivity");
    }

    @Override
    public void resume() {
        AppBrandLogger.d("tma_empower_ad", "onPauseActivity");
    }

    @Override
    public void release() {
        // Runs the listener's onClose so a video still playing reports its close state and resets
        // before the page is released.
        this.rewardVideoController.notifyClosed();
        AppBrandLogger.d("tma_empower_ad", "onResumeActivity");
    }

    @Override
    public boolean isShowing() {
        return this.rewardVideoController.isPlaying();
    }

    @Override
    public boolean isLoaded() {
        AppBrandLogger.d("tma_empower_ad", "onBackPressed");
        return this.rewardVideoController.onBackPressed();
    }

    @Override
    public boolean canLoad(AdParams param) {
        AppBrandLogger.d("tma_empower_ad", "onCreateVideoAd:" + param.action);
        // Each load request replaces the controller's current request and starts a new load.
        return this.rewardVideoController.createVideoAd(param);
    }

    @Override
    public boolean canShow(AdParams param) {
        return false;
    }

    @Override
    public boolean canPause(AdParams param) {
        return false;
    }

    @Override
    public boolean canResume(AdParams param) {
        AppBrandLogger.d("tma_empower_ad", "onOperateVideoAd:" + param.action);
        // Returns the controller's answer, so false covers an invalid unit, a mismatched unit, a
        // busy player or a failed show.
        return this.rewardVideoController.operateVideoAd(param);
    }

    @Override
    public boolean canRelease(AdParams param) {
        return false;
    }

    @Override
    public String getStateName(AdParams param) {
        return null;
    }
}
