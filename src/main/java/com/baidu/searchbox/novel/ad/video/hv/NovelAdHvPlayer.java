/*
 * Wraps a base video player for landscape ad videos. initLayers attaches a mask presenter, an
 * end-frame holder and a network tip layer, and the two setters push callbacks and the click
 * handler into them, so the setters only take effect after initLayers has run. Playback progress
 * and a history record are written through the helper on resume, reset, release, source switch and
 * ad-playing changes. Duration falls back to a number stored in the source's name when the base
 * player reports zero.
 */
package com.baidu.searchbox.novel.ad.video.hv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import app.novel.ad.click.AdVideoMaskPresenter;
import app.novel.ad.click.EndFrameAdView;
import app.novel.ad.click.detail.DetailAdClick;
import app.novel.ad.click.detail.NovelVideoStats;
import app.novel.discovery.ui.NovelLog;
import app.player.listener.audio.AudioWrapper;
import app.player.layer.net.NetTipLayer;
import app.player.layer.net.NovelPlayerLayer;
import app.player.listener.wrap.CastWrapper;
import app.player.listener.wrap.TrackWrapper;
import app.player.base.VideoPlayerApi;

public class NovelAdHvPlayer extends NovelBaseVideoPlayer {

    /**
     * Static because it is evaluated as a constructor argument before super runs; the transparent
     * background lets whatever sits beneath the player show through.
     */
    private static NovelPlayerLayer createPlayerLayer() {
        NovelPlayerLayer playerLayer = new NovelPlayerLayer("CyberVideoKernel");
        playerLayer.getView().setBackgroundColor(Color.TRANSPARENT);
        return playerLayer;
    }

    public NovelAdHvPlayer(Context context) {
        super(context, createPlayerLayer(), "");
    }

    public EndFrameAdView hvListenerHolder;

    public void setControlListener(DetailAdClick frameListener) {
        if (hvListenerHolder != null) {
            hvListenerHolder.adInfo = frameListener;
        }
    }

    public AdVideoMaskPresenter adPlayerControl;

    public void setPlayerListeners(AdVideoMaskPresenter.ControlCallback controlCallback,
                                   AdVideoMaskPresenter.VisibilityCallback visibilityCallback) {
        if (adPlayerControl != null) {
            adPlayerControl.controlCallback = controlCallback;
            adPlayerControl.visibilityCallback = visibilityCallback;
        }
    }

    @Override
    public void resume() {
        refreshProgress(true);
        super.resume();
    }

    @Override
    public void resetPlayer() {
        refreshProgress(false);
        super.resetPlayer();
    }

    @Override
    public void releasePlayer() {
        refreshProgress(true);
        super.releasePlayer();
    }

    @Override
    public int getDuration() {
        // When the base reports 0, the source's name is parsed instead: a name of "120" yields
        // 120, while "abc" fails, is logged, and 0 is returned.
        int trackId = super.getDuration();
        if (trackId == 0) {
            TrackWrapper videoSource = getVideoSource();
            if (videoSource != null) {
                String name = videoSource.getName();
                if (!TextUtils.isEmpty(name)) {
                    try {
                        trackId = Integer.valueOf(name);
                    } catch (NumberFormatException e) {
                        NovelLog.logDebug(e.getMessage());
                    }
                }
            }
        }
        return trackId;
    }

    @Override
    public int getPlayerType() {
        return 3;
    }

    @Override
    public void attachVideoSource(TrackWrapper videoSource) {
        // Before switching, progress of the outgoing source is saved, but only when it has a
        // positive duration; the first attach, with no current source, skips this.
        if (getVideoSource() != null && getDuration() > 0) {
            VideoPlayerApi.PlayerHelper.updateProgress(getVideoSource(), getCurrentPosition(), getDuration());
            VideoPlayerApi.PlayerHelper.saveHistoryRecord(getVideoSource());
        }
        super.attachVideoSource(videoSource);
    }

    @Override
    public void initLayers(Context context) {
        super.initLayers(context);
        adPlayerControl = new AdVideoMaskPresenter();
        attachWrapper(new CastWrapper(adPlayerControl));

        hvListenerHolder = new EndFrameAdView();
        attachWrapper(new CastWrapper(hvListenerHolder));

        bindPlayer(new CastWrapper(new NetTipLayer()));
    }

    public final void refreshProgress(boolean clear) {
        // With clear set, the stored position is 0, otherwise the current position; resume and
        // release pass true, reset passes false.
        VideoPlayerApi.PlayerHelper.updateProgress(
                getVideoSource(), clear ? 0 : getCurrentPosition(), getDuration());
        VideoPlayerApi.PlayerHelper.saveHistoryRecord(getVideoSource());
    }

    public void setAdPlaying(boolean isPlaying) {
        // Passing isPlaying as the clear flag stores position 0 when true and the current position
        // when false; the remaining-time reset below is skipped if initLayers has not yet created
        // the presenter.
        refreshProgress(isPlaying);
        stopPlayer();
        if (isPlaying && adPlayerControl != null) {
            adPlayerControl.updateRemainTime(0, 0);
        }
    }

    @Override
    public AudioWrapper getPlayerAdapter() {
        // A new stats object and wrapper are built on every call, bound to the current video URL
        // and this player.
        NovelVideoStats videoStats = new NovelVideoStats(getVideoUrl(), this);
        return new AudioWrapper(videoStats);
    }
}
