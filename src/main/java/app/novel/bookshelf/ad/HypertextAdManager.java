/*
 * Fetches, caches and reports hypertext keyword ads, and relays word-list and visibility commands
 * to the reader plugin. loadAd serves a keyword from loadedItems when present. Otherwise it starts
 * at most one AdWordRequest per keyword, tracked in pendingLoaders until AdLoadCallback clears the
 * entry and fills loadedItems. Every accessor reads the same path: the response's first AdConfig,
 * its first AdContent, and that content's first AdItem. A cached or fresh response then leads
 * either to click reporting and opening the ad, or to show reporting.
 */
package app.novel.bookshelf.ad;

import android.text.TextUtils;

import lib.host.core.log.ad.upload.AdStatLogger;
import ads.track.AdElementType;
import ads.track.AdScene2;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.media.tts.storage.PrefStore;
import app.novel.ad.stats.AdStatsReporter;
import app.novel.bookshelf.ad.request.AdWordRequest;
import app.novel.tts.pay.NovelShelfUtil;
import app.promo.model.AdConfig;
import app.promo.model.AdContent;
import app.promo.model.AdItem;
import app.promo.model.AdResponse;
import novel.ad.util.NovelAdUtils;
import reader.manager.ReaderManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HypertextAdManager {

    /**
     * Volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built object.
     */
    public static volatile HypertextAdManager instance;

    /**
     * Keywords whose request is in flight. A second loadAd for one of them is ignored until
     * AdLoadCallback removes the entry.
     */
    public HashMap<String, AdWordRequest> pendingLoaders = new HashMap<>(6);

    /**
     * Responses by keyword. AdLoadCallback stores every result whose adType is not 2.
     */
    public HashMap<String, AdResponse> loadedItems = new HashMap<>();

    /**
     * Passed along with the keyword into each new AdWordRequest.
     */
    public String currentWord;

    public static HypertextAdManager getInstance() {
        if (instance == null) {
            synchronized (HypertextAdManager.class) {
                if (instance == null) {
                    instance = new HypertextAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static accessor that AdLoadCallback uses to clear a finished keyword.
     */
    public static HashMap getPendingLoaders(HypertextAdManager manager) {
        return manager.pendingLoaders;
    }

    /**
     * 打点广告展现数据
     *
     * @param response
     */
    public final void reportAdShow(AdResponse response) {
        // 广告展现上报
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(false), "show", "afd",
                "1577", null, null, null, "");
        AdContent chapter = getChapter(response);
        if (chapter != null) {
            AdStatsReporter.reportShow(AdScene2.NOVELDETAIL, AdElementType.TITLE, chapter.title);
        }
        AdItem item = getAdItem(response);

        // Each tracker object with a non-empty show_url fires that URL, and null entries and empty
        // URLs are skipped. For example, trackers [{show_url:u1},{},null] log only u1.
        if (item != null && item.trackers != null) {
            for (int i = 0; i < item.trackers.length(); i++) {
                JSONObject o = item.trackers.optJSONObject(i);
                if (o != null) {

                    String showJsonStr = o.optString("show_url");
                    if (!TextUtils.isEmpty(showJsonStr)) {
                        if (!TextUtils.isEmpty(showJsonStr)) {

                            AdStatLogger.logUrl(showJsonStr);

                        }
                    }

                }
            }
        }
    }

    /**
     * 打点广告点击数据
     *
     * @param response
     */
    public final void reportAdClick(AdResponse response) {
        // 广告点击上报
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(false), "click", "afd",
                "1577", "addetailurl", null, null, "");
        AdContent chapter = getChapter(response);
        if (chapter != null) {
            AdStatsReporter.reportClick(AdScene2.NOVELDETAIL, AdElementType.TITLE, chapter.title);
        }
        // Same tracker walk as reportAdShow, but on click_url.
        AdItem adItem = getAdItem(response);
        if (adItem != null && adItem.trackers != null) {
            for (int i = 0; i < adItem.trackers.length(); i++) {
                JSONObject o = adItem.trackers.optJSONObject(i);
                if (o != null) {

                    String clickJsonStr = o.optString("click_url");
                    if (!TextUtils.isEmpty(clickJsonStr)) {
                        if (!TextUtils.isEmpty(clickJsonStr)) {

                            AdStatLogger.logUrl(clickJsonStr);
                        }
                    }
                }
            }
        }
    }

    public final String getAdTitle(AdResponse response) {
        AdItem item = getAdItem(response);
        return item == null ? null : item.title;
    }

    public final String getAdSubtitle(AdResponse response) {
        AdItem item = getAdItem(response);
        return item == null ? null : item.subtitle;
    }

    public final String getAdIcon(AdResponse response) {
        AdItem item = getAdItem(response);
        return item == null ? null : item.icon;
    }

    public final AdContent getChapter(AdResponse response) {
        // Returns null unless the response, its adData, a non-empty ads list, a non-null first
        // AdConfig and its non-empty adInfos all exist. Only index 0 is read at each level.
        if (response != null && response.adData != null && response.adData.ads != null && !response.adData.ads.isEmpty()) {
            AdConfig config = response.adData.ads.get(0);
            if (config == null || config.adInfos == null || config.adInfos.isEmpty()) {
                return null;
            }
            return config.adInfos.get(0);
        }
        return null;
    }

    public final String getAdAction(AdResponse response) {
        AdItem item = getAdItem(response);
        return item == null ? null : item.action;
    }

    /**
     * First item of the first AdContent, or null. The title, subtitle, icon and action getters all
     * return null when this does.
     */
    public final AdItem getAdItem(AdResponse response) {
        AdContent chapter = getChapter(response);
        if (chapter != null && chapter.items != null && !chapter.items.isEmpty()) {
            return chapter.items.get(0);
        }
        return null;
    }

    public final String getTitle(AdResponse response) {
        AdContent chapter = getChapter(response);
        return chapter == null ? null : chapter.title;
    }

    /**
     * 请求关键词广告
     *
     * @param keyword
     * @param isShowAd 如果为true，接口返回后直接展现广告页
     */
    public void loadAd(String keyword, final boolean isShowAd) {
        // A cached response is served without any network request.
        if (this.loadedItems.containsKey(keyword)) {
            final AdResponse response = this.loadedItems.get(keyword);
            if (isShowAd) {
                reportAdClick(response);
                String subtitle = getAdSubtitle(response);
                String title = getAdTitle(response);
                // A non-empty subtitle takes priority and goes to storeSetting. Only without one
                // does a non-empty title open the landing page. With neither, the click is still
                // reported but nothing opens.
                if (!TextUtils.isEmpty(subtitle)) {
                    NovelAdUtils.storeSetting(subtitle);
                    return;
                } else if (!TextUtils.isEmpty(title)) {
                    NovelAdUtils.openAdLandingPage(title, getAdIcon(response), getAdAction(response), getTitle(response));
                    return;
                } else {
                    return;
                }
            }
            reportAdShow(response);
        } else if (!this.pendingLoaders.containsKey(keyword)) {
            AdWordRequest request = new AdWordRequest(this.currentWord, keyword);
            this.pendingLoaders.put(keyword, request);
            // The callback is set before requestCached starts the request.
            request.callback = new AdLoadCallback(this, keyword, isShowAd);
            request.requestCached();
        }

    }

    /**
     * 缓存关联词数据并同步到插件，数据为空时改用已存数据
     * @param data
     * @param storedData
     */
    public final void cacheWordList(String data, String storedData) {
        try {
            JSONArray list = new JSONObject(data).optJSONArray("list");
            // A missing or empty list means the fresh data holds no words. In that case storedData
            // is sent instead if it is non-empty, and nothing is saved.
            if (list == null || list.length() <= 0) {
                if (!TextUtils.isEmpty(storedData)) {
                    ReaderManager
                            .getInstance(NovelRuntime.getAppContext())
                            .sendPluginCommand("request_word_data", storedData);
                }
            } else {
                // Non-empty data is sent to the plugin and then saved under
                // key_hypertext_word_list in the NOVEL_SP_AD preferences.
                ReaderManager
                        .getInstance(NovelRuntime.getAppContext())
                        .sendPluginCommand("request_word_data", data);
                PrefStore.getInstance("NOVEL_SP_AD").prefs.edit().putString("key_hypertext_word_list", data).apply();
            }
        } catch (Exception e) {
            // Any exception, such as unparseable data, is printed and swallowed. On a parse error
            // nothing is sent or saved.
            e.printStackTrace();
        }
    }

    /**
     * 通知插件是否展示超文本广告
     * @param isShowed
     */
    public void setHypertextAdShown(final boolean isShowed) {
        // The flag travels as the string "true" or "false".
        ReaderManager
                .getInstance(NovelRuntime.getAppContext())
                .sendPluginCommand("show_hypertext_ad", String.valueOf(isShowed));
    }

}
