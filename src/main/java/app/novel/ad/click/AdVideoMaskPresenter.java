/*
 * Video layer that draws an overlay on an ad video: a cover image, a play icon, a mute toggle and
 * a remaining-time display. buildView inflates the overlay hidden. The player feeds it control,
 * player and system events keyed by title strings. Start shows the mask, syncs mute and may begin
 * a forced countdown; progress updates the remaining time and hides the banner; pause and resume
 * swap the cover and play icon. Taps go to controlCallback and banner changes go to
 * visibilityCallback. remainTimeStarted is shared with RemainTimeFinishListener so that only one
 * countdown runs at a time.
 */
package app.novel.ad.click;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.novel.ad.click.detail.SmartAdClick;
import app.novel.reader.NovelReaderAdHelper;
import ad.novel.cache.AdForceHelper;
import app.novel.net.callback.NetworkUtils;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.PlaylistAdapter;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.playback.ReaderPlayback;
import app.ui.toast.NoticeMaker;
import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvVoiceView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;
import app.player.base.VideoPlayerApi;

public class AdVideoMaskPresenter extends BaseVideoLayer implements View.OnClickListener {
    public View maskView;
    public NovelContainerImageView coverImageView;
    public ImageView playIconView;
    public NovelAdVvVoiceView voiceView;
    public NovelAdHvRemainTimeView remainTimeView;
    /**
     * Set when a forced countdown starts and cleared by RemainTimeFinishListener, so repeated
     * start events do not restart a countdown that is still running.
     */
    public AtomicBoolean remainTimeStarted = new AtomicBoolean(false);

    public ControlCallback controlCallback;
    /**
     * Told to hide the banner when progress arrives with a nonzero duration, and to show it again
     * on stop. It may be null, and every use checks for that.
     */
    public VisibilityCallback visibilityCallback;

    // Expected to be a SmartAdClick, which receives the mask and voice clicks
    public interface ControlCallback {
        void clickByPosition(int x, int width);
    }

    public interface VisibilityCallback {
        void hideBanner();

        void showBanner();
    }

    @Override
    public void buildView() {

        // The mask starts hidden and becomes visible only on a start event whose player has a
        // video source.
        maskView = View.inflate(mContext, R.layout.novel_ad_hv_mask_layer_layout, null);
        maskView.setVisibility(View.GONE);

        coverImageView = (NovelContainerImageView) maskView.findViewById(R.id.cover_image);
        playIconView = (ImageView) maskView.findViewById(R.id.iv_play_icon);
        voiceView = (NovelAdVvVoiceView) maskView.findViewById(R.id.voice_view);
        // The voice view is given the player so it can read and toggle the mute state.
        voiceView.setVideoPlayer(getNovelVideoPlayer());
        remainTimeView = (NovelAdHvRemainTimeView) maskView.findViewById(R.id.video_remain_time_view);

        RelativeLayout bottomCard = (RelativeLayout) maskView.findViewById(R.id.mask_bottom_card_layout);
        NovelAdUtils.enableLayoutAnimation(bottomCard);

        if (maskView != null) {
            maskView.setOnClickListener(this);
        }

        if (voiceView != null) {
            voiceView.setOnClickListener(this);
        }
    }

    @Override
    public int[] getEventOrder() {
        return new int[]{1, 4, 2};
    }

    @Override
    public void onControlEvent(PlaylistAdapter event) {
        // Events with a null or empty title are dropped here, so the switch below never sees null.
        if (event == null || TextUtils.isEmpty(event.getTitle())) {
            return;
        }
        switch (event.getTitle()) {
            case "control_event_sync_progress": {
                // Item 1 holds the position and item 2 the duration, as ints. For example,
                // position 5 and duration 15 leave 10 to show as remaining.
                int position = (int) event.getItem(1);
                int duration = (int) event.getItem(2);
                updateRemainTime(duration, position);
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.GONE);
                }
                // With duration 0 the banner is left as it is; any nonzero duration hides it.
                if (duration != 0) {
                    if (visibilityCallback != null) {
                        visibilityCallback.hideBanner();
                    }
                }
                break;
            }

            case "control_event_start": {
                // Every start re-syncs the player's mute state and redraws the voice icon to match
                // it.
                NovelAdUtils.syncPlayerMute(getNovelVideoPlayer());
                resetVoiceView();

                if (remainTimeView != null) {
                    remainTimeView.onPlayStart();
                }
                if (playIconView != null) {
                    playIconView.setVisibility(View.GONE);
                }
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.GONE);
                }
                // The mask is shown only when the player has a video source. The play icon is
                // first refreshed for the current day or night theme.
                if (getNovelVideoPlayer() != null && getNovelVideoPlayer().getVideoSource() != null) {
                    updatePlayIcon();

                    if (maskView != null) {
                        maskView.setVisibility(View.VISIBLE);
                    }

                    if (controlCallback != null) {
                        SmartAdClick adClick = (SmartAdClick) controlCallback;
                    }
                }

                // Forced viewing applies only when the current book item has video.
                boolean isForceShowVideo = false;
                if (NovelReaderAdHelper.getCurrentBookItem() != null) {
                    isForceShowVideo = NovelReaderAdHelper.getCurrentBookItem().hasVideo;
                }
                if (isForceShowVideo) {
                    // A nonzero forced count with the started flag set begins a countdown. A zero
                    // count or a cleared flag resets started to false, so later start events skip
                    // the countdown.
                    int videoForcedShowCount = AdForceHelper.getForceShowCountIfForced(true);
                    if (videoForcedShowCount != 0 && NovelAdVideoController.started.get()) {
                        // This guard stops a repeated start event from launching a second
                        // countdown while one is running.
                        if (!remainTimeStarted.get() && remainTimeView != null) {
                            remainTimeStarted.set(true);
                            remainTimeView.startForcedCountdown(videoForcedShowCount, new RemainTimeFinishListener(this));
                        }
                    } else {
                        NovelAdVideoController.started.set(false);
                    }
                }

                break;
            }

            // Pause shows the cover and play icon, and resume hides them again.
            case "control_event_pause": {
                if (playIconView != null) {
                    playIconView.setVisibility(View.VISIBLE);
                }
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.VISIBLE);
                }
                break;
            }

            case "control_event_resume": {
                if (playIconView != null) {
                    playIconView.setVisibility(View.GONE);
                }
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.GONE);
                }
                break;
            }

            // Stop hands the banner back by asking visibilityCallback to show it.
            case "control_event_stop": {
                if (visibilityCallback != null) {
                    visibilityCallback.showBanner();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPlayerEvent(PlaylistAdapter event) {
        if ("player_event_on_info".equals(event.getTitle())) {
            int what = (int) event.getItem(1);

        } else if ("player_event_set_data".equals(event.getTitle())) {
        } else if ("player_event_on_complete".equals(event.getTitle())) {
            // Completion hides the whole mask.
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
        } else if ("player_event_go_back_or_foreground".equals(event.getTitle())) {

            // Item 4 carries a boolean. When it is true, the layer re-syncs mute and redraws the
            // voice icon.
            final boolean isForeground = (boolean) event.getItem(4);

            if (isForeground) {
                NovelAdUtils.syncPlayerMute(getNovelVideoPlayer());
                resetVoiceView();
            }
        }
    }

    @Override
    public void onSystemEvent(PlaylistAdapter event) {
        if ("system_event_volume_changed".equals(event.getTitle())) {
            // While ReaderPlayback is playing, the ad video is forced to mute and the volume event
            // goes no further.
            if (ReaderPlayback.getInstance().isPlaying()) {
                getNovelVideoPlayer().setMuted(true);
                return;
            }

            // Mute is not toggled while the player is loading or in error.
            if (getNovelVideoPlayer().isLoading() || getNovelVideoPlayer().isError()) {
                return;
            }

            // Item 5 holds the new volume. Mute is toggled only when the volume disagrees with the
            // flag read below: for example, the flag true with volume 3, or the flag false with
            // volume 0.
            int volume = (int) event.getItem(5);
            getNovelVideoPlayer();
            boolean muted = VideoPlayerApi.PlayerHelper.isInitialized;
            if ((muted && volume > 0) || (!muted && volume == 0)) {
                NovelAdUtils.toggleAudioMute(getNovelVideoPlayer());

                resetVoiceView();
            }
        } else if ("system_event_connect_changed".equals(event.getTitle())) {
            // When Wi-Fi is lost, a playing video is paused with a notice only if the active
            // network is an available mobile connection. Other non-Wi-Fi states leave playback
            // alone.
            if (!NetworkUtils.isWifiConnected()) {
                NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
                boolean isOnMobile = (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
                if (isOnMobile && getNovelVideoPlayer().isPlaying()) {
                    getNovelVideoPlayer().pause();
                    NoticeMaker.makeText(NovelRuntime.getAppContext(), R.string.novel_video_pause_tips).show(false);
                }
            }
        }
    }

    @Override
    public View getView() {
        return maskView;
    }

    public final void resetVoiceView() {
        if (voiceView != null) {
            voiceView.refreshVoiceState();
        }
    }

    public void updatePlayIcon() {
        boolean isNightMode = ServiceRegistry.isNightMode();
        if (playIconView != null) {
            playIconView.setImageResource(isNightMode ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    /**
     * Remaining time is clamped at 0. For example, duration 30 and position 12 show 18 formatted,
     * while a position of 30 or more passes null and hides the voice view.
     */
    public void updateRemainTime(int duration, int position) {
        if (remainTimeView == null) {
            return;
        }

        int remainTime = duration - position;
        if (remainTime < 0) {
            remainTime = 0;
        }
        String remainTimeDesc = remainTime > 0 ? NovelAdUtils.formatSeconds(remainTime) : null;
        remainTimeView.setAllRemainTimeTextDesc(remainTimeDesc);
        //最后一帧时，隐藏音频按钮
        voiceView.setVisibility(remainTime <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.track(v);
        if (v == null) {
            return;
        }

        // A mask tap passes the player's duration and position to the callback.
        if (v == maskView) {
            if (controlCallback != null) {
                int duration = getNovelVideoPlayer().getDuration();
                int position = getNovelVideoPlayer().getPosition();
                ((SmartAdClick) controlCallback).clickByPosition(duration, position);
            }

        } else if (v == voiceView) {
            // A voice tap toggles mute and redraws the icon. It then logs "closevoice" or
            // "openvoice", depending on whether the video is playing.
            NovelAdUtils.toggleAudioMute(getNovelVideoPlayer());
            resetVoiceView();

            if (controlCallback != null) {
                boolean isPlaying = NovelAdUtils.isVideoPlaying(getNovelVideoPlayer());
                ((SmartAdClick) controlCallback).sendClickLog(isPlaying ? "closevoice" : "openvoice");
            }
        }
    }
}
