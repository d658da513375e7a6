/*
 * Holds the fields shared by the novel-detail ad variants, copied once from a ContentItem in the
 * constructor, and the two click-reporting paths the subclasses call. clickUrl writes an "afd"
 * click stat keyed by the ad id. reportClick sends a CLICK ad event tagged with the page tag and
 * the reader orientation, then reports the click URLs.
 */
package novel.ad.video.control.detail;

import ads.track.AdEventType;
import app.media.model.Flags;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.NovelReaderAdHelper;
import app.promo.model.ContentItem;
import ads.track.AdElementType;
import ads.track.AdScene2;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import reader.manager.ReaderManager;

public abstract class DetailAdBase {
    public boolean isVideo;
    public String adId;
    public String pageTag;
    public String landingUrl;
    public String schemeUrl;
    public String fallbackUrl;
    public String buttonText;
    public int position;
    public Flags trackInfo;

    public ContentItem.Banner adExtra;
    public ContentItem adData;

    /**
     * A null adData leaves every ad field at its default (null or 0); pageTag and trackInfo are
     * still stored.
     */
    public DetailAdBase(boolean isVideo, ContentItem adData, String pageTag, Flags trackInfo) {
        this.isVideo = isVideo;
        if (adData != null) {
            this.adData = adData;
            this.adId = adData.style;
            landingUrl = adData.deeplinkCmd;
            schemeUrl = adData.videoCmd;
            adExtra = adData.videoInfo;
            // fallbackUrl stays null when the item carries no videoInfo.
            if (adExtra != null) {
                fallbackUrl = adExtra.buttonScheme;
            }
            position = adData.sortOrder;
            buttonText = adData.source;
        }
        this.pageTag = pageTag;
        this.trackInfo = trackInfo;
    }

    public void clickUrl(String element) {
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(isVideo),
                "click", "afd",
                NovelAdUtils.getAdPosition(isVideo, false),
                element, adId,
                NovelAdUtils.getDibarType(adId), "");
    }

    public void reportClick(AdScene2 scene, AdElementType tag) {
        ReaderManager readerManager = ReaderManager.getInstance(NovelRuntime.getAppContext());
        // Orientation mode 2 is sent as "0", any other mode as "1".
        boolean isH = readerManager.orientationMode == 2;
        NovelReaderAdHelper.reportAdEvent(AdEventType.CLICK, scene,
                tag, pageTag, isH ? "0" : "1", null, null, "0");
        NovelReaderAdHelper.reportClickUrls();
    }

}
