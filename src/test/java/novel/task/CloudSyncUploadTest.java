/*
 * Checks shelf-to-cloud sync against a local novel server. A signed-in user's new shelf book is
 * uploaded. A book followed from its detail page is uploaded and comes back on a shelf that lost
 * it once the bookshelf tab opens. With nobody signed in, nothing is uploaded.
 * NovelTaskServer.start and CloudSync.prepare run before each test. Afterwards the account is
 * reset, books 1001 and 1002 are deleted and awaited, the server stops and the "novel.server.url"
 * property is cleared. waitFor alternates sleeping with main-looper idling so both background and
 * posted work can progress.
 */
package novel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.download.SearchBoxDownloadDao;
import app.novel.net.callback.NetworkUtils;
import app.novel.tts.pay.NovelShelfUtil;
import core.account.AccountManager;
import novelserver.NovelServer;
import reader.manager.BookInfo;

/** A book added to the shelf (as the detail page adds it) goes up to the cloud shelf for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncUploadTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = NovelTaskServer.start();
        CloudSync.prepare();
    }

    @After
    public void stopServer() throws Exception {
        AccountManager.getInstance().reset();
        // the shelf's database outlives the test: later tests expect a shelf without the books it
        // added or took from the cloud shelf
        SearchBoxDownloadDao.getInstance().deleteBooks(java.util.Arrays.asList(1001L, 1002L), false, false);
        // The delete is awaited until neither gid is found, so the next test never sees these
        // books.
        waitFor(() -> SearchBoxDownloadDao.getInstance().getBookByGid("1001") == null
                && SearchBoxDownloadDao.getInstance().getBookByGid("1002") == null);
        server.stop();
        System.clearProperty("novel.server.url");
    }

    private static void addToShelf(String gid, String title) {
        BookInfo book = new BookInfo();
        book.bookId = gid;
        book.bookName = title;
        NovelShelfUtil.addToShelf(book, 1);
    }

    @Test
    public void aSignedInUsersNewShelfBookIsUploaded() throws Exception {
        AccountManager.getInstance().signIn("token-of-a-test-user");
        addToShelf("1002", "Winter Road");
        // Waiting for CloudSync.syncing to clear as well ensures the sync round ended before the
        // record is read.
        waitFor(() -> server.cloudBook("1002") != null && !CloudSync.syncing);
        // The server records a shelf addition with operate_status "add".
        assertEquals("add", server.cloudBook("1002").optString("operate_status"));
    }

    /** Added from its page by a signed-in user, a book reaches the cloud shelf and comes back on a shelf that lost it. */
    @Test
    public void aBookAddedFromItsPageComesBackOnAnotherShelfsRefresh() throws Exception {
        AccountManager.getInstance().signIn("token-of-a-test-user");
        Application app = RuntimeEnvironment.getApplication();
        // The detail page is opened with a POST of gid 1002 to the detail URL.
        Intent open = new Intent(app, DiscoveryNovelDetailActivity.class)
                .putExtra("key_request_url", NetworkUtils.getDetailUrl())
                .putExtra("key_request_method", "post").putExtra("key_request_postdata", "data={\"gid\":\"1002\"}");
        DiscoveryNovelDetailActivity page = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, open).setup().get();
        // follow returns true when it accepts the book JSON, whose "follow" is "1".
        assertTrue(page.jsBridge.follow("{\"gid\":\"1002\",\"name\":\"Winter Road\",\"newchapter\":\"Chapter 2 The Pass\","
                + "\"cpsrc\":\"stand-in\",\"follow\":\"1\",\"free\":\"1\",\"needToast\":0}"));
        waitFor(() -> server.cloudBook("1002") != null && !CloudSync.syncing);
        assertEquals("Winter Road", server.cloudBook("1002").optString("bookname"));

        // another device: its shelf lacks the book (as after the cloud's delete) until it refreshes
        SearchBoxDownloadDao.getInstance().deleteBooks(Collections.singletonList(1002L), false, false);
        // The local copy must be gone before the refresh, so finding it later proves it came back
        // from the cloud shelf.
        waitFor(() -> SearchBoxDownloadDao.getInstance().getBookByGid("1002") == null);
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        Robolectric.buildActivity(NovelHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // One simulated second lets the bookshelf tab's posted work start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> SearchBoxDownloadDao.getInstance().getBookByGid("1002") != null);
        assertEquals("Winter Road", SearchBoxDownloadDao.getInstance().getBookByGid("1002").bookName);
    }

    @Test
    public void withNobodySignedInNothingIsUploaded() throws Exception {
        AccountManager.getInstance().reset();
        addToShelf("1002", "Winter Road");
        // The full 2000 ms is waited out, since only elapsed time ends this wait; then the server
        // must hold nothing for 1002.
        long until = System.currentTimeMillis() + 2000; // longer than a signed-in user's upload takes
        waitFor(() -> System.currentTimeMillis() > until);
        assertNull(server.cloudBook("1002"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1250 rounds of 20 ms, about 25 seconds. On timeout it returns silently, leaving
        // the caller's asserts to fail.
        for (int i = 0; i < 1250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
