package novel.video.player;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import novel.video.listener.PlayerEventListener;

/** Media volume of the device, and the novel video players' release and listeners. */
public class VideoPlayerUtils {
    public static int getCurrentVolume(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /** Releases a novel video player; anything else is left alone. */
    public static void releasePlayer(Object player) {
        if (player instanceof NovelBaseVideoPlayer) {
            ((NovelBaseVideoPlayer) player).releasePlayer();
        }
    }

    /** Lets listener hear a novel video player's events. */
    public static void addPlayerListener(Object player, PlayerEventListener listener) {
        if (player instanceof NovelBaseVideoPlayer) {
            ((NovelBaseVideoPlayer) player).setControlListener(listener);
        }
    }
}
