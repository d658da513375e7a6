/*
 * Buffers ad reports in static flags that every caller shares. When ads are disabled, the defer
 * and report methods send at once; otherwise they only set a flag. flushPending sends and clears
 * the hide, show, banner-show, encourage, discard, clear and failure flags, but only while
 * ReaderAdViewFactory has a current lite ad. flushPendingVideo sends and clears the update, start
 * and resume flags without that check.
 */
package novel.reader.ad.view;

import android.content.Context;
import android.text.TextUtils;

import app.novel.pay.PayStatistics;
import app.novel.reader.NovelReaderAdHelper;
import app.novel.reader.NovelUtility;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.ad.util.NovelAdUtils;
import app.novel.tts.pay.NovelShelfUtil;
import app.reader.data.ReaderAdViewFactory;
import app.reader.data.ReaderServiceHolder;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import lib.novel.sdk.common.ad.track.AdTracker;
import novel.shelf.util.NovelShelfUtils;
import reader.manager.BookInfo;

import java.util.HashMap;

public abstract class PendingAdEvents {

    /**
     * Each flag marks one waiting report and is reset to false by the flush that sends it, so
     * setting it several times before a flush still gives one report.
     */
    public static boolean pendingHide;
    public static boolean pendingShow;
    public static boolean pendingEncourage;
    public static boolean pendingDiscard;
    public static boolean pendingFailReport;
    public static boolean pendingClear;
    public static boolean pendingUpdate;
    public static boolean pendingStart;
    public static boolean pendingResume;
    public static boolean pendingBannerShow;

    /**
     * With ads enabled, the hide waits for flushPending, which clears the flag without sending
     * anything.
     */
    public static void deferHide() {
        if (NovelUtility.isAdDisabled()) {
            ReaderAdViewProcessor holder = ReaderAdViewFactory.getInstance().currentLiteAd;
        } else {
            pendingHide = true;
        }
    }

    public static void deferClear() {
        if (NovelUtility.isAdDisabled()) {
            NovelReaderAdHelper.reportShowUrls();
        } else {
            pendingClear = true;
        }
    }

    public static void reportAdFailure() {
        // With ads disabled, the page error and the FAIL image event are sent at once. With ads
        // enabled, flushPending sends the same two events later, in the same order.
        if (NovelUtility.isAdDisabled()) {
            NovelReaderAdHelper.reportReaderPage("adcontenterror");
            NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.FAIL);
        } else {
            pendingFailReport = true;
        }
    }

    public static synchronized void flushPending() {
        // Without a current lite ad every flag stays set, so the pending reports are kept for a
        // later flush.
        if (ReaderAdViewFactory.getInstance().currentLiteAd == null) return;
        if (pendingHide) {
            pendingHide = false;
        }
        if (pendingShow) {
            NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.SHOW);
            pendingShow = false;
        }
        if (pendingBannerShow) {
            HashMap<String, String> map = new HashMap<>();
            String bookId = NovelUtility.getCurrentGid() + "";
            String showKey = "novel";
            String service = PayStatistics.source;
            BookInfo book = ReaderServiceHolder.repository.currentBook;
            // For a hijacked book, an empty bookid is replaced by one resolved from the book's id
            // and source tag, and the show key and service switch to the hijack values. Otherwise
            // "novel" and PayStatistics.source are used.
            if (book != null && book.hijacked) {
                if (TextUtils.isEmpty(bookId)) {
                    Context ctx = NovelRuntime.getAppContext();
                    NovelCoreReaderManagerCallbackImpl cb = new NovelCoreReaderManagerCallbackImpl(ctx);
                    bookId = cb.resolveBookId(book.bookId, book.sourceTag);
                }
                showKey = "novel_hijack";
                service = "aladdin_zhuanma";
            }
            map.put("bookid", bookId);
            NovelShelfUtil.logEventWithExt("1024", "show", "adpagebanner", "banner", showKey, service, map);
            pendingBannerShow = false;
        }
        if (pendingEncourage) {
            NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "show", "afd", "1086", "addetailurl", null, "encourage", "");
            pendingEncourage = false;
        }
        if (pendingDiscard) {
            NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.DISCARD);
            NovelReaderAdHelper.reportReaderPage("adcontenterror");
            pendingDiscard = false;
        }
        if (pendingClear) {
            NovelReaderAdHelper.reportShowUrls();
            pendingClear = false;
        }
        if (pendingFailReport) {
            NovelReaderAdHelper.reportReaderPage("adcontenterror");
            NovelReaderAdHelper.reportDetailImage(AdTracker.EventKind.FAIL);
            pendingFailReport = false;
        }
    }

    /**
     * Each flag maps to one AdShowReporter call for the current book item: update sends a detail
     * show, start sends a show with false, and resume sends a show with true.
     */
    public static synchronized void flushPendingVideo() {
        if (pendingUpdate) {
            AdShowReporter.reportDetailShow(NovelReaderAdHelper.getCurrentBookItem());
            pendingUpdate = false;
        }
        if (pendingStart) {
            AdShowReporter.reportShow(NovelReaderAdHelper.getCurrentBookItem(), false);
            pendingStart = false;
        }
        if (pendingResume) {
            AdShowReporter.reportShow(NovelReaderAdHelper.getCurrentBookItem(), true);
            pendingResume = false;
        }
    }

}
