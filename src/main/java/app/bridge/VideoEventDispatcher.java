/*
 * Keeps a lazily created list of video event handlers and offers each dispatched event to all of
 * them.
 */
package app.bridge;

import java.util.ArrayList;

/**
 * <p>
 * 将video事件分发给已注册的监听者。
 *
 */
public class VideoEventDispatcher implements VideoController {
    public ArrayList<VideoEventHandler> listeners;

    /**
     * The list is created on the first call even for a null listener; a repeated listener is not
     * added twice, but onRegister still runs on every add.
     */
    public void addListener(VideoEventHandler listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            listener.onRegister(this);
        }

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFullscreenChanged(boolean fullScreen) {

    }

    @Override
    public void onResult(Result result) {

    }

    /**
     * 分发视频播放事件，任一监听者处理即视为已消费
     *
     * @param param 事件Event参数
     */
    public boolean dispatchVideoEvent(GuideObserver param) {
        if (param == null) {
            return false;
        }

        boolean isConsumed = false;
        if (listeners != null) {
            // The loop does not stop at the first handler that returns true, so every listener
            // sees the event; it counts as consumed if any returns true.
            for (VideoEventHandler listener : listeners) {
                if (listener.handleVideoEvent(param)) {
                    isConsumed = true;
                }
            }
        }
        return isConsumed;
    }

}
