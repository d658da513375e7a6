package app.novel.core.reader.tts.voice.callback;

import android.app.Activity;

import novel.tts.TtsCallbackMarker;
import reader.playback.ReaderPlayback;

/**
 * Player view contract. Book details, cover, progress, speed, time, status and loading state are
 * pushed in through these setters.
 */
public interface ReaderView {

    /**
     * 设置visible状态
     * @param visible boolean
     */
    void setVisible(boolean visible);

    /**
     * 设置enable的状态
     * @param enabled boolean
     */
    void setEnabled(boolean enabled);

    /**
     * 获取Activity
     * @return Activity
     */
    Activity getActivity();

    /**
     * 设置boolcover url
     * @param bookCoverUrl boolCoverUrl
     */
    void setCover(String bookCoverUrl);

    /**
     * 设置book name
     * @param bookName bookName
     */
    void setBookName(String bookName);

    /**
     * 设置Author
     * @param author author
     */
    void setAuthor(String author);

    /**
     * setStatus
     * @param statusText statusText
     */
    void setStatus(String statusText);

    /**
     * 设置进度
     * @param progress progress
     */
    void setProgress(int progress);

    /**
     * 设置速度
     * @param speed speed
     */
    void setSpeed(int speed);

    /**
     * 设置chapterName
     * @param title title
     */
    void setChapterName(String title);

    /**
     * 设置Time
     * @param time time
     */
    void setTime(String time);

    /** refresh. */
    void refresh();

    /**
     * 显示title
     * @param title title
     */
    void showTitle(String title);

    /** close. */
    void close();

    /**
     * 显示进度
     * @param position position
     * @param total total
     * @param timeString time string
     */
    void showProgress(int position, int total, String timeString);

    /**
     * 设置状态回调
     * @param setCallback 状态回调
     */
    void setCallback(TtsCallbackMarker setCallback);

    /**
     * 设值回调
     * @param playState 状态
     */
    void onPlayStateUpdated(ReaderPlayback.PlayState playState);

    /**
     * 显示消息
     * @param msg msg
     */
    void showMessage(String msg);

    /**
     * 显示errorMsg
     * @param errorMsg errorMsg
     */
    void showError(String errorMsg);

    /**
     * 设置加载中
     * @param loading loading
     */
    void setLoading(boolean loading);

    /**
     * 设置state
     * @param state state
     * @param noNextFlag next Flag
     */
    void setPageState(int state, boolean noNextFlag);

    /**
     * 设置状态回调
     * @param playState 状态
     */
    void onPlayStateChanged(ReaderPlayback.PlayState playState);
}
