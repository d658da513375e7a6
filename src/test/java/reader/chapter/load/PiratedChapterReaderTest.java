/*
 * Drives the reader end to end against a local novel server and the loader singletons. Each test
 * starts a fresh server and sets its URL as a system property. Most tests then open book 1001
 * through the proxy's openReader, build the activity from the intent that call started, and poll
 * the main looper until pages appear. The tests check the first chapter's text and three-entry
 * catalog, jumping from the menu's catalog, appending the next chapter, and putting the previous
 * chapter first. Others check placeholder removal and the error codes the loaders report. The
 * static opened controller and ReaderManager.appContext carry state between setup, the test and
 * teardown.
 */
package reader.chapter.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.core.api.ResultCallbacks;
import app.reader.data.PiratedCatalogLoader;
import app.reader.data.ReaderServiceHolder;
import app.reader.model.ShareData;
import app.reader.page.ChapterPageState;
import reader.manager.ChapterStyle;
import com.baidu.searchbox.discovery.novel.NovelInterfaceProxySubject;
import novelserver.NovelServer;
import reader.manager.ReaderBookInfo;
import reader.manager.ReaderManager;
import reader.pages.adapter.PageAdapter;

/**
 * A book read from a pirated site opens in the lite reader (the store's "read", NovelManager.openReader): its catalog
 * comes through PiratedCatalogLoader and its chapter through PirateChapterLoader, both from the
 * novel server (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h100dp") // a stand-in chapter takes a page a line (three pages) on a screen this low
public class PiratedChapterReaderTest {
    /**
     * Created anew before each test and stopped after it, so no test reads another's server.
     */
    private NovelServer server;
    /** The reader opened (destroyed after the test, so no later test finds it as the lite activity). */
    private static ActivityController<IxleTiaActivity> opened;

    @Before
    public void startServer() throws Exception {
        // The server answers from the files under stubs/novelserver/data; start() returns the URL
        // that the next line sets as novel.server.url.
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
        // the reader manager keeps the first application it saw (one per process in the app)
        ReaderManager.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Only open() sets opened, so tests that never open a book (the placeholder and error
        // tests) leave it null here.
        if (opened != null) {
            opened.destroy();
            opened = null;
        }
        server.stop();
        // Cleared after each test so a later test never sees a URL of a stopped server.
        System.clearProperty("novel.server.url");
    }

    @Test
    public void piratedBookShowsTheCatalogsChapterFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IxleTiaActivity reader = open(app);
        String first = reader.getIxleTiaView().pageAdapter.items.get(0).text;
        // Passing the page text as the message shows what was actually rendered when the check
        // fails.
        assertTrue(first, first.contains("The boats came in before dawn"));
        // The cast expects the singleton loader's model to be a ShiftModelList once open() has
        // returned.
        ShiftModelList model = (ShiftModelList) PirateChapterLoader.getInstance().readerModel;
        assertEquals(3, model.bookDirectory.items.size());
        assertEquals("Chapter 2 The Lighthouse", model.bookDirectory.getChapter(1).chapterName);
    }

    /** A tap in the middle opens the lite menu; its catalog lists the chapters and a tap there shows that chapter. */
    @Test
    public void liteMenusCatalogOpensTheChapterTapped() throws Exception {
        IxleTiaActivity reader = open(RuntimeEnvironment.getApplication());
        IxleTiaView view = reader.getIxleTiaView();
        // The tap is a DOWN and an UP 50 ms apart, at x = 50 and half the list's height, in the
        // middle of the page.
        long now = SystemClock.uptimeMillis();
        float middle = view.recyclerView.getHeight() / 2f;
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, middle, 0));
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, middle, 0));
        // Runs the work the tap posted, so the menu is already showing when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.menuView.getShowState());
        assertEquals(3, reader.menuView.catalogList.getCount());
        assertEquals("Chapter 2 The Lighthouse", reader.catalogTitles.get(1));

        // Clicks the third catalog entry; the menu must close, and the chapter index turns to 2
        // only once that chapter has loaded.
        shadowOf(reader.menuView.catalogList).performItemClick(2);
        assertFalse(reader.menuView.getShowState());
        // await never fails by itself, so the assert on the next line is what fails if chapter 2
        // never arrived.
        await(() -> reader.getCurrentChapterIndex() == 2);
        assertEquals(2, reader.getCurrentChapterIndex());
        assertTrue(view.getCurrentTextPage().text.startsWith("By noon the sky was black"));
    }

    /** Scrolling to the list's end loads the next chapter and appends its pages. */
    @Test
    public void theNextChapterAppendsAtTheListsEnd() throws Exception {
        IxleTiaView view = open(RuntimeEnvironment.getApplication()).getIxleTiaView();
        assertEquals(3, view.pageAdapter.items.size());
        // Two list heights from the top reach the third and last page, and that end of the list
        // asks for the next chapter.
        view.recyclerView.scrollBy(0, 2 * view.recyclerView.getHeight());
        await(() -> view.pageAdapter.items.size() == 6);
        ChapterPageState last = view.pageAdapter.items.get(5);
        // These asserts use pageIndex as the chapter a page came from: items 0 to 2 belong to
        // chapter 0, and items 3 to 5, appended behind them, to chapter 1.
        assertEquals(0, view.pageAdapter.items.get(2).pageIndex);
        assertEquals(1, last.pageIndex);
        assertEquals(ChapterPageState.PageStatus.Ready, last.status);
    }

    /** Scrolling up at the top of the list loads the chapter before, puts its pages first and shows it. */
    @Test
    public void thePreviousChapterComesBeforeAtTheListsTop() throws Exception {
        IxleTiaActivity reader = open(RuntimeEnvironment.getApplication());
        IxleTiaView view = reader.getIxleTiaView();
        // Opens chapter 2 directly so that there is a chapter before it to load; the list is
        // replaced by its pages.
        reader.chapterLoader.openChapter(2, null, 3, 0, null, 0);
        await(() -> view.pageAdapter.items.get(0).pageIndex == 2);
        // Scrolling down one height first means the following upward scroll of two heights starts
        // inside the list and runs past its top.
        view.recyclerView.scrollBy(0, view.recyclerView.getHeight());
        view.recyclerView.scrollBy(0, -2 * view.recyclerView.getHeight());
        // The new first item belongs to chapter 1, so its pages went in ahead of chapter 2's.
        await(() -> view.pageAdapter.items.get(0).pageIndex == 1);
        assertEquals(1, view.pageAdapter.items.get(0).pageIndex);
        assertEquals(ChapterPageState.PageStatus.Ready, view.pageAdapter.items.get(0).status);
        assertEquals(1, reader.getCurrentChapterIndex());
    }

    /** A chapter that arrives clears the reader's placeholders, two side by side too. */
    @Test
    public void anArrivingChapterClearsAdjacentPlaceholders() {
        // A bare adapter holding only two placeholders, LOADING_TOP at index 0 and LOADING_BOTTOM
        // right after it at index 1.
        PageAdapter adapter = new PageAdapter();
        for (ChapterPageState.PageStatus status : new ChapterPageState.PageStatus[] {
                ChapterPageState.PageStatus.LOADING_TOP, ChapterPageState.PageStatus.LOADING_BOTTOM}) {
            ChapterPageState placeholder = new ChapterPageState();
            placeholder.status = status;
            adapter.items.add(placeholder);
        }
        // Both placeholders must go even though they are adjacent, so removing the first, which
        // shifts the second to index 0, must not leave the second behind.
        PageAdapter.removeChapterPlaceholders(adapter, 1);
        assertTrue(adapter.items.isEmpty());
    }

    /**
     * Checks that openReader accepted the JSON for gid 1001 and started IxleTiaActivity, then
     * builds that activity from the same intent so it gets the intent's extras. The controller is
     * kept in opened for teardown, and the method waits until the first pages are in the adapter.
     */
    private static IxleTiaActivity open(Application app) throws Exception {
        // the store page's "read" (the JS bridge's openReader)
        assertTrue(new NovelInterfaceProxySubject(app).openReader("{\"gid\":\"1001\",\"name\":\"The Harbour Lights\"}"));
        // Robolectric records the started intent instead of launching anything, so the activity
        // has to be built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IxleTiaActivity.class.getName(), started.getComponent().getClassName());
        IxleTiaActivity reader = (opened = Robolectric.buildActivity(IxleTiaActivity.class, started)).setup().visible().get();
        await(() -> !reader.getIxleTiaView().pageAdapter.items.isEmpty());
        return reader;
    }

    /**
     * Polls the condition up to 1000 times, idling the main looper and sleeping 50 ms each round
     * (about 50 s in all). It then idles once more so callbacks posted after the condition turned
     * true have also run. It returns quietly on timeout.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a loader's callback heard: the error code, or 0 with the result. */
    static final class Heard implements ResultCallbacks.Callback2<Object> {
        volatile int code = Integer.MIN_VALUE;
        volatile Object result;

        @Override
        public void onResult(Object result) {
            // The result is written before the volatile code, so a reader who sees code 0 also
            // sees the result.
            this.result = result;
            code = 0;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
        }

        /**
         * The same polling as the outer await, but it returns the code: MIN_VALUE if no callback
         * came within about 50 s.
         */
        int await() throws InterruptedException {
            for (int i = 0; i < 1000 && code == Integer.MIN_VALUE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return code;
        }
    }

    @Test
    public void missingBooksAndChaptersEndInErrors() throws Exception {
        PirateChapterLoader loader = PirateChapterLoader.getInstance();
        // With no book set, error 2 must reach the callback before loadPiratedChapter returns,
        // because the code is checked without waiting.
        loader.book = null;
        Heard noBook = new Heard();
        loader.loadPiratedChapter(0, (ResultCallbacks.Callback2) noBook, 0, null);
        assertEquals(2, noBook.code);

        // The catalog loader is reached through the manager's viewController field, which this
        // cast expects to be a PiratedCatalogLoader.
        PiratedCatalogLoader catalogs = (PiratedCatalogLoader) ReaderManager.getInstance(RuntimeEnvironment.getApplication()).viewController;
        Heard badId = new Heard();
        // A non-numeric id also fails at once with 2, while the unknown id 4040 below needs a
        // server round trip before it reports 1, hence its await().
        catalogs.loadPiratedCatalog(new ReaderBookInfo("not-a-number", "x", 0, 0, ""), true, (ResultCallbacks.Callback2) badId);
        assertEquals(2, badId.code);
        Heard unknown = new Heard();
        catalogs.loadPiratedCatalog(new ReaderBookInfo("4040", "x", 0, 0, ""), true, (ResultCallbacks.Callback2) unknown);
        assertEquals(1, unknown.await());

        // a chapter the server lacks: the catalog entry points at cid 9
        ChapterStyle missing = new ChapterStyle("9", "Chapter 9", null, null, 8, null);
        missing.shareData = new ShareData("9", null, null, null, null, null, null);
        Heard noText = new Heard();
        ReaderServiceHolder.repository.requestChapterContent(new ReaderBookInfo("1001", "x", 0, 0, ""), missing, (ResultCallbacks.Callback2) noText);
        // A chapter the server lacks reports the same code, 1, as an unknown book.
        assertEquals(1, noText.await());
    }
}
