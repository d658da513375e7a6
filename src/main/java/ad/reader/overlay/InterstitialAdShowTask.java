/*
 * Replaces the canvas ad view with a fresh one from the ad provider, asks the delegate to fill it
 * with book and chapter details, and captures it into the ad bitmap; without a provider or page
 * info it does nothing.
 */
package ad.reader.overlay;

import android.view.ViewGroup;

import reader.manager.AdCache;
import reader.manager.BookInfo;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;

import app.player.base.VideoPlayerApi.PlayerHelper;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;

public class InterstitialAdShowTask implements Runnable {

    public final CanvasAdManager adController;
    public final AdCache adProvider;
    public final ChapterPageState adInfo;

    public InterstitialAdShowTask(CanvasAdManager controller, AdCache provider, ChapterPageState info) {
        this.adController = controller;
        this.adProvider = provider;
        this.adInfo = info;
    }

    @Override
    public void run() {
        if (this.adProvider != null && this.adInfo != null) {
            // Before the outgoing view is replaced, its bitmaps and pending refreshes are cleared,
            // but only while TTS is active.
            adController.clearChildBitmaps(adController.adView);
            adController.adView = this.adProvider.getAdView("get_ad_view", null, "");
            NovelAPIDelegate delegate = PlayerHelper.novelDelegate;
            BookInfo info = ReaderHelper.getReaderSettings();
            if (delegate != null && info != null) {
                NovelInfo novelInfo = new NovelInfo();
                novelInfo.setNovelName(info.novelName);
                novelInfo.setChapterName(info.chapterName);
                novelInfo.setNovelId(info.novelId);
                novelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
                delegate.onRequestInterstitialAdView((ViewGroup) adController.adView, novelInfo);
            }
            // The capture runs right after the request, whether or not the delegate was called,
            // and sets request state 3 or 0 if the provider returned a view.
            adController.updateAdBitmap();
        }

    }
}
