/*
 * Holds the click state of one novel ad and reports its clicks. The constructor copies URLs, style
 * and ids out of a ContentItem once, so subclasses read plain fields afterwards; if the item is
 * null, those fields stay null or zero. handleClick sends the click event, then either the
 * caller's extra URLs or the helper's own click URLs, then ends video tracking. sendClickLog
 * writes a separate stat line keyed by the derived page type.
 */
package app.novel.ad.click.detail;

import ads.track.AdElementType;
import ads.track.AdScene2;
import ads.track.AdEventType;

import reader.manager.ReaderManager;

import java.util.List;

import app.novel.ad.click.NovelAdVideoController;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import app.novel.reader.NovelReaderAdHelper;
import app.media.model.Flags;
import app.promo.model.ContentItem;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public abstract class AdClickBase {

    public ContentItem.Banner adInfo;
    public String pageType;
    public String adId;
    public String sourceId;
    public String videoUrl;
    public String detailUrl;
    public String adUrl;

    public int adStyle;
    public List<String> urls;
    public List<String> extraParams;

    public boolean isLoaded;
    public boolean isReportable;
    public Flags config;

    public AdClickBase(boolean isLoaded, boolean isReportable, ContentItem info, String sourceId, List<String> urls, List<String> extraParams, Flags config) {
        this.isLoaded = isLoaded;
        this.isReportable = isReportable;
        if (info != null) {
            pageType = info.style;
            // Level 3 items get a vertical page type: style "largeVideo" becomes
            // "largeVideoVertical"; any other style, or any other level, is kept as it is.
            if (info.level == 3) {
                if ("largeVideo".equals(pageType)) {
                    pageType = "largeVideoVertical";
                } else if ("largeVideoDownload".equals(pageType)) {
                    pageType = "largeVideoDownloadVertical";
                }
            }
            detailUrl = info.deeplinkCmd;
            videoUrl = info.videoCmd;
            adInfo = info.videoInfo;
            // The button scheme comes from the nested video info, which can be absent; adUrl then
            // stays null.
            if (adInfo != null) {
                adUrl = adInfo.buttonScheme;
            }
            adStyle = info.sortOrder;
            adId = info.source;
        }

        this.sourceId = sourceId;
        this.urls = urls;
        this.extraParams = extraParams;

        this.config = config;
    }

    public void handleClick(AdScene2 scene, AdElementType target) {
        // Orientation mode 2 is sent as "0", and every other mode as "1".
        boolean isLandscape = ReaderManager.getInstance(NovelRuntime.getAppContext()).orientationMode == 2;
        NovelReaderAdHelper.reportAdEvent(AdEventType.CLICK, scene,
                target, sourceId, isLandscape ? "0" : "1", null, null, "0");

        // Exactly one of the two click URL reports runs.
        if (isReportable) {
            AdStatsReporter.reportUrls(extraParams);
        } else {
            NovelReaderAdHelper.reportClickUrls();
        }
        NovelAdVideoController.trackEnd(AdElementType.BUTTON);
    }

    public void sendClickLog(String log) {
        String pagetype = NovelAdUtils.getNovelSource(isLoaded);
        String adSource = NovelAdUtils.getAdPosition(isLoaded, isReportable);
        NovelShelfUtil.logAdStat(pagetype, "click", "afd", adSource, log, pageType,
                NovelAdUtils.getDibarType(pageType), "");
    }
}
