/*
 * Holds one ad's fields and reports a shelf show through two statistics calls. It then prefetches
 * the landing URL if one is set, and finally hands the response status to
 * NovelAdUtils.ignoreLogEntry. All values are read from public mutable fields when reportShow
 * runs, so edits made after construction are reflected.
 */
package app.shelf.report;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;

import app.novel.tts.pay.NovelShelfUtil;
import app.shelf.item.AdShelfItemFactory.AdItemCallback;

import ext.box.feed.web.preload.task.UrlPrefetcher;

import novel.ad.util.NovelAdUtils;

import app.base.kit.text.TextJoiner;

public class ShelfShowReporter implements AdItemCallback {

    public void reportShow() {
        // The ad type and category are derived from bookId. The type also uses position.
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true),
                "show",
                "afd",
                "1349",
                null,
                NovelAdUtils.convertAdType(this.bookId, this.position),
                NovelAdUtils.getAdTypeCategory(this.bookId),
                "");
        NovelShelfUtil.statV2StartWithValues(AdEventType.SHOW, AdScene2.NOVELDETAIL, AdElementType.IMAGE,
                TextJoiner.join(new StringBuilder(), source, ""), detailUrl, null, null, null, null);
        String landing = this.actionUrl;
        // TextUtils.isEmpty treats null and "" alike, so neither triggers a prefetch.
        if (!TextUtils.isEmpty(landing)) {
            UrlPrefetcher.prefetch(landing);
        }
        NovelAdUtils.ignoreLogEntry(this.statusCode, this.statusMessage);
    }

    /**
     * Arguments map to fields by order, not by name. type goes into source, isDelivered into
     * category, badge into tag, click into detailUrl, landing into actionUrl, and imp into extra.
     */
    public ShelfShowReporter(String id, int indexOf, int type, String title, String author, String covers, String isDelivered, String badge, String click, String landing, String imp, int responseCode, String responseMsg) {
        this.bookId = id;
        this.position = indexOf;
        this.source = type;
        this.title = title;
        this.author = author;
        this.coverUrl = covers;
        this.category = isDelivered;
        this.tag = badge;
        this.detailUrl = click;
        this.actionUrl = landing;
        this.extra = imp;
        this.statusCode = responseCode;
        this.statusMessage = responseMsg;
    }
    public String bookId;
    public int position;
    public int source;
    public String title;
    public String author;
    public String coverUrl;
    public String category;
    public String tag;
    public String detailUrl;
    public String actionUrl;
    public String extra;
    public int statusCode;
    public String statusMessage;
}
