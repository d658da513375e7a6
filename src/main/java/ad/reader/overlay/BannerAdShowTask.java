/*
 * Asks the delegate held by PlayerHelper to fill the banner ad view, passing the book name,
 * chapter, book id and reading time taken from the reader settings.
 */
package ad.reader.overlay;

import android.view.ViewGroup;

import reader.manager.BookInfo;

import com.baidu.searchbox.novelinterface.NovelAPIDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;

import app.player.base.VideoPlayerApi.PlayerHelper;
import app.reader.menu2.ReaderHelper;

public class BannerAdShowTask implements Runnable {

    public final BannerAdViewManager bannerController;

    public BannerAdShowTask(BannerAdViewManager controller) {
        this.bannerController = controller;
    }

    @Override
    public void run() {
        NovelAPIDelegate delegate = PlayerHelper.novelDelegate;
        BookInfo info = ReaderHelper.getReaderSettings();
        // Without a delegate or reader settings no request is made. The cast needs adView to be a
        // ViewGroup or null.
        if (delegate != null && info != null) {
            NovelInfo novelInfo = new NovelInfo();
            novelInfo.setNovelName(info.novelName);
            novelInfo.setChapterName(info.chapterName);
            novelInfo.setNovelId(info.novelId);
            novelInfo.setReaderDuration(ReaderHelper.getReadTimeSeconds());
            delegate.onRequestBannerAdView((ViewGroup) bannerController.adView, novelInfo);
        }

    }
}
