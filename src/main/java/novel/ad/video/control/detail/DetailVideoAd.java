/*
 * Reports the exposure and playback events of the detail-page video ad. reportShow runs when the
 * ad is displayed and records the time of that display. The completed and paused callbacks route
 * through reportVideoEvent, which reads progress, duration and video id from the player passed in.
 */
package novel.ad.video.control.detail;

import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.tts.pay.NovelShelfUtil;
import app.promo.model.ContentItem;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public class DetailVideoAd extends DetailAdBase {
    public boolean isShown;
    public long lastShowTime;
    public DetailVideoAd(boolean isVideo, ContentItem adData, String pageTag) {
        super(isVideo, adData, pageTag, null);
    }

    /**
     * Logs an "afd" show stat with no element, sends a SHOW ad event using the helper's source id
     * rather than pageTag, then passes position and buttonText to ignoreLogEntry.
     */
    public void reportShow() {
        lastShowTime = System.currentTimeMillis();
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(isVideo),
                "show", "afd",
                NovelAdUtils.getAdPosition(isVideo, false),
                null, adId,
                NovelAdUtils.getDibarType(adId), "");
        ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        boolean isH = readerManager.orientationMode == 2;
        NovelReaderAdHelper.reportAdEvent(AdEventType.SHOW, AdScene2.NOVELDETAIL,
                AdElementType.VIDEO, NovelReaderAdHelper.getSourceId(), isH ? "0" : "1", "", null, "0");
        NovelAdUtils.ignoreLogEntry(position, buttonText);
    }

    public final void reportVideoEvent(NovelBaseVideoPlayer player,AdEventType event) {
        // A current position of exactly 1 is sent as "0", any other value as "1"; the video id is
        // null when the player has no video source.
        String orientionFlag = player.getCurrentPosition() == 1 ? "0" : "1";
        NovelReaderAdHelper.reportAdEvent(event, AdScene2.NOVELDETAIL,
                AdElementType.VIDEO, player.getVideoSource() == null ? null : player.getVideoId(),
                orientionFlag, "" + NovelAdUtils.getPlayProgress(player),
                String.valueOf(NovelAdUtils.getVideoDurationOf(player)), "0");
    }

    public void onVideoCompleted(NovelBaseVideoPlayer player) {
        reportVideoEvent(player, AdEventType.VIDEO_COMPLETED);
    }
    public void onVideoPaused(NovelBaseVideoPlayer player) {
        reportVideoEvent(player, AdEventType.VIDEO_PAUSE);
    }
}
