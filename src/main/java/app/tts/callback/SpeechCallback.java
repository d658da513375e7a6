package app.tts.callback;

/**
 * SpeechJobListener only ever passes state 0, 1 or 2 to onStateChanged.
 */
public interface SpeechCallback {

    void onStart();

    /**
     * 播放器状态的变化
     *
     * @param status 状态编码
     */
    void onStateChanged(int status);

}
