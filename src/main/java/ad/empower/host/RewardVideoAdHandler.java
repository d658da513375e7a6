/*
 * Adapts the host's ad player interface to a RewardVideoAdController created in the constructor
 * and shared by all calls. Loading, operating, showing state, back presses and closing are
 * forwarded to it. The lifecycle hooks stop, pause, resume and play only log. The pause, release,
 * show and state queries answer false or null without consulting the controller.
 */
package ad.empower.host;

import android.util.Log;

import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;

import app.ad.AdParams;
import app.ad.AdPlayerController;

/**
 * Player used when the TTAdConfig SDK is present. All video work is delegated to
 * RewardVideoAdController.
 */
public class RewardVideoAdHandler extends AdPlayerController {
    public RewardVideoAdController videoController;

    public RewardVideoAdHandler(PlayerHost playerHost, AdVideoEventCallback eventCallback) {
        super(playerHost);
        // Built once per player and given this player, the host and the event callback from
        // EPConfig.
        this.videoController = new RewardVideoAdController(this,playerHost,eventCallback);
    }

    @Override
    public boolean canResume(AdParams adParams) {
        Log.e("tma_empower_ad",  "onOperateVideoAd:" + adParams.type);
        return videoController.operateVideoAd(adParams);
    }

    @Override
    public void stop() {
        Log.d("tma_empower_ad", "onDestroyActivity");
    }

    @Override
    public boolean isShowing() {
        return videoController.isPlaying();
    }

    @Override
    public void pause() {
        AdLog.logDebug("tma_empower_ad", "onCreateActivity");
    }

    @Override
    public void release() {
        // Release tells the controller the ad was closed. No other cleanup happens here.
        videoController.notifyClosed();
        Log.d("tma_empower_ad", "onResumeActivity");
    }

    @Override
    public boolean canLoad(AdParams adParams) {
        Log.e("tma_empower_ad","onCreateVideoAd:" + adParams.type);
        return videoController.createVideoAd(adParams);
    }

    @Override
    public void resume() {
        Log.d("tma_empower_ad", "onPauseActivity");
    }

    @Override
    public boolean isLoaded() {
        Log.d("tma_empower_ad",  "onBackPressed");
        // The boolean comes straight from the controller's back-press handling.
        return videoController.onBackPressed();
    }

    @Override
    public boolean canPause(AdParams adParams) {
        return false;
    }

    @Override
    public boolean canRelease(AdParams adParams) {
        return false;
    }

    @Override
    public String getStateName(AdParams adParams) {
        return null;
    }

    @Override
    public boolean canShow(AdParams adParams) {
        return false;
    }

    @Override
    public void play() {
        Log.d("tma_empower_ad",  "setRootViewRenderComplete");
    }


}
