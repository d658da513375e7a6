/*
 * Runs the overlay on a rewarded video ad: a mute toggle, a close hot area, a remaining-time label
 * and a progress bar. Player progress from control and player events goes through updateProgress.
 * updateProgress shows the close button once closeSeconds is reached, counts down to rewardSeconds
 * and marks the ad complete through onAdComplete. The mute state lives in the shared static flag
 * VideoPlayerApi.PlayerHelper.isInitialized. toggleMute flips that flag, and the click,
 * volume-change and foreground handlers read it. buildView must run before any event arrives,
 * because the handlers use the views it looks up without null checks.
 */
package ad.video.endframe;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import app.common.util.CursorCloser;

import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.player.base.VideoPlayerApi;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.PlaylistAdapter;
import app.novel.reader.NovelPrefs;
import novel.shelf.util.NovelShelfUtils;

import app.ad.data.AdItem;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;

public class AdJiliVideoLayer extends BaseVideoLayer implements View.OnClickListener {

    public View layerView;
    public AdItem adInfo;
    public ImageView muteButton;
    public boolean rewardPending = false;
    public String encourageText;
    /**
     * Playback position at which the reward is earned, in the same unit as the progress position.
     * At 0 or below, the countdown text and the reward-based close are both turned off.
     */
    public int rewardSeconds;
    /**
     * Position at which the close button appears. At 0 or below, only the reward condition can
     * show it.
     */
    public int closeSeconds;
    public ImageView closeButton;
    public String adTitle;
    public NovelAdJiliVideoView videoView;
    public String encourageHint;
    public ProgressBar progressBar;

    public View topRightHotArea;
    public NovelAdJiliRemainTimeView remainTimeView;
    /**
     * Created on the first buffering-start event and reused on every later one.
     */
    public CountdownTask bufferTimer;
    public boolean dialogShown = false;

    public AdJiliVideoLayer(Activity hostActivity) {
        super(hostActivity);
    }

    /**
     * Finishes the host only when the layer's context is an Activity; any other context is left
     * alone.
     */
    public static void finishHost(AdJiliVideoLayer layer) {
        Context context = layer.mContext;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public int[] getEventOrder() {
        return new int[]{1, 4, 2};
    }

    @Override
    public View getView() {
        return layerView;
    }

    @Override
    public void buildView() {
        layerView = LayoutInflater.from(mContext).inflate(R.layout.novel_advertisement_jili_video_layer,
                null, false);

        remainTimeView = (NovelAdJiliRemainTimeView) layerView.findViewById(R.id.novel_ad_jv_remain_time_view);
        muteButton = (ImageView) layerView.findViewById(R.id.mute_btn);
        muteButton.setOnClickListener(this);
        // Sound starts enabled and the icon is set to match, before the shared flag is ever
        // toggled here.
        getNovelVideoPlayer().setSoundEnabled(true);
        updateMuteIcon(true);
        muteButton.setVisibility(View.VISIBLE);

        closeButton = (ImageView) layerView.findViewById(R.id.close_btn);
        // 右上角关闭热区
        topRightHotArea = layerView.findViewById(R.id.v_top_right_hot_area);
        topRightHotArea.setOnClickListener(this);
        closeButton.setImageResource(R.drawable.novel_ad_jili_video_close_d20);
        remainTimeView.setListener(new RemainTimeListener(this));
        layerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        // The stat is chosen from the flag's value before the toggle: a set flag sends the
        // voice-open stat, a cleared one sends the voice-close stat.
        if (view.equals(muteButton)) {
            if (adInfo != null) {
                if (VideoPlayerApi.PlayerHelper.isInitialized) {
                    NovelShelfUtils.sendVoiceOpenStat(adInfo.progress);
                } else {
                    NovelShelfUtils.sendVoiceCloseStat(adInfo.progress);
                }
            }
            toggleMute();
            // The player's media control is given the new muted value after the toggle.
            if(getNovelVideoPlayer().playback != null) {
                boolean isMuted = VideoPlayerApi.PlayerHelper.isInitialized;
                getNovelVideoPlayer().setMuted(isMuted);
            }

        }

        // The hot area does nothing until the close button is visible, so taps made earlier are
        // ignored.
        if (view.equals(topRightHotArea) && closeButton.getVisibility() == View.VISIBLE) {
            getNovelVideoPlayer().pausePlayback();
            // A finished video is closed at once. Otherwise playback stays paused behind the
            // dialog until the user picks a button.
            if (videoView != null && videoView.completed) {
                videoView.handleClose(true);
            } else {
                showContinueDialog();
            }
            if (adInfo != null) {
                NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true),
                        "click",
                        "afd",
                        NovelShelfUtils.getJiliTaskId(adInfo.progress),
                        null, null,
                        "encourage",
                        "bfclose");
            }
            if (adInfo != null) {
                // Both reports use the position at the moment of the tap, and the completed report
                // also carries the duration.
                NovelShelfUtils.sendNovelCloseStat(mContext, AdScene2.NAVIDEO, String.valueOf(getNovelVideoPlayer().getCurrentPosition()), adInfo.source);
                AdStatsReporter.reportVideoCompleted(AdScene2.NAVIDEO, String.valueOf(getNovelVideoPlayer().getCurrentPosition()), String.valueOf(getNovelVideoPlayer().getDuration()), adInfo.source);
            }
        }
    }

    public void setEncourageText(String text) {
        // Null or empty input is ignored and the previous text is kept.
        if (!TextUtils.isEmpty(text)) {
            encourageText = text;
        }
    }

    /**
     * Null or empty input is ignored, as in setEncourageText.
     */
    public void setEncourageHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            encourageHint = text;
        }
    }

    public final void showContinueDialog() {
        // 点击关闭按钮弹出激励对话框
        boolean isNight = ServiceRegistry.isNightMode();
        // The dialog cannot be cancelled, so it only closes through one of its two buttons. Each
        // button's listener receives this layer.
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(mContext)
                .setCancelable(false).setTitle("提示").setTitleTextColor(isNight ? 0xFFFFFFFF : 0xFF333333)
                .setMessage("观看完整视频可获得额外奖励哦！")
                .setPositiveButton("继续观看", new RewardDialogBackListener(this))
                .setPositiveTextColor(0xFFFF824A)
                .setNegativeButton("残忍关闭", new RewardIncompleteListener(this))
                .setNegativeTextColor(isNight ? 0xB2FFFFFF : 0xFF000000);


        BoxAlertDialog dialog = builder.buildAndShow();

        // The message color is applied after the dialog is shown, and only when the found view is
        // a TextView.
        View messageView = dialog.findViewById(R.id.dialog_message);
        if (messageView instanceof TextView) {
            ((TextView) messageView).setTextColor(isNight ? 0xB2FFFFFF : 0xFF525252);
        }
        dialogShown = true;
        if (adInfo != null) {
            NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true),
                    "show",
                    "afd",
                    NovelShelfUtils.getJiliTaskId(adInfo.progress),
                    null, null,
                    "encourage",
                    "closead");
        }


    }


    @Override
    public void onSystemEvent(PlaylistAdapter event) {
        if("system_event_volume_changed".equals(event.getTitle())) {
            // Volume changes while the video is paused or finished leave the mute state alone.
            if(getNovelVideoPlayer().isPaused() || getNovelVideoPlayer().isCompleted()) return;
            int volume = (int) event.getItem(5);
            // 系统音量与静音状态不一致时切换静音
            boolean currentMuted = VideoPlayerApi.PlayerHelper.isInitialized;
            // Example: with the flag set and volume 3, the toggle enables sound. With the flag
            // cleared and volume 0, it mutes. Any other pairing only refreshes the icon.
            if((currentMuted && volume > 0) || (!currentMuted && volume == 0)) {
                toggleMute();
            } else {
                updateMuteIcon(VideoPlayerApi.PlayerHelper.isInitialized);
            }

        }
    }

    public final void toggleMute() {
        boolean currentMuted = VideoPlayerApi.PlayerHelper.isInitialized;
        // Example: with a maximum volume of 15, the volume is set to (int) 5.25 = 5. Without this,
        // enabling sound at system volume 0 would stay silent.
        if(currentMuted && VideoPlayerApi.PlayerHelper.getVolume(getActivity()) == 0) {
            // 静音且系统音量为0时，先把音量调到最大音量的35%
            double volumeTemp = VideoPlayerApi.PlayerHelper.getMaxVolume(getContext()) * 0.35;
            VideoPlayerApi.PlayerHelper.setVolume(getContext(), (int) volumeTemp);
        }
        // The icon and the player both take the old flag value, and only then is the flag flipped.
        // So the next call sees the new state.
        updateMuteIcon(currentMuted);
        getNovelVideoPlayer().setSoundEnabled(currentMuted);
        VideoPlayerApi.PlayerHelper.isInitialized = !currentMuted;


    }

    public final void updateMuteIcon(boolean mute) {
        if (muteButton == null) {
            return;
        } else {
            muteButton.setImageResource(mute ? R.drawable.novel_customs_new_player_mute_open : R.drawable.novel_ad_jili_video_mute_close_d20);
        }
    }

    @Override
    public void onControlEvent(PlaylistAdapter event) {
        // Items 1, 2 and 3 carry the position, duration and buffered position as Integers; any
        // other type fails the cast.
        if ("control_event_sync_progress".equals(event.getTitle())) {
            updateProgress(((Integer) event.getItem(1)).intValue(), ((Integer) event.getItem(2)).intValue(), ((Integer) event.getItem(3)).intValue());
        }
    }

    @Override
    public void onPlayerEvent(PlaylistAdapter event) {
        String title = event.getTitle();

        if ("player_event_go_back_or_foreground".equals(title)) {
            boolean inForeground = ((Boolean) event.getItem(4)).booleanValue();
            if (inForeground) {
                int volume = VideoPlayerApi.PlayerHelper.getVolume(mContext);
                // Sound is enabled when the shared flag is set or the system volume is 0 or below,
                // and the icon follows the same value.
                boolean enabled = VideoPlayerApi.PlayerHelper.isInitialized || volume <= 0;
                getNovelVideoPlayer().setSoundEnabled(enabled);
                updateMuteIcon(enabled);
                updateProgress(((Integer) event.getItem(1)).intValue(), ((Integer) event.getItem(2)).intValue(),
                        ((Integer) event.getItem(3)).intValue());
            }
        } else if ("player_event_on_prepared".equals(title)) {
            int duration = getNovelVideoPlayer().getDuration();
            if (progressBar != null) {
                progressBar.setMax(duration);
            }
        } else if ("player_event_on_complete".equals(title)) {
            if (layerView != null) {
                layerView.setVisibility(View.GONE);
            }
            // Reaching the end counts as completion even if the reward countdown never ran out.
            onAdComplete();
        } else if ("player_event_on_info".equals(title)) {
            int what = ((Integer) event.getItem(1)).intValue();
            if (what == 701) {
                // Start buffering
                if (bufferTimer == null) {
                    // The task is built once with 2000L and this layer.
                    bufferTimer = new CountdownTask(this, 2000L);
                }
                CountdownTask task = bufferTimer;
                // Only a paused task is restarted. Pending posts are removed first so exactly one
                // is queued, and it runs after 1 ms. A task that is not paused is left as it is.
                if (task.paused) {
                    task.paused = false;
                    CursorCloser.getMainHandler().removeCallbacks(task);
                    CursorCloser.getMainHandler().postDelayed(task, 1L);
                }
            } else if (what == 702) {
                // Buffering completed
                if (bufferTimer != null) {
                    // Buffering end only marks the task paused; a run that is already posted is
                    // not removed here.
                    bufferTimer.paused = true;
                }
            }
        }
    }

    /**
     * Example: closeSeconds 5, rewardSeconds 15. At position 3 the label shows the formatted 2
     * followed by the close text. At 8 it shows the formatted 7 followed by the reward text. At 15
     * or later it shows the claimed text and completes the ad.
     */
    public final void updateProgress(int currentPosition, int duration, int bufferPosition) {
        if (progressBar != null) {
            progressBar.setProgress(currentPosition);
        }
        // The close button is updated before the label, so the label's margin is already shifted
        // once the close position is reached.
        updateCloseButton(currentPosition);
        if (rewardSeconds > 0) {
            if (closeSeconds > 0 && currentPosition < closeSeconds) {
                String descText = NovelAdUtils.formatSeconds(closeSeconds - currentPosition) + "后可关闭广告";
                remainTimeView.setRemainTimeTextDesc(descText);
                updateRemainTimeState(false);
                remainTimeView.invalidate();
            } else {
                if (rewardSeconds - currentPosition > 0) {
                    String descText = NovelAdUtils.formatSeconds(rewardSeconds - currentPosition) + "后可领奖励";
                    remainTimeView.setRemainTimeTextDesc(descText);
                    updateRemainTimeState(false);
                } else {
                    remainTimeView.setRemainTimeTextDesc("已领取奖励");
                    updateRemainTimeState(false);
                    // This branch runs on every tick past the reward, which onAdComplete tolerates
                    // through its completed flag.
                    onAdComplete();
                }
            }
        }


        if (progressBar != null) {
            // The maximum is reset from the event's duration on each tick, not only on prepare.
            progressBar.setMax(duration);
        }
        if (progressBar != null) {
            progressBar.setSecondaryProgress(bufferPosition);
        }
    }


    public final void updateCloseButton(int currentPosition) {
        // 关闭按钮已显示时不再处理
        if (closeButton.getVisibility() == View.VISIBLE) {
            return;
        }
        // Showing the button also moves the time label left by the 43dp dimension, so the two do
        // not overlap.
        if (closeSeconds > 0 && currentPosition >= closeSeconds) {
            closeButton.setVisibility(View.VISIBLE);
            // 显示关闭按钮后，调整右上角时间文案位置
            ViewGroup.LayoutParams viewConfig = remainTimeView.getLayoutParams();
            if(viewConfig instanceof ConstraintLayout.LayoutParams){
                ((ConstraintLayout.LayoutParams) viewConfig).setMarginEnd((int) mContext.getResources().getDimension(R.dimen.novel_dimens_43dp));
            }
            remainTimeView.setLayoutParams(viewConfig);
            updateRemainTimeState(false);
        }
        // Reaching the reward position shows the button too, even when closeSeconds is 0 or still
        // ahead.
        if (rewardSeconds > 0 && rewardSeconds - currentPosition <= 0) {
            closeButton.setVisibility(View.VISIBLE);
            // 显示关闭按钮后，调整右上角时间文案位置
            ViewGroup.LayoutParams viewConfig = remainTimeView.getLayoutParams();
            if(viewConfig instanceof ConstraintLayout.LayoutParams){
                ((ConstraintLayout.LayoutParams) viewConfig).setMarginEnd((int) mContext.getResources().getDimension(R.dimen.novel_dimens_43dp));
            }
            remainTimeView.setLayoutParams(viewConfig);
            updateRemainTimeState(false);
        }
    }

    public void updateRemainTimeState(boolean hasFocus) {
        // Once the time view reports its own close button as shown, neither its state nor the
        // video view's is changed again.
        if (remainTimeView.isCloseBtnShown()) {
            return;
        }
        if (remainTimeView != null) {
            remainTimeView.setCloseBtnState(hasFocus);
            if (videoView != null) {
                videoView.setRemainTimeViewState(hasFocus);
            }
        }
    }

    public final void onAdComplete() {
        // 视频播放完成，记录EVA视频完成状态与次数
        if (videoView != null) {
            // The completed flag makes this run once per video view, even though both
            // updateProgress and the complete event call it.
            if (!videoView.completed) {
                videoView.completed = true;
                if (!videoView.isRewardAd()) {
                    NovelPrefs.setEvaVideoState("complete");
                }
                // Posts a RewardCompleteEvent and records a timestamp under the completion key.
                // The "complete" video state is saved only for non-reward ads.
                NovelShelfUtil.registerBus(new NovelAdJiliVideoView.RewardCompleteEvent());
                NovelPrefs.addShowTimestamp("eva_complete_times");
            }

        }
    }

}
