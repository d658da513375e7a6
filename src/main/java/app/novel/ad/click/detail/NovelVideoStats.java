/*
 * Reports ad video playback events for the novel detail scene by overriding audio-player
 * callbacks. start and onResume send a start or resume event with position, progress and duration
 * read from the wrapped player. onPause and onStop both send the same completion report. The
 * wrapped player can be null, and sendVideoStat then does nothing.
 */
package app.novel.ad.click.detail;

import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;

import app.player.listener.audio.BaseAudioPlayer;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.reader.NovelReaderAdHelper;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import novel.ad.util.NovelAdUtils;

public class NovelVideoStats extends BaseAudioPlayer {
    public NovelBaseVideoPlayer player;

    public NovelVideoStats(String videoTag, NovelBaseVideoPlayer player) {
        super(videoTag);
        this.player = player;
    }

    @Override
    public void onResume() {
        sendVideoStat(AdEventType.VIDEO_RESUME);
    }

    @Override
    public void start() {
        sendVideoStat(AdEventType.VIDEO_START);
    }

    /**
     * Pause and stop report identically, so a pause sends a completion report with the current
     * progress.
     */
    @Override
    public void onPause(int what) {
        AdStatsReporter.reportVideoCompleted(AdScene2.NOVELDETAIL,
                String.valueOf(NovelAdUtils.getPlayProgress(player)),
                String.valueOf(NovelAdUtils.getVideoDurationOf(player)),
                getVideoId());
    }

    @Override
    public void onStop(int what) {
        AdStatsReporter.reportVideoCompleted(AdScene2.NOVELDETAIL,
                String.valueOf(NovelAdUtils.getPlayProgress(player)),
                String.valueOf(NovelAdUtils.getVideoDurationOf(player)),
                getVideoId());
    }

    /**
     * Returns null unless both the player and its video source exist, so callers may get a null
     * id.
     */
    public final String getVideoId() {
        if (player != null && player.getVideoSource() != null) {
            return player.getVideoId();
        }
        return null;
    }

    public final void sendVideoStat(AdEventType type) {
        if (player == null) {
            return;
        }
        // A position of exactly 1 is sent as "0"; any other position, including 0, is sent as "1".
        String onStart = player.getCurrentPosition() == 1 ? "0" : "1";
        NovelReaderAdHelper.reportAdEvent(type, AdScene2.NOVELDETAIL,
                AdElementType.VIDEO, getVideoId(), onStart, NovelAdUtils.getPlayProgress(player) + "",
                String.valueOf(NovelAdUtils.getVideoDurationOf(player)), "0");
    }
}
