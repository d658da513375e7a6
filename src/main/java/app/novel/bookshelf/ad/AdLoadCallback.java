/*
 * Completes one keyword ad request started by HypertextAdManager.loadAd. On success it clears the
 * in-flight entry and caches the response, then either reports a click and opens the ad or reports
 * a show, depending on the flag captured when the request began.
 */
package app.novel.bookshelf.ad;

import android.text.TextUtils;

import app.novel.net.callback.TaskCallback;
import app.promo.model.AdResponse;
import novel.ad.util.NovelAdUtils;

public class AdLoadCallback implements TaskCallback {

    public final HypertextAdManager manager;

    public final String word;

    public final boolean isShowAd;

    @Override
    public void onSuccess(Object obj) {
        AdResponse adResponse = (AdResponse) obj;
        // Removed first so that a later loadAd for the same keyword can start a new request
        // instead of being dropped as pending.
        HypertextAdManager.getPendingLoaders(this.manager).remove(this.word);
        // Responses with adType 2 are not cached, so the next loadAd for that keyword requests
        // again.
        if (adResponse.adType != 2) {
            manager.loadedItems.put(this.word, adResponse);
        }
        if (this.isShowAd) {
            this.manager.reportAdClick(adResponse);
            String subTitle = this.manager.getAdSubtitle(adResponse);
            String title = this.manager.getAdTitle(adResponse);
            if (!TextUtils.isEmpty(subTitle)) {
                NovelAdUtils.storeSetting(subTitle);
            } else if (!TextUtils.isEmpty(title)) {
                NovelAdUtils.openAdLandingPage(title, this.manager.getAdIcon(adResponse), this.manager.getAdAction(adResponse), this.manager.getTitle(adResponse));
            }
        } else {
            this.manager.reportAdShow(adResponse);
        }
    }

    /**
     * 空响应 移除加载中回调的缓存
     */
    @Override
    public void onEmpty() {
        manager.pendingLoaders.remove(this.word);
    }

    public AdLoadCallback(HypertextAdManager manager, String keyword, boolean isShowAd) {
        this.manager = manager;
        this.word = keyword;
        this.isShowAd = isShowAd;
    }
}
