package app.novel.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.lib.common.base.BaseApplication;

import app.core.novel.business.main.net.TimeUtils;
import app.db.download.SearchBoxDownloadDao;
import app.novel.tts.pay.NovelShelfUtil;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

/**
 * For the reader's tests: a book opened as a user opens it, by a tap on its shelf row (the book put
 * on the shelf first, as the detail page's "add" puts it), and the page waited for and turned.
 */
public final class ShelfReader {
    /**
     * The app as a new process starts it (a test's {@code @Config(application = ...)}): the reader's host, kept in a
     * JVM-wide singleton, is made again by the app's start on this test's application, not kept from the first test's.
     */
    public static class NewProcess extends BaseApplication {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base); // the app's globals, before its start (onCreate) makes the host
            ReaderManager.sInstance.launcher = null;
            ReaderManager.appContext = null;
            NovelCoreReaderManagerCallbackImpl.readerResumed = false;
            app.readflow.ReadFlowManager.instance = null; // no reading flow left by an earlier reader
        }
    }

    /** The books open put on the shelf, which clear takes off again. */
    private static final java.util.List<Long> shelved = new java.util.ArrayList<>();

    /** Puts the book on the shelf unless it is there, opens the novel home on its shelf and taps the book's row. */
    public static ActivityController<FBReader> open(String gid, String title) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ReaderManager.appContext = app; // kept from the JVM's first application otherwise
        // a shelf row (a TXT's or an online book's), not a row that the shelf's sync keeps for its hot list
        boolean onShelf = false;
        for (app.promo.model.BookRecord row : SearchBoxDownloadDao.getInstance().listTxtRecords()) {
            onShelf |= String.valueOf(row.gId).equals(gid);
        }
        for (app.promo.model.BookInfo row : SearchBoxDownloadDao.getInstance().queryUnfinishedDownloads()) {
            onShelf |= String.valueOf(row.gId).equals(gid);
        }
        if (!onShelf) {
            BookInfo book = new BookInfo();
            book.bookId = gid;
            book.bookName = title;
            NovelShelfUtil.addToShelf(book, 1);
            shelved.add(Long.parseLong(gid));
        }
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        NovelBookShelfTab tab = (NovelBookShelfTab) home.shelfFragment.tab;
        View row = null;
        for (int i = 0; i < 500 && row == null; i++) {
            idle();
            tab.recyclerView.measure(480, 2000);
            tab.recyclerView.layout(0, 0, 480, 2000);
            for (int at = 0; at < tab.shelfAdapter.delegate.books.size(); at++) {
                if (String.valueOf(tab.shelfAdapter.delegate.books.get(at).gid).equals(gid)) {
                    row = tab.recyclerView.getLayoutManager().findViewByPosition(at + 1); // after the header
                }
            }
        }
        // a tap within a second of the shelf's last one counts as a double tap: a user waits
        while (System.currentTimeMillis() - TimeUtils.lastClickTime < 1000) {
            Thread.sleep(50);
        }
        row.performClick();
        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (FBReader.class.getName().equals(next.getComponent().getClassName())) {
                    started = next;
                }
            }
        }
        return Robolectric.buildActivity(FBReader.class, started).setup().visible();
    }

    /** Takes the books open put on the shelf off it (the shelf's database outlives a test). */
    public static void clear() throws InterruptedException {
        for (long gid : shelved) {
            SearchBoxDownloadDao.getInstance().deleteByGids(gid);
            // the delete runs on the database's thread
            for (int i = 0; i < 500 && SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid)) != null; i++) {
                Thread.sleep(20);
            }
        }
        shelved.clear();
    }

    /** Runs the main looper until the page shows the text, up to 30 s (the loads run on the reader's threads). */
    public static void waitForPage(FBReader reader, String text) throws InterruptedException {
        for (int i = 0; i < 3000 && !reader.pagedTextView.getPageText().contains(text); i++) {
            idle();
        }
        assertTrue(reader.pagedTextView.getPageText(), reader.pagedTextView.getPageText().contains(text));
    }

    /** A tap near the page's right (forward) or left (back) edge; forward, one more past the ad page if it came up. */
    public static void tap(FBReader reader, boolean right) {
        long now = SystemClock.uptimeMillis();
        float x = right ? reader.widget.getWidth() - 5 : 5;
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
        if (right && ad.reader.overlay.CanvasAdManager.getInstance().isHidden()) {
            tap(reader, true);
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }
}
