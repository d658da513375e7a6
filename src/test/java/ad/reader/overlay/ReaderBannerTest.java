package ad.reader.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.novel.cache.NovelAdRepository;
import app.novel.reader.ShelfReader;
import app.reader.data.ReaderAdViewFactory;
import appserver.LoopbackServer;
import common.prefs.PrefsStore;
import app.reader.page.ChapterPageState;
import novel.task.NovelTaskServer;
import novelserver.NovelServer;

/**
 * The ads in the online reader: the bottom banner (the banner ad the app preloaded from the novel
 * server when the reader last paused is the host's banner view; it goes up in the reader's banner
 * layer under the page), the chapter-tail ad and the ad page between pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBannerTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = NovelTaskServer.start(); // where the novel API's tasks send
        BannerAdViewManager.instance = null;
        CanvasAdManager.instance = null;
        ChapterTailAdManager.instance = null;
        ReaderAdViewFactory.instance = null;
        NovelAdRepository.INSTANCE.reset();
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
        NovelAdRepository.INSTANCE.reset();
    }

    /** Opens book 1001 from the shelf's call, pausing and resuming the reader while it loads (its pause
     * preloads the ads: piratedad), once its first page shows. */
    private FBReader openOnlineBook() throws Exception {
        ActivityController<FBReader> controller = ShelfReader.open("1001", "The Harbour Lights").pause();
        LoopbackServer.waitFor(() -> !NovelAdRepository.preloadStack.isEmpty() && !NovelAdRepository.isPreloading);
        FBReader reader = controller.resume().get();
        idleUntil(() -> reader.pagedTextView.getPageText().contains("The boats came in"));
        return reader;
    }

    /**
     * The banner comes up under the first page, a strip at its foot that leaves the page in sight; the reader's pause
     * preloads the banner ad, and once resumed the banner shows it with its picture, still a strip.
     */
    @Test
    public void thePreloadedBannerShowsUnderTheOnlineBooksPage() throws Exception {
        ActivityController<FBReader> controller = ShelfReader.open("1001", "The Harbour Lights");
        FBReader reader = controller.get();
        ShelfReader.waitForPage(reader, "The boats came in");
        idleUntil(() -> reader.bannerLayout.getChildCount() == 1);
        assertTrue(reader.bannerLayout.getTop() > reader.widget.getHeight() / 2);

        controller.pause();
        LoopbackServer.waitFor(() -> !NovelAdRepository.preloadStack.isEmpty() && !NovelAdRepository.isPreloading);
        controller.resume();
        ReaderAdViewFactory factory = ReaderAdViewFactory.getInstance();
        idleUntil(() -> factory.currentLiteAd != null && showsPicture(factory.currentLiteAd.bannerImageView));
        assertSame(factory.currentLiteAd.rootView, reader.bannerLayout.getChildAt(0));
        assertEquals(View.VISIBLE, reader.bannerLayout.getVisibility());
        assertTrue(reader.bannerLayout.getTop() > reader.widget.getHeight() / 2);
    }

    /** Each banner update hands the banner it builds to the reader's banner layer: opening a second book, its lite ad view
     * takes the first book's place there. */
    @Test
    public void aSecondBooksBannerTakesTheFirstBooksPlace() throws Exception {
        ActivityController<FBReader> first = ShelfReader.open("1001", "The Harbour Lights");
        ShelfReader.waitForPage(first.get(), "The boats came in");
        idleUntil(() -> first.get().bannerLayout.getChildCount() == 1);
        first.pause().stop().destroy();
        ShelfReader.waitForPage(ShelfReader.open("1002", "The First Snow").get(), "Snow fell on the road north");
        ReaderAdViewFactory factory = ReaderAdViewFactory.getInstance();
        idleUntil(() -> "1002".equals(factory.currentLiteAd.pendingKeyword)
                && BannerAdViewManager.getInstance().adView == factory.currentLiteAd.rootView);
    }

    /** Whether the image view shows a stand-in's placeholder picture (its blue): the reader ad's from the novel server, a content feed item's. */
    public static boolean showsPicture(android.widget.ImageView image) {
        return image != null && image.isShown() && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2) == 0xFF1E5AA8;
    }

    /** The page shown takes the banner; a page waiting for payment or sign-in, a closed page and a page with nothing after it do not. */
    @Test
    public void onlyAReadyPageWithMoreToReadTakesTheBanner() throws Exception {
        FBReader reader = openOnlineBook();
        BannerAdViewManager manager = BannerAdViewManager.getInstance();
        for (int i = 0; i < 500 && manager.adView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(manager.isBannerAllowed(reader.presenter.primarySession.getPageState()));
        for (ChapterPageState.PageStatus status : new ChapterPageState.PageStatus[]{
                ChapterPageState.PageStatus.Failed_Pay, ChapterPageState.PageStatus.Failed_Login}) {
            ChapterPageState page = reader.presenter.primarySession.getPageState();
            page.status = status;
            assertFalse(manager.isBannerAllowed(page));
        }
        ChapterPageState closed = reader.presenter.primarySession.getPageState();
        closed.closed = true;
        assertFalse(manager.isBannerAllowed(closed));
        ChapterPageState last = reader.presenter.primarySession.getPageState();
        last.hasNext = false;
        assertFalse(manager.isBannerAllowed(last));

        // Tapping on to chapter 2 keeps the banner; on into chapter 3 (paid: its pay page over chapter 2's) takes it down.
        String text = "The lighthouse keeper";
        for (boolean shown : new boolean[]{true, false}) {
            long now = SystemClock.uptimeMillis();
            float x = reader.widget.getWidth() - 5;
            reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
            reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
            for (int i = 0; i < 1000 && !(reader.pagedTextView.getPageText().contains(text)
                    && shown == (reader.bannerLayout.getVisibility() == View.VISIBLE)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(reader.pagedTextView.getPageText().contains(text));
            assertEquals(shown, View.VISIBLE == reader.bannerLayout.getVisibility());
        }
    }

    /** A chapter's last page with room under its text takes the chapter-tail ad (the next ad preloaded) in
     * the tail layer, just under the text, its card with its picture; reading ad-free, the next page takes none. The book is opened a
     * second time: the first opening's page asked for its tail ad before any ad was preloaded. */
    @Test
    public void theChapterTailAdGoesUnderAChaptersLastPage() throws Exception {
        ActivityController<FBReader> first = ShelfReader.open("1001", "The Harbour Lights");
        ShelfReader.waitForPage(first.get(), "The boats came in");
        first.pause().stop().destroy();
        LoopbackServer.waitFor(() -> !NovelAdRepository.preloadStack.isEmpty() && !NovelAdRepository.isPreloading);
        FBReader reader = ShelfReader.open("1001", "The Harbour Lights").get();
        ShelfReader.waitForPage(reader, "The boats came in");
        ReaderAdViewFactory factory = ReaderAdViewFactory.getInstance();
        idleUntil(() -> reader.chapterTailLayout.getChildCount() == 1 && factory.chapterEndAd.chapterAd != null);
        assertSame(factory.chapterEndAd.rootView, ((ViewGroup) reader.chapterTailLayout.getChildAt(0)).getChildAt(0));
        idleUntil(() -> showsPicture(factory.chapterEndAd.rootView.findViewById(com.example.novelaarmerge.R.id.inner_ad_image)));
        assertEquals(View.VISIBLE, reader.chapterTailLayout.getVisibility());
        int textEnd = ChapterTailAdManager.getInstance().getTailHeight(reader.presenter.primarySession.getPageState());
        assertEquals(textEnd, ((RelativeLayout.LayoutParams) reader.chapterTailLayout.getLayoutParams()).topMargin);

        new PrefsStore("").putString("key_novel_ad_free_end_time", String.valueOf(System.currentTimeMillis() + 3600_000L));
        reader.turnPage(true);
        idleUntil(() -> reader.pagedTextView.getPageText().contains("The lighthouse keeper"));
        assertEquals(View.INVISIBLE, reader.chapterTailLayout.getVisibility());
    }

    /** With an ad page every two pages turned, the second turn puts the ad up over the page instead of
     * turning; a turn back takes it down over the same page, a turn forward takes it down and turns on. */
    @Test
    public void theAdPageComesBetweenPagesAtItsInterval() throws Exception {
        FBReader reader = openOnlineBook();
        CanvasAdManager canvasAd = CanvasAdManager.getInstance();
        canvasAd.setRetryCount(2);
        try {
            String[] texts = {"The lighthouse keeper", "The lighthouse keeper", "The lighthouse keeper",
                    "The boats came in", "The boats came in", "The lighthouse keeper"};
            boolean[] forward = {true, true, false, false, true, true};
            boolean[] up = {false, true, false, false, true, false};
            for (int turn = 0; turn < texts.length; turn++) {
                reader.turnPage(forward[turn]);
                String text = texts[turn];
                idleUntil(() -> reader.pagedTextView.getPageText().contains(text));
                boolean adUp = reader.canvasAdLayout.getVisibility() == View.VISIBLE && reader.canvasAdLayout.getChildCount() == 1;
                assertEquals(up[turn], adUp);
            }
        } finally {
            canvasAd.setRetryCount(10);
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
