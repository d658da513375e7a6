/*
 * Player layer drawn over a reward video ad: it shows a progress bar, a remaining-time view and a
 * mute button, and it reacts to player, control and system events. Mute state lives in the static
 * VideoPlayerApi.PlayerHelper.isInitialized flag, which toggleMute writes and the click, volume
 * and foreground handlers read. Sync events feed updateProgress, which counts toward rewardSeconds
 * and, once that is reached, opens the close button and calls onAdComplete. Player completion also
 * calls onAdComplete, whose videoView.completed flag limits its body to one run. The countdown
 * needs remainTimeView and videoView, so buildView and the owner's field setup come first.
 */
package ad.video.click;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ClickTracker;
import app.novel.reader.NovelPrefs;
import novel.ad.util.NovelAdUtils;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.PlaylistAdapter;
import novel.video.player.VideoPlayerUtils;
import app.novel.tts.pay.NovelShelfUtil;
import novel.shelf.util.NovelShelfUtils;
import app.ad.data.AdItem;
import app.common.util.CursorCloser;
import app.player.base.VideoPlayerApi;

public class NovelAdVideoLayer extends BaseVideoLayer implements View.OnClickListener {
    public ProgressBar progressBar;
    public View layerView;
    public ImageView muteButton;
    public boolean started = false;
    /**
     * Created on the first info event of type 701 and reused after that; type 702 sets its
     * cancelled flag and a later 701 clears it and reposts the task.
     */
    public CountdownTask rewardTimer;
    public String title;
    public String source;
    public NovelAdJiliRemainTimeView remainTimeView;
    /**
     * Compared directly with the synced position in updateProgress, so both must use the same
     * unit; zero or less turns the countdown off.
     */
    public int rewardSeconds;
    /**
     * Set by the owner; while it is null the mute button sends no stats.
     */
    public AdItem adInfo;
    /**
     * Set by the owner; while it is null onAdComplete does nothing.
     */
    public NovelAdJiliVideoView videoView;

    public NovelAdVideoLayer(Activity activity) {
        super(activity);
    }

    @Override
    public int[] getEventOrder() {
        return new int[] {1, 4, 2};
    }

    @Override
    public View getView() {
        return layerView;
    }

    @Override
    public void buildView() {
        layerView = LayoutInflater.from(mContext).inflate(R.layout.novel_advertisement_video_layer, null, false);
        progressBar = (ProgressBar) layerView.findViewById(R.id.video_seekbar);
        remainTimeView = layerView.findViewById(R.id.novel_ad_jv_remain_time_view);

        muteButton = layerView.findViewById(R.id.mute_btn);
        muteButton.setOnClickListener(this);
        // The layer starts muted: the player, the icon and the visible button all begin in the
        // muted state, whatever the shared flag holds.
        getNovelVideoPlayer().setMuted(true);
        setMuteIcon(true);
        muteButton.setVisibility(View.VISIBLE);

        remainTimeView.setListener(new RemainTimeListener(this));

        // The bar only displays progress, so it is made unclickable and disabled to keep touches
        // from changing it.
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.novel_private_bg_video_progressbar));
        layerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // The stat branch reads VideoPlayerApi.PlayerHelper.isInitialized before toggleMute runs. The panel value
        // below is read after it.
        if (view.equals(muteButton)) {
            // Example: with the flag true the open stat is sent, and toggleMute then sets the flag
            // to false.
            if (adInfo != null) {
                if (VideoPlayerApi.PlayerHelper.isInitialized) {
                    NovelShelfUtils.sendVoiceOpenStat(adInfo.progress);
                } else {
                    NovelShelfUtils.sendVoiceCloseStat(adInfo.progress);
                }
            }
            toggleMute();

            // After toggleMute the flag holds the new state, so this applies it to the player
            // again, only when a playback exists.
            if (getNovelVideoPlayer().playback != null) {
                boolean muted = VideoPlayerApi.PlayerHelper.isInitialized;
                getNovelVideoPlayer().setMuted(muted);
            }
        }
    }

    /**
     * Flips the mute state. VideoPlayerApi.PlayerHelper.isInitialized stores the new state, and onControlEvent
     * reads it when the player comes back to the foreground.
     */
    public final void toggleMute() {
        boolean isMute = VideoPlayerApi.PlayerHelper.isInitialized;
        // unmuting with the device volume at 0 raises it to 35% of the maximum
        if (isMute && VideoPlayerUtils.getCurrentVolume(getActivity()) == 0) {
            int maxVolume = VideoPlayerUtils.getMaxVolume(getContext());
            // Example: a maximum of 15 gives (int)(15 * 0.35) = 5, while a maximum of 2 gives 0
            // and the volume stays at 0.
            int volume = (int) (maxVolume * 0.35);
            VideoPlayerUtils.setVolume(getContext(), volume);
        }
        // The icon, the player and the shared flag are updated together so every later reader sees
        // the same state.
        isMute = !isMute;
        setMuteIcon(isMute);
        getNovelVideoPlayer().setMuted(isMute);
        VideoPlayerApi.PlayerHelper.isInitialized = isMute;
    }

    @Override
    public void onSystemEvent(PlaylistAdapter event) {
        String eventType = event.getTitle();
        if ("system_event_volume_changed".equals(eventType)) {
            // Volume changes are ignored while the player is paused or has completed.
            if (!getNovelVideoPlayer().isPaused() && !getNovelVideoPlayer().isCompleted()) {
                // The Integer cast unboxes item 5, so a null item throws NullPointerException.
                int type = (Integer) event.getItem(5);
                boolean muted = VideoPlayerApi.PlayerHelper.isInitialized;
                // Muted with a value above 0 unmutes and unmuted with 0 mutes; any other pairing
                // only refreshes the icon from the flag.
                if ((muted && type > 0) || (!muted && type == 0)) {
                    toggleMute();
                } else {
                    setMuteIcon(VideoPlayerApi.PlayerHelper.isInitialized);
                }
            }
        }
    }

    @Override
    public void onPlayerEvent(PlaylistAdapter event) {
        String eventType = event.getTitle();
        // Only the foreground event whose item 4 is true is handled here; the boolean cast
        // unboxes, so a null item throws.
        if ("player_event_go_back_or_foreground".equals(eventType)
                && (boolean) event.getItem(4)) {
            int currentVolume = VideoPlayerUtils.getCurrentVolume(mContext);
            // Sound comes back only when the flag says unmuted and the device volume is above 0;
            // for example flag false with volume 0 still mutes. The flag itself is left unchanged.
            boolean mute = true;
            if (!VideoPlayerApi.PlayerHelper.isInitialized && currentVolume > 0) {
                mute = false;
            }
            getNovelVideoPlayer().setMuted(mute);
            setMuteIcon(mute);

            // Items 1 to 3 are passed on as updateProgress's position, duration and buffer.
            int afterTime = (int) event.getItem(1);
            int duration = (int) event.getItem(2);
            int buffer = (int) event.getItem(3);
            updateProgress(afterTime, duration, buffer);
        } else if ("player_event_on_prepared".equals(eventType)) {
            // The maximum follows the player duration here, and updateProgress resets it again on
            // each sync.
            int duration = getNovelVideoPlayer().getDuration();
            if (progressBar != null) {
                progressBar.setMax(duration);
            }
        } else if ("player_event_on_complete".equals(eventType)) {
            // Completion hides the layer and calls onAdComplete even when the reward countdown has
            // not reached its end.
            if (layerView != null)
                layerView.setVisibility(View.GONE);
            onAdComplete();
        } else if ("player_event_on_info".equals(eventType)) {
            int type = (int) event.getItem(1);
            if (type == 701) {
                if (rewardTimer == null) {
                    rewardTimer = new CountdownTask(this, 2000L);
                }
                // Reposting happens only when an earlier 702 cancelled the task; removeCallbacks
                // first keeps a single pending copy on the handler. When the flag is false nothing
                // is posted here.
                if (rewardTimer.cancelled) {
                    rewardTimer.cancelled = false;
                    // reschedule the idle task right away
                    CursorCloser.getHandler().removeCallbacks(rewardTimer);
                    CursorCloser.getHandler().postDelayed(rewardTimer, 1L);
                }
            } else if (type == 702) {
                if (rewardTimer != null) {
                    // Only the flag is set; the task is not removed from the handler.
                    rewardTimer.cancelled = true;
                }
            }
        }
    }

    @Override
    public void onControlEvent(PlaylistAdapter event) {
        String eventType = event.getTitle();
        // Progress sync is the only control event handled, and it feeds the same updateProgress as
        // the foreground event.
        if ("control_event_sync_progress".equals(eventType)) {
            int afterTime = (int) event.getItem(1);
            int duration = (int) event.getItem(2);
            int buffer = (int) event.getItem(3);
            updateProgress(afterTime, duration, buffer);
        }
    }

    public final void updateProgress(int afterTime, int duration, int buffer) {
        if (progressBar != null) {
            progressBar.setProgress(afterTime);
        }

        // Example: rewardSeconds 15 and afterTime 10 give remainTime 5, shown with the countdown
        // suffix while the close button stays closed; at afterTime 15 or more the reward text
        // shows, the close button opens and onAdComplete runs.
        if (rewardSeconds > 0 ){
            int remainTime = rewardSeconds - afterTime;
            if ( remainTime > 0 ) {
                String remain = NovelAdUtils.formatSeconds(remainTime) + "后领奖励";
                remainTimeView.setRemainTimeTextDesc(remain);
                setCloseState(false);
            } else {
                remainTimeView.setRemainTimeTextDesc("已领取奖励");
                setCloseState(true);
                // This runs on every sync after the reward time is reached. The videoView.completed guard
                // in onAdComplete makes the repeats do nothing.
                onAdComplete();
            }
        }
        // The maximum is set from the synced duration on every call, after the progress value.
        if (progressBar != null) {
            progressBar.setMax(duration);
        }
        if (progressBar != null) {
            // Secondary progress shows the buffer value from the same event.
            progressBar.setSecondaryProgress(buffer);
        }
    }

    @SuppressLint("PrivateResource")
    public final void setMuteIcon(boolean mute) {
        // Returns quietly when called before buildView has set muteButton.
        if (muteButton == null) return;
        muteButton.setImageResource(mute ? R.drawable.novel_customs_new_player_mute_open : R.drawable.novel_new_player_mute_close_half);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so an earlier title is kept.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    /**
     * The body runs only while videoView.completed is false, and it sets that flag first. Completion and
     * the reward countdown can therefore both call this, but the prefs and bus updates happen
     * once.
     */
    public final void onAdComplete() {
        if (videoView != null) {
            if (!videoView.completed) {
                videoView.completed = true;
                // The eva video state is written only for non-reward ads, while the bus event and
                // the show timestamp are recorded on every first completion.
                if (!videoView.isRewardAd()) {
                    NovelPrefs.setEvaVideoState("complete");
                }
                NovelShelfUtil
                        .registerBus(new NovelAdJiliVideoView.RewardCompleteEvent());
                NovelPrefs.addShowTimestamp("eva_complete_times");
            }
        }
    }

    public void setCloseState(boolean isOpen) {
        // Once the view reports its close button as shown, later calls leave both the view and
        // videoView unchanged.
        if (remainTimeView.isCloseBtnShown())
            return;

        if (remainTimeView != null) {
            remainTimeView.setCloseBtnState(isOpen);
            videoView.setRemainTimeViewState(isOpen);
        }
    }
}
