package app.readflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;
import core.account.AccountManager;
import app.novel.tts.pay.NovelShelfUtil;

/**
 * The reading-time reward counts only what the reader shows: no flow while the reader is away,
 * one sitting is capped at maxTimeSlot, flows of types "4"/"5" add nothing, a speaking flow ends
 * only when speaking stops; the counted time is kept with the shelf book for the reward's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadFlowManagerTest {

    @Test
    public void readingTimeIsCountedOnlyWhileTheReaderShowsTheBook() throws Exception {
        reader.manager.BookInfo book = new reader.manager.BookInfo();
        book.bookId = "7001";
        book.bookName = "A book of this test alone"; // its own gid: the reader tests read 1001's saved time
        NovelShelfUtil.addToShelf(book, 1);
        for (int i = 0; i < 500 && SearchBoxDownloadDao.getInstance().queryBook(7001) == null; i++) {
            Thread.sleep(20); // a book is read once it is on the shelf (the insert runs on the database's thread)
        }
        ReadFlowManager flow = new ReadFlowManager();
        NovelCoreReaderManagerCallbackImpl.readerResumed = false;
        flow.startReadFlow(7001, false, "0");
        assertFalse(flow.flowing);

        NovelCoreReaderManagerCallbackImpl.readerResumed = true;
        flow.startReadFlow(7001, false, "0");
        assertTrue(flow.flowing);
        flow.endReadFlow(4000, false);
        assertEquals(ReadFlowManager.maxTimeSlot, flow.readSum.get());
        assertEquals(ReadFlowManager.maxTimeSlot, savedDuration(7001));

        flow.startReadFlow(7001, false, "4");
        flow.endReadFlow(90, false);
        assertEquals(ReadFlowManager.maxTimeSlot, flow.readSum.get());

        flow.startReadFlow(7001, true, "0");
        flow.endReadFlow(-1, false);
        assertTrue(flow.flowing);
        flow.endReadFlow(60, false);
        assertFalse(flow.flowing);
        assertEquals(ReadFlowManager.maxTimeSlot + 60, flow.readSum.get());

        NovelCoreReaderManagerCallbackImpl.readerResumed = false;
    }

    @Test
    public void aFlowOfASignedInUserKnowsTheUsersReadTaskIsDone() throws Exception {
        AccountManager.getInstance().signIn("token-of-a-test-user", "reader-7002");
        NovelCoreReaderManagerCallbackImpl.readerResumed = true;
        try {
            // what markReadTaskDone kept for this user in an earlier session
            NovelPrefs.saveTaskJson("pref_new_user", "read",
                    new JSONObject().put("pref_json_read_task_done", true), true);
            ReadFlowManager flow = new ReadFlowManager();
            flow.startReadFlow(7002, false, "0");
            assertTrue(flow.readTaskDone);
        } finally {
            NovelCoreReaderManagerCallbackImpl.readerResumed = false;
            AccountManager.getInstance().reset();
        }
    }

    @Test
    public void twoReadingsOfABookAddUpInItsRecord() throws Exception {
        reader.manager.BookInfo book = new reader.manager.BookInfo();
        book.bookId = "7003";
        book.bookName = "A second book of this test";
        NovelShelfUtil.addToShelf(book, 1);
        for (int i = 0; i < 500 && SearchBoxDownloadDao.getInstance().queryBook(7003) == null; i++) {
            Thread.sleep(20);
        }
        NovelCoreReaderManagerCallbackImpl.readerResumed = true;
        ReadFlowManager flow = new ReadFlowManager();
        flow.startReadFlow(7003, false, "0");
        flow.endReadFlow(40, false);
        assertEquals(40, savedDuration(7003));
        flow.startReadFlow(7003, false, "0");
        flow.endReadFlow(50, false);
        long saved = savedDuration(7003);
        for (int i = 0; i < 250 && saved != 90; i++) {
            Thread.sleep(20);
            saved = savedDuration(7003);
        }
        assertEquals(90, saved);
        NovelCoreReaderManagerCallbackImpl.readerResumed = false;
    }

    /** The new reading time kept with the shelf book (the dao writes on its database thread). */
    private static long savedDuration(long gid) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (app.promo.model.BookInfo b : SearchBoxDownloadDao.getInstance().getAllBooks()) {
                if (b.gId == gid && b.autoBuy != null && b.autoBuy.startsWith("[")) {
                    return new JSONArray(b.autoBuy).getJSONObject(0).getLong("new_duration");
                }
            }
            Thread.sleep(20);
        }
        return -1;
    }
}
