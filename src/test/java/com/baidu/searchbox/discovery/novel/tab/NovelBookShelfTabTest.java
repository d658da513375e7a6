package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.tts.pay.NovelShelfUtil;
import novelserver.NovelServer;
import reader.book.ReaderNovelBook;
import reader.manager.BookInfo;

/**
 * The novel home opened on its bookshelf tab shows the shelf fragment, which lists the books kept in
 * SearchBoxNovel.db.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelBookShelfTabTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void shelfTabListsTheBooksOnTheShelf() throws Exception {
        NovelBookShelfTab tab = openShelf("The Harbour Lights");

        assertEquals(1, tab.shelfAdapter.delegate.books.size());
        assertEquals(1001L, tab.shelfAdapter.delegate.books.get(0).gid);
        assertEquals("The Harbour Lights", tab.shelfAdapter.delegate.books.get(0).itemTitle);
    }

    @Test
    public void tappingABookContinuesItInTheReader() throws Exception {
        NovelBookShelfTab tab = openShelf("The Harbour Lights");
        tab.recyclerView.measure(480, 800);
        tab.recyclerView.layout(0, 0, 480, 800);
        View row = tab.recyclerView.getLayoutManager().findViewByPosition(1);

        row.performClick();
        Intent reader = started("org.geometerplus.android.fbreader.FBReader");
        assertEquals("1001", ((ReaderNovelBook) reader.getSerializableExtra("book_info")).id);
    }

    /** Adds the book as the detail page does, then opens the home on the shelf the way its callers do. */
    static NovelBookShelfTab openShelf(String title) throws InterruptedException {
        BookInfo book = new BookInfo();
        book.bookId = "1001";
        book.bookName = title;
        NovelShelfUtil.addToShelf(book, 1);

        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        Intent started = shadowOf(app).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, started).setup().get();
        NovelBookShelfTab tab = (NovelBookShelfTab) home.shelfFragment.tab;
        waitFor(() -> !tab.shelfAdapter.delegate.books.isEmpty());
        return tab;
    }

    /** The next started activity of that class (adding a book unsigned-in asks for the sign-in first). */
    static Intent started(String className) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !className.equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The shelf reads the database on its worker thread and shows the rows on the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
