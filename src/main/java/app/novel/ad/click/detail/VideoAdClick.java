/*
 * Handles show and click reporting for a video ad on the novel detail page. reportShow records the
 * show time and sends the show stat, the show event and, when reportable, the show URLs. The click
 * methods each pick a URL from the fields copied by the base constructor, store it, log it and
 * report the click. Each click method returns early without reporting when its candidate URLs are
 * all empty.
 */
package app.novel.ad.click.detail;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;

import reader.manager.ReaderManager;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;

import java.util.List;

import app.novel.ad.click.NovelAdVideoController;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.novel.reader.NovelReaderAdHelper;
import app.promo.model.ContentItem;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class VideoAdClick extends AdClickBase {
    /**
     * Set to the wall-clock time in milliseconds each time reportShow runs.
     */
    public long startTime;
    public boolean hasShown;

    /**
     * Sends a video event with the player's position flag, progress and duration; the id is null
     * when the player has no video source. The player must not be null.
     */
    public final void reportVideoEvent(NovelBaseVideoPlayer player, AdEventType type) {
        String onStart = player.getCurrentPosition() == 1 ? "0" : "1";
        NovelReaderAdHelper.reportAdEvent(type, AdScene2.NOVELDETAIL, AdElementType.VIDEO,
                player.getVideoSource() == null ? null : player.getVideoId(), onStart,
                "" + NovelAdUtils.getPlayProgress(player), String.valueOf(NovelAdUtils.getVideoDurationOf(player)),
                "0");
    }

    public VideoAdClick(boolean isLoaded, boolean isReportable, ContentItem info,
                        String sourceId, List<String> urls, List<String> extraParams) {
        super(isLoaded, isReportable, info, sourceId, urls, extraParams, null);
    }

    public void reportShow() {
        startTime = System.currentTimeMillis();
        String pagetype = NovelAdUtils.getNovelSource(isLoaded);
        String adSource = NovelAdUtils.getAdPosition(isLoaded, isReportable);
        NovelShelfUtil.logAdStat(pagetype, "show", "afd", adSource, null, pageType, NovelAdUtils.getDibarType(pageType), "");
        boolean isLandscape = ReaderManager.getInstance(NovelRuntime.getAppContext()).orientationMode == 2;
        NovelReaderAdHelper.reportAdEvent(AdEventType.SHOW, AdScene2.NOVELDETAIL,
                AdElementType.VIDEO, sourceId, isLandscape ? "0" : "1", "", null, "0");
        // Show URLs go out only for reportable ads; the show event itself is sent either way.
        if (isReportable) {
            AdStatsReporter.reportUrls(urls);
        }
        NovelAdUtils.ignoreLogEntry(adStyle, adId);
    }

    public void clickHotArea() {
        clickWithTail("addetailurl", AdElementType.HOT_AREA);
    }

    /**
     * Does nothing at all when videoUrl is empty, not even ending video tracking.
     */
    public void clickVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            NovelAdUtils.storeSetting(videoUrl);
            sendClickLog("adurl");
            NovelReaderAdHelper.reportClickEvent(AdScene2.NOVELDETAIL,
                    AdElementType.VIDEO, sourceId, isReportable, this.extraParams);
            NovelAdVideoController.trackEnd(AdElementType.BUTTON);
        }
    }

    /**
     * Same as the feed-page tail version except that the click is reported under the novel detail
     * scene; detailUrl wins over adUrl.
     */
    public final void clickWithTail(String log, AdElementType type) {
        NovelAdVideoController.trackEnd(AdElementType.BUTTON);
        String url;
        if (!TextUtils.isEmpty(detailUrl)) {
            url = detailUrl;
        } else if (!TextUtils.isEmpty(adUrl)) {
            url = adUrl;
        } else {
            return;
        }
        NovelAdUtils.storeSetting(url);
        if (!TextUtils.isEmpty(log)) {
            sendClickLog(log);
        }
        if (type != null) {
            handleClick(AdScene2.NOVELDETAIL, type);
        }
    }

    /**
     * Prefers detailUrl, then videoUrl, never adUrl, and reports the click as a title click rather
     * than a video click.
     */
    public void clickAdUrl() {
        String url;
        if (!TextUtils.isEmpty(detailUrl)) {
            url = detailUrl;
        } else if (!TextUtils.isEmpty(videoUrl)) {
            url = videoUrl;
        } else {
            return;
        }
        NovelAdUtils.storeSetting(url);
        sendClickLog("adurl");
        NovelReaderAdHelper.reportClickEvent(AdScene2.NOVELDETAIL, AdElementType.TITLE,
                sourceId, isReportable, this.extraParams);
        NovelAdVideoController.trackEnd(AdElementType.BUTTON);
    }
}
