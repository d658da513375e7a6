package com.baidu.searchbox.noveladapter.videoplayer;

import player.event2.PlayerCallback;

/**
 * The novel video player's listener as its event handler (player.event2.PlayerEventHandler) holds
 * it: the handler hands the kernel's player and control events to val$callback; this$0 is the
 * player.
 */
public class NovelBaseVideoPlayer$CallbackAdapter implements PlayerCallback {

    /** Hears the novel video player's events. */
    public interface Callback {
        void onInfo(int what, int extra);

        void onPlayerError(int what, int extra, String message);

        void onPrepared();

        /** 307 when the video has played to its end, 0 when it was stopped. */
        void onEnd(int code);

        void onSeekComplete();

        void onVideoSizeChanged(int width, int height);

        void onStart();

        void onResume();

        void onPause();

        void onEvent(int eventId, int param, int extra);
    }

    public final NovelBaseVideoPlayer this$0;
    public final Callback val$callback;

    public NovelBaseVideoPlayer$CallbackAdapter(NovelBaseVideoPlayer player, Callback callback) {
        this.this$0 = player;
        this.val$callback = callback;
    }

    /** The callback hears no mute changes. */
    @Override
    public void onMuteChanged(boolean mute) {
    }
}
