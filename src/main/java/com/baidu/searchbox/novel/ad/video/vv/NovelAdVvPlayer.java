/*
 * Wraps the base video player for an ad video view. On top of the base layers it adds an event
 * layer, a mask presenter, an end-frame layer and a network tip layer, and exposes the mask and
 * end-frame layers through public fields so callers can bind ad data and controllers to them.
 * Lifecycle calls (play, reset, release, source swap) first write the current source's progress
 * and a history record through PlayerHelper, then defer to the base class. bindController,
 * setControlListener and resetMaskLayer do nothing until initLayers has run, because each checks
 * the layer fields for null.
 */
package com.baidu.searchbox.novel.ad.video.vv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import novel.ad.video.control.EndFrameLayer;
import novel.ad.video.control.NovelAdVideoMaskPresenter;
import app.novel.sdk.player.layer.net.EventLayer;
import novel.ad.video.control.detail.DetailAdCard;
import novel.ad.video.control.detail.DetailDownloadAd;
import novel.ad.video.control.detail.DetailEmptyAd;
import novel.ad.video.control.detail.DetailVideoListener;
import app.novel.discovery.ui.NovelLog;
import app.promo.model.ContentItem;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.player.listener.audio.AudioWrapper;
import app.player.listener.wrap.CastWrapper;
import app.player.listener.wrap.TrackWrapper;
import app.player.layer.net.NetTipLayer;
import app.player.layer.net.NovelPlayerLayer;

public class NovelAdVvPlayer extends NovelBaseVideoPlayer {

    /**
     * Created in initLayers and null until then; the end-frame field below follows the same rule.
     */
    public NovelAdVideoMaskPresenter maskLayer;
    public EndFrameLayer playerCore;
    /**
     * Set only through bindController, and only when maskLayer already exists; getPlayerInfo reads
     * its ad data.
     */
    public DetailEmptyAd playerController;

    public NovelAdVvPlayer(Context context) {
        super(context, createPlayerLayer(), "");
    }

    /**
     * Builds the rendering layer handed to the base constructor, with a black background so any
     * area not covered by video shows black.
     */
    private static NovelPlayerLayer createPlayerLayer() {
        NovelPlayerLayer layer = new NovelPlayerLayer("CyberVideoKernel");
        layer.getView().setBackgroundColor(Color.BLACK);
        return layer;
    }

    /**
     * Returns null when no controller has been bound, which includes a bindController call made
     * before initLayers.
     */
    public ContentItem getPlayerInfo() {
        if (playerController != null) {
            return playerController.adData;
        }
        return null;
    }

    /**
     * Runs the mask presenter's refresh, bind and handler-event steps in that order, then hides
     * the bottom area when the mask view is the large variant.
     */
    public void resetMaskLayer() {
        if (maskLayer != null) {
            maskLayer.refreshMaskView();
            maskLayer.bindPlayer();
            maskLayer.refreshHandlerEvent();
            View view = maskLayer.maskView;
            if (view != null && view instanceof NovelAdVvMaskLayerViewLarge) {
                NovelAdVvMaskLayerViewLarge largeView = (NovelAdVvMaskLayerViewLarge) view;
                largeView.setBottomVisible(false);
            }
        }
    }

    /**
     * Hands the card to the end-frame layer; if initLayers has not run yet, the card is dropped.
     */
    public void setControlListener(DetailAdCard listener) {
        if (playerCore != null) {
            playerCore.adInfo = listener;
            if (listener != null) {
                boolean isVideo = listener.isVideo;
            }
        }
    }

    /**
     * All four assignments are skipped together when maskLayer is null, so in that case the
     * controller is not remembered either.
     */
    public void bindController(DetailEmptyAd controller, DetailDownloadAd downloadData, NovelAdVideoMaskPresenter.MaskCallback callback) {
        if (maskLayer != null) {
            this.playerController = controller;
            maskLayer.listener = controller;
            maskLayer.maskData = downloadData;
            maskLayer.callback = callback;
        }
    }

    /**
     * Records position 0 rather than the current position, before the base class starts playback.
     */
    @Override
    public void play() {
        refreshProgress(true);
        super.play();
    }

    /**
     * Unlike play and release, records the current position before the base reset.
     */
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

    /**
     * When the base reports 0, falls back to the source's name parsed as an integer. A name of
     * "125" yields 125, while an empty or non-numeric name yields 0, as does having no source at
     * all.
     */
    @Override
    public int getDuration() {
        int duration = super.getDuration();
        if (duration == 0) {
            TrackWrapper source = getVideoSource();
            if (source != null) {
                String name = source.getName();
                if (!TextUtils.isEmpty(name)) {
                    try {
                        return Integer.valueOf(name).intValue();
                    } catch (NumberFormatException e) {
                        NovelLog.logDebug(e.getMessage());
                        return duration;
                    }
                } else {
                    return duration;
                }
            } else {
                return 0;
            }
        }
        return duration;
    }

    @Override
    public int getPlayerType() {
        return 3;
    }

    /**
     * Saves progress for the outgoing source before the new one is attached. This is skipped when
     * no source is attached or its duration, including the name fallback, is not positive.
     */
    @Override
    public void attachVideoSource(TrackWrapper model) {
        if (!(getVideoSource() == null || getDuration() <= 0)) {
            PlayerHelper.updateProgress(getVideoSource(), getCurrentPosition(), getDuration());
            PlayerHelper.saveHistoryRecord(getVideoSource());
        }
        super.attachVideoSource(model);
    }

    @Override
    public void initLayers(Context context) {
        super.initLayers(context);
        // The base layers go first; the four added layers are then attached in this order, each
        // wrapped in a CastWrapper.
        attachWrapper(new CastWrapper(new EventLayer()));
        maskLayer = new NovelAdVideoMaskPresenter();
        attachWrapper(new CastWrapper(maskLayer));
        playerCore = new EndFrameLayer();
        attachWrapper(new CastWrapper(playerCore));
        attachWrapper(new CastWrapper(new NetTipLayer()));
    }

    /**
     * With freshRecord true the position stored is 0, otherwise it is getCurrentPosition(); the
     * duration always comes from getDuration, and the history record is saved after the progress.
     */
    public final void refreshProgress(boolean freshRecord) {
        PlayerHelper.updateProgress(getVideoSource(), freshRecord ? 0 : getCurrentPosition(), getDuration());
        PlayerHelper.saveHistoryRecord(getVideoSource());
    }

    /**
     * The record is written before stopPlayer runs.
     */
    public void refreshAndNotify(boolean freshRecord) {
        refreshProgress(freshRecord);
        stopPlayer();
    }

    /**
     * Builds a new adapter on every call, wrapping a listener that holds the current video URL and
     * this player.
     */
    @Override
    public AudioWrapper getPlayerAdapter() {
        DetailVideoListener listener = new DetailVideoListener(getVideoUrl(), this);
        return new AudioWrapper(listener);
    }
}
