/*
 * Draws the control mask over an ad video that is playing: play icon, voice toggle, remaining
 * time, a bottom bar and a card. setHandlerEvent posts two delayed tasks. After 3000 ms the bottom
 * bar's buttons are paused, and after 7500 ms the card is bound and the bottom bar fades out;
 * cancelHandlers withdraws both. The setters must run first, because the card task, bindBottomView
 * and clicks all read adModel, adInfo, adCallback and videoPlayer. A tap on the voice view toggles
 * mute; any other tap dismisses the player and opens a URL chosen from the ad's landing, scheme
 * and fallback URLs.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ads.track.AdElementType;
import ads.track.AdScene2;

import app.media.model.Flags;
import app.novel.discovery.ui.NovelLog;
import app.player.listener.wrap.InfoWrapper;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvVoiceView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import novel.ad.util.NovelAdUtils;
import novel.ad.video.control.NovelAdVvController;
import app.novel.sdk.ad.video.vv.control.callback.wrap.CardFadeOutCallback;
import app.novel.sdk.ad.video.vv.control.callback.wrap.FontManager;
import novel.ad.video.control.detail.DetailDownloadAd;
import novel.ad.video.control.detail.DetailEmptyAd;
import reader.novel.sdk.ad.video.player.widget.large.listener.DefaultCardHost;

public class NovelAdVvMaskLayerViewLarge extends BaseNovelCustomView implements View.OnClickListener {

    public ImageView playIcon;
    public NovelAdVvVoiceView voiceView;
    public NovelAdVvRemainTimeView remainTimeView;
    public NovelAdVvBottomViewLarge bottomView;
    public NovelAdVvCardViewLarge cardView;

    /**
     * Handlers and tasks are kept so a later setHandlerEvent or cancelHandlers can remove tasks
     * that have not run yet.
     */
    public Handler cardShowHandler;
    public Runnable cardShowTask;
    public Handler bottomHideHandler;
    public Runnable bottomHideTask;

    public NovelBaseVideoPlayer videoPlayer;
    /**
     * adCallback and adInfo are set together by setAdInfo; adModel supplies title, artist and icon
     * for the card and bottom bar.
     */
    public DetailDownloadAd adCallback;
    public InfoWrapper adModel;
    public DetailEmptyAd adInfo;

    public NovelAdVvMaskLayerViewLarge(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        playIcon = (ImageView) findViewById(R.id.iv_play_icon);
        voiceView = (NovelAdVvVoiceView) findViewById(R.id.voice_view);
        remainTimeView = (NovelAdVvRemainTimeView) findViewById(R.id.video_remain_time_view);
        bottomView = (NovelAdVvBottomViewLarge) findViewById(R.id.mask_bottom_view);
        cardView = (NovelAdVvCardViewLarge) findViewById(R.id.mask_bottom_card);

        // The 750 ms layout transition animates children of the card container as they are added
        // or change visibility, matching the 750 ms alpha fades used below.
        RelativeLayout maskBottomCardLayout = (RelativeLayout) findViewById(R.id.mask_bottom_card_layout);
        if (maskBottomCardLayout != null) {
            LayoutTransition lt = new LayoutTransition();
            lt.setDuration(750);
            maskBottomCardLayout.setLayoutTransition(lt);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_mask_layer_large;
    }

    @Override
    public boolean needsThemeUpdate() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        setOnClickListener(this);

        if (voiceView != null) {
            voiceView.setOnClickListener(this);
        }
    }

    @Override
    public void onThemeChanged() {
        boolean isDay = !isNightMode();
        if (playIcon != null) {
            playIcon.setImageResource(isDay
                    ? R.drawable.novel_ic_video_play_icon_day
                    : R.drawable.novel_ic_video_play_icon_night);
        }
    }

    public NovelAdVvMaskLayerViewLarge setVideoPlayer(NovelBaseVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;

        if (voiceView != null) {
            voiceView.setVideoPlayer(videoPlayer);
        }
        return this;
    }

    public NovelAdVvMaskLayerViewLarge setAdInfo(DetailEmptyAd adInfo, DetailDownloadAd callback) {
        this.adInfo = adInfo;
        adCallback = callback;
        return this;
    }

    /**
     * The remaining-time view always gets the call, but the voice toggle shows only while playing
     * with a non-empty time; for example, play true with time "" hides it.
     */
    public void setRemainTime(boolean play, String time) {
        if (remainTimeView != null) {
            remainTimeView.showRemainTime(play, time);
        }
        if (voiceView != null) {
            voiceView.setVisibility(play && !TextUtils.isEmpty(time) ? View.VISIBLE : View.GONE);
        }
    }

    public NovelAdVvMaskLayerViewLarge setAdModel(InfoWrapper model) {
        adModel = model;
        return this;
    }

    /**
     * Each call first removes the tasks it posted before, so repeated calls restart both timers
     * instead of stacking them. new Handler() uses the calling thread's Looper, so this must run
     * on a thread that has one; any exception is only logged, and tasks not yet posted are then
     * skipped.
     */
    public void setHandlerEvent(final NovelDownloadTask task) {
        try {
            if (bottomHideHandler != null && bottomHideTask != null) {
                bottomHideHandler.removeCallbacks(bottomHideTask);
            }
            bottomHideTask = new Runnable() {
                @Override
                public void run() {
                    if (bottomView != null) {
                        bottomView.pauseButtons();
                    }
                }
            };
            bottomHideHandler = new Handler();
            bottomHideHandler.postDelayed(bottomHideTask, 3000);

            if (cardShowHandler != null && cardShowTask != null) {
                cardShowHandler.removeCallbacks(cardShowTask);
            }
            cardShowTask = new Runnable() {
                @Override
                public void run() {
                    // adModel is read when the task runs, not when it is posted, so a model set
                    // during the 7500 ms delay is used.
                    if (adModel == null) {
                        return;
                    }

                    if (cardView != null) {
                        // With adModel.info null the card gets a null icon URL.
                        cardView.bindCard(adModel.getTitleText(),
                                adModel.getArtist(),
                                adModel.info != null ? adModel.info.iconUrl : null,
                                task, adCallback,
                                new FontManager(NovelAdVvMaskLayerViewLarge.this),
                                new CardFadeOutCallback(NovelAdVvMaskLayerViewLarge.this),
                                new DefaultCardHost(NovelAdVvMaskLayerViewLarge.this));
                        // Once the card is bound, the bottom bar fades from alpha 1 to 0 over 750
                        // ms.
                        NovelAdUtils.startAlphaAnimation(bottomView, 1, 0, 750);
                    }
                }
            };
            cardShowHandler = new Handler();
            cardShowHandler.postDelayed(cardShowTask, 7500);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Does nothing unless setAdModel ran first. The detail-button callback fades the bottom bar
     * back in (0 to 1) and the download-button callback fades it out (1 to 0).
     */
    public NovelAdVvMaskLayerViewLarge bindBottomView(NovelDownloadTask task) {
        if (adModel != null) {
            if (bottomView != null) {
                bottomView.bindData(false,
                        adModel.getTitleText(),
                        adModel.getArtist(),
                        adModel.info != null ? adModel.info.iconUrl : null,
                        task, adInfo, adCallback,
                        new NovelAdInnerDetailBtnView.Callback() {
                            @Override
                            public void onClicked() {
                                NovelAdUtils.startAlphaAnimation(bottomView, 0, 1, 750);
                            }
                        }, new NovelAdVvBottomDownloadBtnView.Callback2() {
                            @Override
                            public void onClicked() {
                                NovelAdUtils.startAlphaAnimation(bottomView, 1, 0, 750);
                            }
                        });
            }
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view == voiceView) {
            // Mute is toggled and the icon refreshed before the report, so the label is chosen
            // from the player state after the toggle.
            NovelAdUtils.toggleAudioMute(videoPlayer);
            resetVoice();
            if (adInfo != null) {
                adInfo.clickUrl(NovelAdUtils.isVideoPlaying(videoPlayer) ? "closevoice" : "openvoice");
            }
        } else {
            // Non-voice taps need adInfo; without it the player is not dismissed.
            if (adInfo == null) {
                return;
            }
            // Position and duration are read before the player is dismissed below; with no player
            // both are 0.
            int curr = videoPlayer != null ? videoPlayer.getPosition() : 0;
            int total = videoPlayer != null ? videoPlayer.getDuration() : 0;
            if (adInfo.adData != null) {
                adInfo.adData.hidden = true;
            }
            NovelAdVvController.dismissPlayer(false);
            NovelAdVvController.reportPlayEnd(AdElementType.BUTTON);

            // With ready track flags and no landing URL, progress picks the target. Past half
            // (curr * 2 > total, e.g. 16000 of 30000 gives 32000 > 30000), it stores the fallback
            // URL if there is one and opens "addetailurl". Otherwise it needs schemeUrl. With no
            // player, 0 > 0 fails and the scheme branch runs.
            Flags flags = adInfo.trackInfo;
            if (flags != null && flags.isReady()) {
                if (TextUtils.isEmpty(adInfo.landingUrl)) {
                    if (curr * 2 > total) {
                        if (!TextUtils.isEmpty(adInfo.fallbackUrl)) {
                            NovelAdUtils.storeSetting(adInfo.fallbackUrl);
                        }
                        adInfo.clickUrl("addetailurl");
                    } else {
                        if (TextUtils.isEmpty(adInfo.schemeUrl)) {
                            // These early returns come after the player has been dismissed but
                            // skip the reportClick at the end.
                            return;
                        }
                        NovelAdUtils.storeSetting(adInfo.schemeUrl);
                        adInfo.clickUrl("adurl");
                    }
                } else {
                    NovelAdUtils.storeSetting(adInfo.landingUrl);
                    adInfo.clickUrl("addetailurl");
                }
            } else {
                // Without ready flags, progress is ignored: the landing URL wins, then the scheme
                // URL.
                if (TextUtils.isEmpty(adInfo.landingUrl)) {
                    if (TextUtils.isEmpty(adInfo.schemeUrl)) {
                        return;
                    }
                    NovelAdUtils.storeSetting(adInfo.schemeUrl);
                    adInfo.clickUrl("adurl");
                } else {
                    NovelAdUtils.storeSetting(adInfo.landingUrl);
                    adInfo.clickUrl("addetailurl");
                }
            }
            adInfo.reportClick(AdScene2.NOVELDETAIL, AdElementType.VIDEO);
        }
    }

    /**
     * Passing true makes the voice and remaining-time views VISIBLE; false hides both.
     */
    public void setBottomVisible(boolean isGone) {
        if (voiceView != null) {
            voiceView.setVisibility(isGone ? VISIBLE : GONE);
        }
        if (remainTimeView != null) {
            remainTimeView.setVisibility(isGone ? VISIBLE : GONE);
        }
    }

    public void setPlayIconVisible(boolean isVisible) {
        if (playIcon != null) {
            playIcon.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void resetVoice() {
        if (voiceView != null) {
            voiceView.refreshVoiceState();
        }
    }

    public void hideCard() {
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    public void hideBottom() {
        if (bottomView != null) {
            bottomView.resumeButtons();
        }
    }

    /**
     * After the handlers are nulled, the next setHandlerEvent skips removal and posts fresh tasks
     * on new handlers.
     */
    public void cancelHandlers() {
        if (bottomHideHandler != null && bottomHideTask != null) {
            bottomHideHandler.removeCallbacks(bottomHideTask);
        }
        if (cardShowHandler != null && cardShowTask != null) {
            cardShowHandler.removeCallbacks(cardShowTask);
        }
        bottomHideHandler = null;
        cardShowHandler = null;
    }
}
