/*
 * Fills and shows the NovelBottomBar singleton from a NovelChapterInfo. It loads an icon for the
 * book id, binds a ReaderNoticeModel built from the same info, stores the action URL and shows the
 * bar.
 */
package app.novel.reader.ui;

import android.text.TextUtils;

import app.novel.discovery.ui.NovelLog;
import app.promo.model.ReaderNoticeModel;

public class ReaderBottomRunnable implements Runnable {
    public final NovelChapterInfo readerNotice;

    @Override // java.lang.Runnable
    public void run() {
        NovelChapterInfo novelChapterInfo = this.readerNotice;
        // A null info makes the run a no-op and leaves the bar untouched.
        if (novelChapterInfo == null) {
            return;
        }
        String bookId = novelChapterInfo.bookId;
        NovelLog.logDebugWithTag("NovelCommonActUtils", "handleReaderBottom, bottomStr =  " + bookId);
        NovelBottomBar bar = NovelBottomBar.getInstance();
        // An empty id skips only the icon load; the bar is still bound and shown.
        if (!TextUtils.isEmpty(bookId)) {
            bar.loadIcon(bookId);
        }
        // imageUrl fills both of the model's first two arguments, and the fifth is null.
        ReaderNoticeModel readerNoticeModel = new ReaderNoticeModel(readerNotice.imageUrl, readerNotice.imageUrl, readerNotice.authorName, readerNotice.summary, null);
        NovelBottomBar.getInstance().bindData(readerNoticeModel);
        // The chapter's title field, not a URL field, becomes the bar's action URL.
        bar.actionUrl = readerNotice.title;
        bar.show(2, true, "");
    }

    public ReaderBottomRunnable(CommonActManager commonActManager, NovelChapterInfo novelChapterInfo) {
        readerNotice = novelChapterInfo;
    }
}
