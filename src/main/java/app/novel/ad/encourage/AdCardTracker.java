/*
 * Records exposure, click and display-time statistics for one novel ad card, and opens its target
 * page on click. The constructor copies page id, slot, target URLs, tags and the show and click
 * URL lists out of a ResultSet. show() logs the exposure once and stamps startTime. Each click*
 * method goes through handleClick, which opens the landing or fallback target and then calls
 * trackClick; that logs every click but reports display time only once. trackTitleExposure shares
 * the clicked flag with trackClick, so whichever runs first blocks the other's display-time
 * report.
 */
package app.novel.ad.encourage;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdScene2;

import app.media.model.Flags;
import app.media.model.ResultSet;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.tts.pay.NovelShelfUtil;
import app.promo.model.AdItem;
import novel.ad.util.NovelAdUtils;

import java.util.List;

/**
 * 小说广告 卡片展示点击打点辅助类
 */
public class AdCardTracker {

    // 以下属性用于广告曝光（一次）、点击（多次）打点
    public String clickTag;
    public String showTag;
    public String pageId;
    public int slot;
    public String source;
    public String landingUrl;
    public String fallbackUrl; // 兜底方案 页面跳转/下载链接
    public String extra;
    public String fallbackTag;
    public Flags cardInfo; // 卡片信息 封装于ResultSet
    public boolean enabled;
    public boolean fromCache;
    public boolean shown; // 展示打点完成标记，避免多次打点
    public List<String> showUrls; // 封装于 ResultSet
    public List<String> clickUrls; // 封装于ResultSet
    public boolean clicked;
    public long startTime; // 广告曝光时间戳 第一次曝光点击时初始化


    public AdCardTracker(boolean enable, boolean cache, ResultSet result, String tag) {
        enabled = enable;
        fromCache = cache;
        clickTag = tag;
        // When result or its config is null, every copied field stays null or 0, so handleClick
        // returns without logging anything.
        if (result != null && result.config != null) {
            AdItem config = result.config;
            pageId = config.pageId;
            slot = config.slot;
            source = config.source;
            landingUrl = config.landingUrl;
            showTag = result.name;
            // The fallback target depends on the page id: "threeDownload" or "largeDownload" take
            // config.downloadUrl, and any other id, including null, takes config.defaultUrl.
            fallbackUrl = "threeDownload".equals(pageId) || "largeDownload".equals(pageId) ? config.downloadUrl : config.defaultUrl;
            fallbackTag = config.fallbackTag;
            extra = config.extra;
            showUrls = result.keys;
            clickUrls = result.values;
            cardInfo = result.options;
        }
    }

    /**
     * 广告曝光打点
     */
    public void show() {
        // The shown flag is set before any reporting, so a second show() call logs nothing and
        // keeps the first startTime.
        if (shown) {
            return;
        }
        // This timestamp is the base for every display time later reported by trackClick and
        // trackTitleExposure.
        startTime = System.currentTimeMillis();
        shown = true;
        String adType = NovelAdUtils.getNovelSource(enabled);
        String rank = NovelAdUtils.getAdPosition(enabled, fromCache);
        NovelShelfUtil.logAdStat(adType, "show", "afd", rank, null, pageId, NovelAdUtils.getDibarType(pageId), "");
        AdStatsReporter.reportShow(AdScene2.NOVELDETAIL, AdElementType.IMAGE, showTag);
        AdStatsReporter.reportUrls(showUrls);
        NovelAdUtils.ignoreLogEntry(slot, source);
    }

    /**
     * 广告多种点击打点
     */
    public final void trackClick(AdElementType target, boolean markClicked) {
        // The click stat and the click URLs are reported on every call, including repeats and
        // calls with markClicked false.
        String adType = NovelAdUtils.getNovelSource(enabled);
        String rank = NovelAdUtils.getAdPosition(enabled, fromCache);
        NovelShelfUtil.logAdStat(adType, "click", "afd", rank, "addetailurl", pageId, NovelAdUtils.getDibarType(pageId), "");
        AdStatsReporter.reportClick(AdScene2.NOVELDETAIL, target, showTag);
        AdStatsReporter.reportUrls(clickUrls);
        // Only the first call with markClicked true gets past this point; later calls stop here.
        if (!markClicked || clicked) {
            return;
        }
        clicked = true;
        // If a click comes before show(), startTime is set now, so the reported time is about 0.
        // Without this, currentTimeMillis minus 0 would be sent as the duration.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        // Display time is reported only when enabled is true, once for each non-empty tag. Each
        // report reads the clock again.
        if (enabled) {
            if (!TextUtils.isEmpty(showTag)) {
                AdStatsReporter.reportShowTime(AdScene2.NOVELDETAIL, AdElementType.BUTTON, showTag, System.currentTimeMillis() - startTime);
            }
            if (!TextUtils.isEmpty(clickTag)) {
                AdStatsReporter.reportShowTime(AdScene2.NOVELDETAIL, AdElementType.BUTTON, clickTag, System.currentTimeMillis() - startTime);
            }
        }
    }

    public int getDelay() {
        // Returns cardInfo.retryCount only when cardInfo is present and locked; otherwise it
        // returns the default 3000.
        if (cardInfo != null && cardInfo.locked) {
            return cardInfo.retryCount;
        } else {
            return 3000;
        }
    }

    /**
     * 广告卡片曝光 打点时长
     */
    public void trackTitleExposure() {
        // This shares the clicked flag with trackClick. After any marked click it reports nothing,
        // and once it has run, trackClick no longer reports display time.
        if (clicked) {
            return;
        }
        clicked = true;
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        if (enabled) {
            AdStatsReporter.reportShowTime(AdScene2.NOVELDETAIL, AdElementType.TITLE, showTag, System.currentTimeMillis() - startTime);
        }
    }

    /**
     * 控制点击按钮打点
     */
    public void clickButton() {
        handleClick(AdElementType.BUTTON);
    }

    /**
     * 用户名控件点击打点
     */
    public void clickUsername() {
        handleClick(AdElementType.USERNAME);
    }

    /**
     * 图片点击打点
     */
    public void clickImage() {
        handleClick(AdElementType.IMAGE);
    }

    public final void handleClick(AdElementType adElementType) {
        // A non-empty landingUrl takes priority: it goes to storeSetting and the fallback page is
        // not opened.
        if (!TextUtils.isEmpty(landingUrl)) {
            NovelAdUtils.storeSetting(landingUrl);
        } else if (TextUtils.isEmpty(fallbackUrl)) {
            // With no landing URL and no fallback URL, the click is dropped and no statistics are
            // logged.
            return;
        } else {
            NovelAdUtils.openAdLandingPage(fallbackUrl, fallbackTag, extra, showTag);
        }
        // Reached only after one of the two targets was handled, and always with markClicked true.
        trackClick(adElementType, true);
    }

    /**
     * 热区点击打点
     */
    public void clickHotArea() {
        handleClick(AdElementType.HOT_AREA);
    }

    /**
     * 标题点击打点
     */
    public void clickTitle() {
        handleClick(AdElementType.TITLE);
    }
}
