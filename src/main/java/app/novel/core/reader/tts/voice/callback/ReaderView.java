package app.novel.core.reader.tts.voice.callback;

import android.app.Activity;

import novel.tts.TtsCallbackMarker;
import reader.playback.ReaderPlayback;

/**
 * Player view contract (the voice player screen). Book details, cover, progress, time, timbre,
 * shelf and VIP state are pushed in through these setters.
 */
public interface ReaderView {

    /** 播放状态切换动画 */
    void onPlayStateChanged(ReaderPlayback.PlayState state);

    /** 播放按钮 */
    void updatePlayButton(ReaderPlayback.PlayState state);

    void hideSeekTip();

    void showSeekTip(int tipOffset, int maxOffset, String time);

    void updateVipStatus(int vipType, boolean isVip);

    /**
     * 设置状态回调
     * @param presenter 状态回调
     */
    void setCallback(TtsCallbackMarker presenter);

    void setChapterName(String name);

    void setBookName(String name);

    void setCoverImage(String url);

    void setBackgroundUri(String uri);

    void setTimbreText(String label);

    void setTimerText(String text);

    void setBookshelfState(boolean isInBookshelf);

    void setPreviousEnabled(boolean enabled);

    void setNextEnabled(boolean enabled);

    void showPositionHint(String text);

    void setCurrentTime(String timeText);

    void setTotalTime(String timeText);

    void setMaxProgress(int max);

    void setPlayProgress(int progress);

    /** close. */
    void close();

    /**
     * 获取Activity
     * @return Activity
     */
    Activity getActivity();
}
