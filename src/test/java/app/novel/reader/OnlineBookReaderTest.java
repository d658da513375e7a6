package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import org.geometerplus.android.fbreader.FBReader;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import reader.manager.ReaderManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.novel.cache.NovelAdRepository;
import ad.reader.overlay.CanvasAdManager;
import app.reader.cache.TextPageController;
import app.reader.data.ReaderAdViewFactory;
import appserver.LoopbackServer;
import app.tts.message.ReaderMessageHandler;
import reader.playback.ReaderPlayback;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import novel.reader.ad.view.ReaderAdViewProcessor;
import novel.task.NovelTaskServer;
import novelserver.NovelServer;

/**
 * Online books open from their shelf rows: the reader gets the catalog and each chapter from the novel server (stand-in) through the host's data
 * service, keeps the chapters it loaded, and the host keeps the reading position.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBookReaderTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = NovelTaskServer.start(); // where the novel API's tasks send
        // The host keeps reading positions in the preferences of the JVM's first application: none for this run's books.
        ((NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(RuntimeEnvironment.getApplication()).launcher)
                .positions().edit().clear().commit();
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** The reader a tap on book 1001's shelf row opens (a pirated-range book: OnlineBookData). */
    static ActivityController<FBReader> open() throws InterruptedException {
        return ShelfReader.open("1001", "The Harbour Lights");
    }

    @Test
    public void onlineBookShowsItsFirstChapterAndKeepsTheChaptersItLoaded() throws Exception {
        FBReader reader = open().get();
        ShelfReader.waitForPage(reader, "The boats came in before dawn");
        assertTrue(reader.pagedTextView.getPageText().startsWith("Chapter 1 The Harbour"));

        ShelfReader.tap(reader, true);
        ShelfReader.waitForPage(reader, "The lighthouse keeper");
        // chapter 1 is kept: it shows again with the server gone
        server.stop();
        ShelfReader.tap(reader, false);
        ShelfReader.waitForPage(reader, "The boats came in before dawn");
        assertEquals(0, reader.pagedTextView.chapterIndex);
    }

    @Test
    public void chaptersTurnBothWaysAndTheReopenedBookGoesOnWhereItStopped() throws Exception {
        ActivityController<FBReader> controller = open();
        FBReader reader = controller.get();
        ShelfReader.waitForPage(reader, "The boats came in before dawn");
        ShelfReader.tap(reader, true);
        ShelfReader.waitForPage(reader, "The lighthouse keeper");
        ShelfReader.tap(reader, true); // chapter 3 is paid: its pay page
        for (int i = 0; i < 3000 && !reader.widget.payPreviewController.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ShelfReader.tap(reader, false);
        ShelfReader.waitForPage(reader, "The lighthouse keeper");
        assertEquals(1, reader.pagedTextView.chapterIndex);
        controller.pause().stop().destroy();

        FBReader reopened = open().get();
        ShelfReader.waitForPage(reopened, "The lighthouse keeper");
        assertEquals(1, reopened.pagedTextView.chapterIndex);
    }

    @Test
    public void aBookTheServerLacksOpensNoChapterAndTheNextBookStillOpens() throws Exception {
        DataServiceCallbackImpl.loadFailed = false;
        ActivityController<FBReader> missingController = ShelfReader.open("4040", "The Lost Book");
        FBReader missing = missingController.get();
        for (int i = 0; i < 500 && !DataServiceCallbackImpl.loadFailed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(DataServiceCallbackImpl.loadFailed);
        assertEquals("", missing.pagedTextView.getPageText());
        missingController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        ShelfReader.waitForPage(open().get(), "The boats came in before dawn");
    }

    /** Back from book 1001, reopened where it stopped (chapter 2), a tap on book 1002's row opens 1002 at its own first page. */
    @Test
    public void aSecondBookOpensFromTheShelfAfterTheFirst() throws Exception {
        ActivityController<FBReader> first = open();
        ShelfReader.waitForPage(first.get(), "The boats came in before dawn");
        ShelfReader.tap(first.get(), true);
        ShelfReader.waitForPage(first.get(), "The lighthouse keeper");
        first.pause().stop().destroy();
        ActivityController<FBReader> again = open();
        ShelfReader.waitForPage(again.get(), "The lighthouse keeper");
        again.pause().stop().destroy();
        ShelfReader.waitForPage(ShelfReader.open("1002", "The First Snow").get(), "Snow fell on the road north");
    }

    /** Book 1002 turned into its chapter 2 and back: the chapter the loader's thread brings is laid out on the main thread, where pages are drawn. */
    @Test
    public void theSecondBooksChaptersTurnBothWaysLaidOutWhereThePageIsDrawn() throws Exception {
        FBReader reader = ShelfReader.open("1002", "The First Snow").get();
        ShelfReader.waitForPage(reader, "Snow fell on the road north");
        ShelfReader.tap(reader, true);
        for (int i = 0; i < 20000 && reader.presenter.primarySession.openingChapter == -1; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // on to the turn, which loads chapter 2 on the loader's thread
        }
        for (int i = 0; i < 3000 && reader.presenter.primarySession.openingChapter != -1; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        Thread.sleep(200); // chapter 2 loaded: it is laid out once the main thread runs, not on the loader's
        assertTrue(reader.pagedTextView.getPageText().contains("Snow fell on the road north"));
        ShelfReader.waitForPage(reader, "The pass was closed by noon");
        ShelfReader.tap(reader, false);
        ShelfReader.waitForPage(reader, "Snow fell on the road north");
    }

    /** A store-range book's row opens it as an online book under its name, at its start; its next chapter comes from the catalog. */
    @Test
    public void aStoreBookOpensFromItsRowUnderItsNameAndTurnsIntoItsNextChapter() throws Exception {
        FBReader reader = ShelfReader.open("5000000001", "Winter Road").get();
        ShelfReader.waitForPage(reader, "Snow fell on the road all night.");
        assertEquals("Winter Road", reader.book.bookName);
        assertEquals(null, reader.book.chapterOffset);
        ShelfReader.tap(reader, true);
        ShelfReader.waitForPage(reader, "At the pass the wind turned.");
    }

    /** Read aloud at the end of chapter 1 goes on into chapter 2, which the catalog names but nothing loaded yet. */
    @Test
    public void readAloudGoesOnIntoTheNextChapterOfTheCatalog() throws Exception {
        FBReader reader = open().get();
        ShelfReader.waitForPage(reader, "The boats came in before dawn");
        assertEquals(Boolean.TRUE, TextPageController.getInstance().hasNextData("0"));
        ReaderPlayback.getInstance().state = ReaderPlayback.PlayState.STOP;
        ReaderMessageHandler.getInstance().handleMessage("READER_MSG_START_OLD_VOICE", null);
        for (int n = 0; n < 20000 && TextPageController.getInstance().chapterIndex == 0; n++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (n % 50 == 0) {
                Thread.sleep(10);
            }
        }
        ShelfReader.waitForPage(reader, "The lighthouse keeper");
        assertEquals(1, TextPageController.getInstance().chapterIndex);
        assertTrue(TextPageController.getInstance().isTtsRunning());
    }

    /**
     * Book 1003 (long chapters) read on past its chapters, opened again after the reader's pause preloaded the ads
     * (the ad stand-in's): a chapter's last page takes a chapter-tail ad and the ad page at its interval holds an ad.
     */
    @Test
    public void readingOnShowsAChapterTailAdAndTheAdPageWithAds() throws Exception {
        ActivityController<FBReader> first = ShelfReader.open("1003", "The Long Road");
        ShelfReader.waitForPage(first.get(), "Stage 1 of the road");
        first.pause().stop().destroy();
        LoopbackServer.waitFor(() -> !NovelAdRepository.preloadStack.isEmpty() && !NovelAdRepository.isPreloading);
        FBReader reader = ShelfReader.open("1003", "The Long Road").get();
        ShelfReader.waitForPage(reader, "Stage 1 of the road");
        ReaderAdViewFactory ads = ReaderAdViewFactory.getInstance();
        boolean tailAd = false;
        boolean adPage = false;
        for (int turn = 0; turn < 16 && !(tailAd && adPage); turn++) {
            reader.turnPage(true);
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            tailAd |= reader.chapterTailLayout.getVisibility() == View.VISIBLE && ads.chapterEndAd != null
                    && ads.chapterEndAd.adViewContainer.getChildCount() == 1;
            ReaderAdViewProcessor page = ads.liteAdCache.get(""); // the ad page's view
            adPage |= reader.canvasAdLayout.getVisibility() == View.VISIBLE && page != null
                    && ad.reader.overlay.ReaderBannerTest.showsPicture(page.bannerImageView)
                    && CanvasAdManager.getInstance().adView == page.rootView;
        }
        assertTrue(tailAd);
        assertTrue(adPage);
    }
}
