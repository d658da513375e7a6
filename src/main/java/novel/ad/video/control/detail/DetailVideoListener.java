/*
 * Bridges player callbacks to ad reporting for the detail-page video. start and onResume go
 * through reportVideoEvent, which sends an ad event with the orientation flag, progress and
 * duration. onPlayStop and onPlayEnd both report completion through AdStatsReporter with the same
 * progress, duration and video id.
 */
package novel.ad.video.control.detail;

import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.reader.NovelReaderAdHelper;
import app.player.listener.audio.BaseAudioPlayer;
import app.promo.model.ContentItem;
import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import novel.ad.util.NovelAdUtils;

public class DetailVideoListener extends BaseAudioPlayer {
    public NovelBaseVideoPlayer player;
    public DetailVideoListener(String sessionId, NovelBaseVideoPlayer player) {
        super(sessionId);
        this.player = player;
    }

    @Override
    public void start() {
        AdEventType event = AdEventType.VIDEO_START;

        // A null player also lands here, and reportVideoEvent then returns without reporting, so
        // only a NovelAdVvPlayer can turn a start into a resume.
        if (player == null || !(player instanceof NovelAdVvPlayer)) {
            reportVideoEvent( event);
            return;
        }

        NovelAdVvPlayer adPlayer = (NovelAdVvPlayer) player;
        ContentItem ad = adPlayer.getPlayerInfo();
        // a start after the ad was hidden by a click counts as a resume
        if (ad != null && ad.hidden) {
            event = AdEventType.VIDEO_RESUME;
            // Clearing the flag makes only the first start after the click count as a resume.
            ad.hidden = false;
        }
        reportVideoEvent( event);
    }

    @Override
    public void onPlayStop(int position) {
        // Reports the same completion event as onPlayEnd, so a stop is also counted as completed,
        // carrying whatever progress the player reports.
        AdStatsReporter.reportVideoCompleted(AdScene2.NOVELDETAIL,
                String.valueOf(NovelAdUtils.getPlayProgress(player)),
                String.valueOf(NovelAdUtils.getVideoDurationOf(player)),
                getVideoId());
    }

    @Override
    public void onPlayEnd(int position) {
        AdStatsReporter.reportVideoCompleted(AdScene2.NOVELDETAIL,
                String.valueOf(NovelAdUtils.getPlayProgress(player)),
                String.valueOf(NovelAdUtils.getVideoDurationOf(player) ),
                getVideoId());
    }

    public final String getVideoId() {
        return player == null || player.getVideoSource() == null ? null : player.getVideoId();
    }

    @Override
    public void onResume() {
        AdEventType event= AdEventType.VIDEO_RESUME;
        reportVideoEvent(event);
    }

    public final void reportVideoEvent(AdEventType event) {
        // Without a player there is no position, progress or duration to read, so the event is
        // dropped.
        if(player == null){
            return;
        }
        String orientionFlag = player.getCurrentPosition() == 1 ? "0" : "1";
        NovelReaderAdHelper.reportAdEvent(event, AdScene2.NOVELDETAIL,
                AdElementType.VIDEO, getVideoId(),
                orientionFlag, "" + NovelAdUtils.getPlayProgress(player),
                String.valueOf(NovelAdUtils.getVideoDurationOf(player)), "0");
    }
}
