/*
 * Dispatches reader popup actions by numeric code. 4 opens the offline download list after
 * click-rate, network and one-download-at-a-time checks. -1 reports whether the click was too
 * quick. 5 opens a page for type-0 books. 9 starts voice playback, either in the open reader or
 * through the reader launcher. The return is true when the action was handled or swallowed, and
 * false otherwise, including for unknown codes.
 */
package app.novel.discovery.ui;

import android.content.Context;
import android.text.TextUtils;

import app.base.util.log.Logger;
import app.media.tts.model.TtsForbidInfo;
import app.novel.base.runtime.ActivityHolder;
import app.novel.core.tts.audio.book.data.info.codec.BookIdCodec;
import novel.download.manager.NovelDownloadDataManager;
import app.novel.shelf.ReaderMenuManager;
import app.player.base.VideoPlayerApi;
import app.reader.menu2.ReaderHelper;
import app.reader.model.Tagged;
import app.reader.page2.ReaderPresenter;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;
import novel.ad.util.NovelAdUtils;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import reader.playback.ReaderPlayback;

/**
 * 小说shelf模块 reader弹窗菜单点击事件
 */
public class NovelActionHandler implements Tagged {
    public final ReaderMenuManager host;

    public NovelActionHandler(ReaderMenuManager host) {
        this.host = host;
    }

    /**
     * ctx is used to start activities and find the reader manager; book supplies the id and type
     * that each branch checks.
     */
    public boolean handleReaderAction(int action, Context ctx, BookInfo book) {
        switch (action) {
            case 4:
                // Two click guards: the throttle with 500, then the fast-click check; either one
                // drops the action.
                if (NovelAdUtils.isThrottled(500L)) {
                    return false;
                }
                if (NovelAdUtils.isFastClick()) {
                    return false;
                }
                // Offline download needs a connection; without one the novel_net_error text is
                // shown as a toast.
                boolean zConnected = VideoPlayerApi.PlayerHelper.isNetworkConnected(ReaderMenuManager.appContext);
                if (!zConnected) {
                    String msg = ReaderMenuManager.appContext.getResources().getString(R.string.novel_net_error);
                    NovelAdUtils.showToast(msg);
                    return false;
                }
                // Only one book downloads at a time. With current "123" and book "456" the
                // downloading toast is shown and false returned. An empty current id, or the same
                // id in any letter case, goes on to the download list.
                if (!TextUtils.isEmpty(NovelDownloadDataManager.currentBookId)
                    && !TextUtils.isEmpty(book.bookId)
                    && !NovelDownloadDataManager.currentBookId.equalsIgnoreCase(book.bookId)) {
                    String downloading = ReaderMenuManager.appContext.getResources().
                        getString(R.string.novel_downloading_toast_string);
                    NovelAdUtils.showToast(downloading);
                    return false;
                } else {
                    NovelLog.logDebug(Logger.newBuilder("xyl offline click = ").
                            append(System.currentTimeMillis()).toString());
                    NovelDownloadListActivity.startDownloadList(ctx, book.bookId, "reader_setting");
                }
                return true;

            // The result is simply the quick-click check: true swallows the click.
            case -1:
                if (NovelAdUtils.isQuickClick()) {
                    return true;
                } else {
                    return false;
                }
            // Other book types break out and end with false.
            case 5:
                if (book.type == 0) {
                    ReaderMenuManager.openPageFrom(host, ctx, book);
                    return true;
                }
                break;

            case 9:
                // A different book whose TTS is forbidden is reported through checkForbidden and
                // consumed with true; the same book skips this check.
                if (!ReaderPlayback.getInstance().isSameBook()) {
                    TtsForbidInfo forbBookDf = NovelAdUtils.findBookReadData(book.bookId);
                    boolean forb = forbBookDf != null && forbBookDf.isForbidTts();
                    if (forb) {
                        BookIdCodec.checkForbidden(book.bookId, null);
                        return true;
                    }
                }
                // The reader's book goes to the voice player page at the page shown (its voice
                // menu's playCurrentBook); another book through the reader's host as it is.
                ReaderPresenter presenter = ReaderHelper.getReaderController();
                if (presenter != null && presenter.currentBook != null && presenter.eventSink != null
                        && TextUtils.equals(presenter.currentBook.getNovelId(), book.bookId)) {
                    presenter.eventSink.playCurrentBook();
                    return true;
                }
                // With no launcher nothing starts, but the action is still reported as handled.
                AdCache launcher = ReaderManager.getInstance(ctx).launcher;
                if (launcher != null) {
                    launcher.launchVoice(ActivityHolder.getCurrentActivity(), book, true);
                }
                return true;
        }

        return false;
    }
}
