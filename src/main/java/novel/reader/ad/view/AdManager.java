/*
 * Keeps ad responses keyed by page ID in one process-wide instance that is created on first use.
 * Callers look up the response for a page, or ask whether its first content item uses a
 * large-video style. curPageId records the current page, but the lookups take their page ID as an
 * argument and never read it.
 */
package novel.reader.ad.view;

import app.novel.discovery.ui.NovelLog;
import app.promo.model.AdResponse;
import app.promo.model.ContentItem;

import java.util.concurrent.ConcurrentHashMap;

public class AdManager {

    //单例
    public static AdManager instance;
    public String curPageId;//当前页面ID
    public ConcurrentHashMap<String, AdResponse> adMap = new ConcurrentHashMap();

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public AdResponse getAd(String curPageId) {
        if (adMap == null) {
            return null;
        }
        return adMap.get(curPageId);
    }

    /**
     * Returns the first item only when its style is exactly "largeVideo" or "largeVideoDownload".
     * An unknown page, a missing first item or any other style gives null.
     */
    public ContentItem findLargeVideoAd(String pageId) {
        AdResponse ad = getAd(pageId);
        if (ad == null) return null;
        ContentItem adMaterial = ad.getFirstItem();
        if (adMaterial != null && ("largeVideo".equals(adMaterial.style)
                || "largeVideoDownload".equals(adMaterial.style))) {
            return ad.getFirstItem();
        }

        return null;
    }

    public void setCurPageId(String curPageId) {
        this.curPageId = curPageId;
        NovelLog.logDebugWithTag("bannerals",
                "setCurPageId = " + curPageId);
    }
}
