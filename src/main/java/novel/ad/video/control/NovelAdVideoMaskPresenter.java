/*
 * Builds and drives the mask overlay shown over a novel ad video player. buildView creates a
 * hidden RelativeLayout container, and getView hands it to the player. On set-data or start
 * events, refreshMaskView puts in a small or large mask view. bindPlayer then gives the large view
 * the player, play info, ad data and the download task, and shows the container. Later system,
 * player and control events update the mute state, remaining time, play icon, card and bottom
 * area, which nearly always applies only when the mask is the large view. MaskCallback reports
 * progress ticks and stops to the owner.
 */
package novel.ad.video.control;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.toast.NoticeMaker;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvMaskLayerViewSmall;
import com.example.novelaarmerge.R;

import app.novel.detail.ui.NovelDownloadTask;
import novel.ad.video.control.detail.DetailDownloadAd;
import novel.ad.video.control.detail.DetailEmptyAd;
import novel.ad.util.NovelAdUtils;
import app.player.layer.net.BaseVideoLayer;
import app.player.listener.wrap.InfoWrapper;
import app.player.listener.wrap.PlaylistAdapter;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import app.novel.net.callback.NetworkUtils;
import app.player.base.VideoPlayerApi;
import reader.playback.ReaderPlayback;

/**
 * <p>
 * 说明：小说vv视频播放自定义布局
 * 负责视频遮罩层控制
 *
 */
public class NovelAdVideoMaskPresenter extends BaseVideoLayer {

    /**
     * Root view returned by getView; it starts GONE and only becomes visible in bindPlayer.
     */
    public RelativeLayout container;
    /**
     * Decides small versus large mask through isVideo and trackInfo, is passed to the large view
     * as ad info, and gets onEmptyAction after each successful bindPlayer.
     */
    public DetailEmptyAd listener;
    public DetailDownloadAd maskData;
    public MaskCallback callback;
    /**
     * The single child currently inside container; refreshMaskView replaces it, so casts elsewhere
     * must recheck its type.
     */
    public View maskView;

    @Override
    public void buildView() {
        container = new RelativeLayout(mContext);
        container.setVisibility(View.GONE);
    }


    /**
     * Does nothing before buildView has created the container.
     */
    public final void refreshMaskView() {
        if (container == null) {
            return;
        }
        boolean useSmallView;
        // The small view is used when there is no video flag or the user is VIP. With a video and
        // a non-VIP user, it is used only if trackInfo is present and visible. With no listener,
        // the large view is always chosen.
        if (listener != null) {
            boolean isVideo = listener.isVideo;
            if (isVideo && (!isVideo || !NovelUtility.isVip())) {
                isVideo = listener.isVideo;
                useSmallView = isVideo && listener.trackInfo != null && listener.trackInfo.visible;
            } else {
                useSmallView = true;
            }
        } else {
            useSmallView = false;
        }
        // 把之前的视图全部清除，再加上去
        container.removeAllViews();
        if (useSmallView) {
            maskView = new NovelAdVvMaskLayerViewSmall(mContext, null);
        } else {
            maskView = new NovelAdVvMaskLayerViewLarge(mContext, null);
        }
        container.addView(maskView);
    }


    /**
     * 系统事件，处理音量变化和网络变化
     */
    @Override
    public void onSystemEvent(PlaylistAdapter event) {
        // While reader audio playback is active the ad video is forced muted and the volume is not
        // compared.
        if ("system_event_volume_changed".equals(event.getTitle())) {
            if (ReaderPlayback.getInstance().isPlaying()) {
                getNovelVideoPlayer().setMuted(true);
                return;
            }
            if (getNovelVideoPlayer().isStopped() || getNovelVideoPlayer().isCompleted()) {
                return;
            }
            // Item 5 of the event carries the new system volume as an Integer.
            int volume = (Integer) event.getItem(5);
            getNovelVideoPlayer();
            boolean muted = VideoPlayerApi.PlayerHelper.isInitialized;
            // 静音状态与系统音量不一致时切换静音
            if (muted && volume > 0 || !muted && volume == 0) {
                NovelAdUtils.toggleAudioMute(getNovelVideoPlayer());
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).resetVoice();
                }
            }
        } else if ("system_event_connect_changed".equals(event.getTitle()) && !NetworkUtils.isWifiConnected()) {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
            // The network counts as mobile only if the active network exists, is available and is
            // of type TYPE_MOBILE.
            boolean isMobile = info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
            // 移动网络下暂停播放并提示
            if (isMobile && getNovelVideoPlayer().isPlaying()) {
                getNovelVideoPlayer().pause();
                NoticeMaker.makeText(NovelRuntime.getAppContext(), R.string.novel_video_pause_tips).show(false);
            }
        }
    }


    @Override
    public View getView() {
        return container;
    }


    @Override
    public int[] getEventOrder() {
        return new int[]{1, 4, 2};
    }



    /**
     * 播放器事件，处理设置数据、播放完成和前后台切换
     */
    @Override
    public void onPlayerEvent(PlaylistAdapter event) {
        if ("player_event_on_info".equals(event.getTitle())) {
            // 读取 info 值，但不做处理
            ((Integer) event.getItem(1)).intValue();
        } else if ("player_event_set_data".equals(event.getTitle())) {
            refreshMaskView();
            // The mask is rebuilt before binding, so bindPlayer configures the fresh view rather
            // than the removed one.
            bindPlayer();
        } else if ("player_event_on_complete".equals(event.getTitle())) {
            // On completion the whole overlay is hidden; bindPlayer shows it again on the next
            // set-data or start.
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                ((NovelAdVvMaskLayerViewLarge) maskView).hideCard();
            }
            if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                ((NovelAdVvMaskLayerViewLarge) maskView).hideBottom();
            }
        } else if ("player_event_go_back_or_foreground".equals(event.getTitle())) {
            // Item 4 is true when the app returns to the foreground; going to the background
            // changes nothing here.
            boolean isForeground = (boolean) event.getItem(4);
            if (isForeground) {
                NovelAdUtils.syncPlayerMute(getNovelVideoPlayer());
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).resetVoice();
                }
            }
        }
    }

    /**
     * 控制事件，处理开始、进度同步、暂停、恢复和停止
     */
    @Override
    public void onControlEvent(PlaylistAdapter event) {
        // Events without a title are ignored, so the switch never sees a null string.
        if (event == null || TextUtils.isEmpty(event.getTitle())) {
            return;
        }

        switch (event.getTitle()) {
            case "control_event_start":
                // resetVoice and the icon change act on the current mask view, before
                // refreshMaskView below swaps in a new one that bindPlayer and setHandlerEvent
                // then set up.
                NovelAdUtils.syncPlayerMute(getNovelVideoPlayer());
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).resetVoice();
                }
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).setPlayIconVisible(false);
                }
                refreshMaskView();
                bindPlayer();
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).setHandlerEvent(getHandlerEvent());
                }

                break;

            case "control_event_sync_progress":
                // Item 2 is the total and item 1 is the current position. For example, 30 and 12
                // give 18 remaining, which is shown formatted. If current exceeds max, the value
                // is clamped to 0 and the remaining time is hidden.
                int max = (int) event.getItem(2);
                int current = (int) event.getItem(1);
                int time = max - current;
                if (time < 0) {
                    time = 0;
                }
                if (time > 0) {
                    if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                        ((NovelAdVvMaskLayerViewLarge) maskView).setRemainTime(true, NovelAdUtils.formatSeconds(time));
                    }
                } else {
                    if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                        ((NovelAdVvMaskLayerViewLarge) maskView).setRemainTime(false, null);
                    }
                }
                // A total of 0 means the duration is not known yet, so the owner is not told about
                // progress.
                if (max != 0 && callback != null) {
                    callback.onProgressChanged();
                }
                break;

            case "control_event_pause":
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).setPlayIconVisible(true);
                }
                break;

            case "control_event_resume":
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).setPlayIconVisible(false);
                }
                break;

            case "control_event_stop":
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).cancelHandlers();
                }
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).hideCard();
                }
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).setRemainTime(false, null);
                }
                if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
                    ((NovelAdVvMaskLayerViewLarge) maskView).hideBottom();
                }
                // onStopped fires whichever mask type is shown, after the large view's timers,
                // card, remaining time and bottom area are cleared.
                if (callback != null) {
                    callback.onStopped();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pushes the download task currently in the video source to the large mask, for when the extra
     * changes after binding.
     */
    public final void refreshHandlerEvent() {
        if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
            ((NovelAdVvMaskLayerViewLarge) maskView).setHandlerEvent(getHandlerEvent());
        }
    }

    /**
     * The download task travels as the video source's extra object; any other type, or a missing
     * player or source, yields null.
     */
    public final NovelDownloadTask getHandlerEvent() {
        if (getNovelVideoPlayer() == null || getNovelVideoPlayer().getVideoSource() == null) {
            return null;
        }
        Object task = getNovelVideoPlayer().getVideoSource().getExtra();
        if (task != null && task instanceof NovelDownloadTask) {
            return (NovelDownloadTask) task;
        }
        return null;
    }

    public final void bindPlayer() {
        // Without a player, source or play info, nothing is bound: the container stays hidden and
        // the listener gets no onEmptyAction.
        if (getNovelVideoPlayer() == null || getNovelVideoPlayer().getVideoSource() == null ||
            getNovelVideoPlayer().getVideoSource().getPlayInfo() == null) {
            return;
        }
        InfoWrapper model = getNovelVideoPlayer().getVideoSource().getPlayInfo();
        // Only the large view takes the player, model, ad info and download task; a small view is
        // just shown.
        if (maskView != null && maskView instanceof NovelAdVvMaskLayerViewLarge) {
            ((NovelAdVvMaskLayerViewLarge) maskView).setVideoPlayer(getNovelVideoPlayer()).
                    setAdModel(model).setAdInfo(listener, maskData).bindBottomView(getHandlerEvent());
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onEmptyAction();
        }
    }

    public interface MaskCallback {

        void onProgressChanged();

        void onStopped();
    }
}
