/*
 * Applies a fetched chapter-end ad to its host view. It stores the response and builds the view
 * model from it plus the request's book and chapter ids. It then caches the response under the
 * host's cache key and lets handleAdState render it.
 */
package app.novel.chaptertail.ad;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.promo.model.AdResponse;
import novel.reader.ad.view.AdPageCache;
import app.novel.discovery.ui.NovelLog;
import novel.ad.util.NovelAdUtils;

public class ApplyChapterAdTask implements Runnable {
    public final ChapterAdDataCallback callback;
    public final AdResponse chapterAdData;

    public ApplyChapterAdTask(ChapterAdDataCallback callback, AdResponse adResponse) {
        this.callback = callback;
        this.chapterAdData = adResponse;
    }

    @Override
    public void run() {
        ChapterTailAdView host = callback.host;
        host.chapterAd = this.chapterAdData;
        // Both ids become null when no request has been set on the host.
        String bookId = callback.host.adRequest != null ? callback.host.adRequest.bookId : null;
        String chapterId = callback.host.adRequest != null ? callback.host.adRequest.chapterId : null;
        host.adViewModel = NovelAdUtils.buildAdViewModel(host.chapterAd, bookId, chapterId);

        // 将广告数据放入页面缓存
        if (!TextUtils.isEmpty(callback.host.cacheKey)) {
            // When built by ChapterAdDataCallback, chapterAd was just set from a non-null
            // response, so put does not receive a null value, which ConcurrentHashMap would
            // reject.
            ConcurrentHashMap<String, AdResponse> cache = AdPageCache.getInstance().entries;
            if (cache != null) {
                cache.put(callback.host.cacheKey, callback.host.chapterAd);
            }
        }

        // Rendering errors are logged here instead of escaping the runnable.
        try {
            ChapterTailAdView.handleAdState(callback.host);
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }
}
