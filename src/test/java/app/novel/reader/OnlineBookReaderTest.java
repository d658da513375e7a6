package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import reader.manager.ReaderManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.reader.core.api.ReaderController;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import novelserver.NovelServer;
import reader.manager.ReaderBookInfo;

/**
 * Online books open through NovelManager as the shelf and the detail page open them: the reader
 * gets the catalog and each chapter from the novel server (stand-in) through the host's data
 * service, keeps the chapters it loaded, and the host keeps the reading position.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBookReaderTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
        ReaderController.instance = null;
        // The host keeps reading positions in the preferences of the JVM's first application: none for this run's books.
        ((NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(RuntimeEnvironment.getApplication()).launcher)
                .positions().edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** The reader the shelf opens for book 1001 (NovelManager.setCallback, then the started intent). */
    static ActivityController<FBReader> open() {
        return open("1001");
    }

    static ActivityController<FBReader> open(String id) {
        Application app = RuntimeEnvironment.getApplication();
        NovelManager.getInstance().setCallback(app, new ReaderBookInfo(id, "The Harbour Lights", 0, 0, ""), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FBReader.class, started).setup().visible();
    }

    /** Runs the main looper until the page shows the text, up to 30 s (the loads run on the reader's threads). */
    static void waitForPage(FBReader reader, String text) throws InterruptedException {
        for (int i = 0; i < 600 && !reader.pagedTextView.getPageText().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(reader.pagedTextView.getPageText(), reader.pagedTextView.getPageText().contains(text));
    }

    static void tap(FBReader reader, boolean right) {
        long now = SystemClock.uptimeMillis();
        float x = right ? reader.widget.getWidth() - 5 : 5;
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }

    @Test
    public void onlineBookShowsItsFirstChapterAndKeepsTheChaptersItLoaded() throws Exception {
        FBReader reader = open().get();
        waitForPage(reader, "The boats came in before dawn");
        assertTrue(reader.pagedTextView.getPageText().startsWith("Chapter 1 The Harbour"));

        tap(reader, true);
        waitForPage(reader, "The lighthouse keeper");
        // chapter 1 is kept: it shows again with the server gone
        server.stop();
        tap(reader, false);
        waitForPage(reader, "The boats came in before dawn");
        assertEquals(0, reader.pagedTextView.chapterIndex);
    }

    @Test
    public void chaptersTurnBothWaysAndTheReopenedBookGoesOnWhereItStopped() throws Exception {
        ActivityController<FBReader> controller = open();
        FBReader reader = controller.get();
        waitForPage(reader, "The boats came in before dawn");
        tap(reader, true);
        waitForPage(reader, "The lighthouse keeper");
        tap(reader, true); // chapter 3 is paid: its pay page
        for (int i = 0; i < 600 && !reader.widget.payPreviewController.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        tap(reader, false);
        waitForPage(reader, "The lighthouse keeper");
        assertEquals(1, reader.pagedTextView.chapterIndex);
        controller.pause().stop().destroy();

        FBReader reopened = open().get();
        waitForPage(reopened, "The lighthouse keeper");
        assertEquals(1, reopened.pagedTextView.chapterIndex);
    }

    @Test
    public void aBookTheServerLacksOpensNoChapterAndTheNextBookStillOpens() throws Exception {
        DataServiceCallbackImpl.loadFailed = false;
        ActivityController<FBReader> missingController = open("4040");
        FBReader missing = missingController.get();
        for (int i = 0; i < 100 && !DataServiceCallbackImpl.loadFailed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(DataServiceCallbackImpl.loadFailed);
        assertEquals("", missing.pagedTextView.getPageText());
        missingController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        ReaderController.instance = null;
        waitForPage(open().get(), "The boats came in before dawn");
    }
}
