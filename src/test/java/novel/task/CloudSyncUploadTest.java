package novel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void stopServer() {
        AccountManager.getInstance().reset();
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
        waitFor(() -> server.cloudBook("1002") != null && !CloudSync.syncing);
        assertEquals("add", server.cloudBook("1002").optString("operate_status"));
    }

    @Test
    public void withNobodySignedInNothingIsUploaded() throws Exception {
        AccountManager.getInstance().reset();
        addToShelf("1002", "Winter Road");
        waitFor(() -> false);
        assertNull(server.cloudBook("1002"));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
