package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.db.download.SearchBoxDownloadDao;
import app.readflow.ReadFlowManager;
import novelserver.NovelServer;

/**
 * Reading time: the reader in front starts the reading flow of the book it shows (start of reading),
 * and the time read until it comes back to the front is kept with the shelf book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShelfReader.NewProcess.class)
public class ReadingTimeTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** The reader opened by a tap on book 1001's shelf row. */
    private static ActivityController<FBReader> open() throws Exception {
        return ShelfReader.open("1001", "The Harbour Lights");
    }

    @Test
    public void readingABookKeepsItsReadingTime() throws Exception {
        ReadFlowManager.instance = null; // as in a new process: no flow left by an earlier test's reader
        long before = Math.max(0, savedDuration()); // a record an earlier reading of the book left
        ActivityController<FBReader> controller = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001, ReadFlowManager.getInstance().gid);
        assertTrue(ReadFlowManager.getInstance().flowing);

        Thread.sleep(2100); // reading
        controller.pause().resume();
        long saved = -1;
        for (int i = 0; i < 500 && saved < before + 2; i++) {
            saved = savedDuration();
            Thread.sleep(20);
        }
        assertTrue(before + " -> " + saved, saved >= before + 2);
        controller.pause().stop().destroy();
    }

    /** The reading time stored on book 1001's shelf record (all accounts), or -1. */
    private static long savedDuration() throws Exception {
        for (app.promo.model.BookInfo b : SearchBoxDownloadDao.getInstance().getAllBooks()) {
            if (b.gId == 1001 && b.autoBuy != null && b.autoBuy.startsWith("[")) {
                JSONArray accounts = new JSONArray(b.autoBuy);
                long sum = 0;
                for (int i = 0; i < accounts.length(); i++) {
                    sum += accounts.getJSONObject(i).optLong("new_duration");
                }
                return sum;
            }
        }
        return -1;
    }
}
