package com.baidu.searchbox.discovery.novel.tab;

import static org.junit.Assert.assertEquals;
import novel.task.NovelTaskServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.pribeza.board.wxapi.WeChatSignIn;

import app.db.download.NovelShelfGroupManager;
import app.db.download.SearchBoxDownloadDao;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelPrefs;
import app.novel.shelf2.ShelfMenuItem;
import novel.shelf.popmenu.ShelfPopupMenu;

import app.novel.tts.pay.NovelShelfUtil;
import app.media.tts.storage.PrefStore;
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
    @Rule
    public final WeChatSignIn weChat = new WeChatSignIn();

    @Before
    public void startServer() throws Exception {
        server = NovelTaskServer.start();
        // The shelf's double-tap guard keeps the last tap's time across tests.
        app.core.novel.business.main.net.TimeUtils.lastClickTime = 0;
        // The shelf's database outlives a test: the books other tests shelved are taken off.
        java.util.List<app.promo.model.BookInfo> left = new java.util.ArrayList<>(SearchBoxDownloadDao.getInstance().getAllBooks());
        left.addAll(SearchBoxDownloadDao.getInstance().queryUnfinishedDownloads());
        for (app.promo.model.BookInfo book : left) {
            SearchBoxDownloadDao.getInstance().deleteByGids(book.gId);
        }
        waitFor(() -> SearchBoxDownloadDao.getInstance().getAllBooks().isEmpty()
                && SearchBoxDownloadDao.getInstance().queryUnfinishedDownloads().isEmpty());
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
        bookRow(tab).performClick();
        Intent reader = started("org.geometerplus.android.fbreader.FBReader");
        assertEquals("1001", ((ReaderNovelBook) reader.getSerializableExtra("book_info")).id);
    }

    /** A store book (its gid in the store's range, so "legal") opens from its shelf record too. */
    @Test
    public void tappingAStoreBookOpensItFromItsShelfRecord() throws Exception {
        NovelBookShelfTab tab = openShelf("5000000001", "Winter Road");
        bookRow(tab).performClick();
        Intent reader = started("org.geometerplus.android.fbreader.FBReader");
        assertEquals("5000000001", ((ReaderNovelBook) reader.getSerializableExtra("book_info")).id);
    }

    @Test
    public void longPressEditsTheShelfAndItsDeleteRemovesTheBook() throws Exception {
        NovelBookShelfTab tab = openShelf("The Harbour Lights");
        View row = bookRow(tab);

        row.performLongClick();
        Intent edit = started(NovelShelfEditActivity.class.getName());
        NovelShelfEditActivity editor = Robolectric.buildActivity(NovelShelfEditActivity.class, edit).setup().get();
        ((CheckBox) editor.shelfContainer.getChildAt(0)).performClick();
        editor.bottomBar.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> SearchBoxDownloadDao.getInstance().getBookByGid("1001") == null);
        assertNull(SearchBoxDownloadDao.getInstance().getBookByGid("1001"));
        assertEquals(0, editor.shelfContainer.getChildCount());
        tab.reloadBookShelf();
        waitFor(() -> tab.shelfAdapter.delegate.books.isEmpty());
        assertTrue(tab.shelfAdapter.delegate.books.isEmpty());
    }

    /** Deleted in the shelf's editor by a user signed in with WeChat, a book leaves the cloud shelf too: the next sync leaves it off. */
    @Test
    public void aBookDeletedWhileSignedInStaysDeletedAfterACloudRefresh() throws Exception {
        weChat.signIn("o5", "Lin");
        NovelBookShelfTab tab = openShelf("1002", "Winter Road");
        waitFor(() -> server.cloudBook("1002") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shelf's first sync
        waitFor(() -> !PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtil.shelfServerTimeKey(), "").isEmpty());

        bookRow(tab).performLongClick();
        NovelShelfEditActivity editor = Robolectric.buildActivity(NovelShelfEditActivity.class,
                started(NovelShelfEditActivity.class.getName())).setup().get();
        ((CheckBox) editor.shelfContainer.getChildAt(0)).performClick();
        editor.bottomBar.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.cloudBook("1002") == null);
        assertNull(server.cloudBook("1002"));

        String synced = PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtil.shelfServerTimeKey(), "");
        Thread.sleep(1000); // the cloud's sync time counts seconds
        tab.refreshBookShelf();
        waitFor(() -> !synced.equals(PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtil.shelfServerTimeKey(), "")));
        tab.reloadBookShelf();
        waitFor(() -> shelfBook(1002L).gId == 1002L);
        assertNotEquals(1002L, shelfBook(1002L).gId);
    }

    @Test
    public void newGroupFromTheShelfMenuIsStoredOnce() throws Exception {
        NovelBookShelfTab tab = openShelf("The Harbour Lights");
        tab.onItemClick(new ShelfMenuItem(tab.getContext(), ShelfPopupMenu.PopMenuType.POP_MENU_CREATE_SHELF_GROUP, "New group", 4));

        Intent create = started(NovelShelfGroupActivity.class.getName());
        NovelShelfGroupActivity group = Robolectric.buildActivity(NovelShelfGroupActivity.class, create).setup().get();
        group.nameInput.setText("Evenings");
        group.createButton.performClick();
        waitFor(group::isFinishing);
        assertTrue(group.isFinishing());
        assertNotNull(NovelShelfGroupManager.getInstance().getGroupByUidAndName(NovelPrefs.getUid(), "Evenings"));

        NovelShelfGroupActivity again = Robolectric.buildActivity(NovelShelfGroupActivity.class, create).setup().get();
        again.nameInput.setText("Evenings");
        again.createButton.performClick();
        assertFalse(again.isFinishing());
    }

    @Test
    public void shelfSyncTakesTheCloudShelfsNewChapters() throws Exception {
        NovelBookShelfTab tab = openShelf("The Harbour Lights");

        // A second after the shelf shows it asks the server for the cloud shelf (the first answer
        // only sets the sync time); the next sync writes the cloud's news over the shelf's books.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtil.shelfServerTimeKey(), "").isEmpty());
        tab.refreshBookShelf();
        waitFor(() -> "Chapter 3".equals(shelfBook(1001L).latestChapter));
        app.promo.model.BookInfo synced = shelfBook(1001L);
        assertEquals("Chapter 3", synced.latestChapter);
        assertEquals("1", synced.currentCid);
    }

    /** Followed from its detail page, a book's row tells how long ago it was updated once the cloud shelf's answer gives the time. */
    @Test
    public void aFollowedBooksRowShowsWhenItWasUpdated() throws Exception {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class)
                .putExtra("key_request_url", NetworkUtils.getDetailUrl()).putExtra("key_request_method", "post")
                .putExtra("key_request_postdata", "data={\"gid\":\"1001\"}");
        assertTrue(Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, detail).setup().get().jsBridge.follow(
                "{\"gid\":\"1001\",\"name\":\"The Harbour Lights\",\"newchapter\":\"Chapter 3 The Storm\",\"cpsrc\":\"stand-in\",\"follow\":\"1\",\"needToast\":0}"));
        waitFor(() -> shelfBook(1001L).gId == 1001L);
        NovelBookShelfTab tab = openHome();
        waitFor(() -> !tab.shelfAdapter.delegate.books.isEmpty());
        assertEquals("", ((AbsNovelBookShelfItemView) bookRow(tab)).state.getText().toString()); // no time known yet

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shelf's first sync
        waitFor(() -> !PrefStore.getInstance("NOVEL_SP_BOOK_SHELF").prefs.getString(NovelShelfUtil.shelfServerTimeKey(), "").isEmpty());
        tab.refreshBookShelf();
        waitFor(() -> shelfBook(1001L).updateTime > 0);
        tab.reloadBookShelf();
        waitFor(() -> ((AbsNovelBookShelfItemView) bookRow(tab)).state.getText().toString().endsWith("前更新"));
        assertTrue(((AbsNovelBookShelfItemView) bookRow(tab)).state.getText().toString().endsWith("前更新"));
    }

    /** The shelf's row of that gid (books other tests shelved may stand before it). */
    static app.promo.model.BookInfo shelfBook(long gid) {
        for (app.promo.model.BookInfo book : SearchBoxDownloadDao.getInstance().queryUnfinishedDownloads()) {
            if (book.gId == gid) {
                return book;
            }
        }
        return new app.promo.model.BookInfo();
    }

    static View bookRow(NovelBookShelfTab tab) {
        tab.recyclerView.measure(480, 800);
        tab.recyclerView.layout(0, 0, 480, 800);
        return tab.recyclerView.getLayoutManager().findViewByPosition(1);
    }

    /** Adds the book as the detail page does, then opens the home on the shelf the way its callers do. */
    static NovelBookShelfTab openShelf(String title) throws InterruptedException {
        return openShelf("1001", title);
    }

    static NovelBookShelfTab openShelf(String gid, String title) throws InterruptedException {
        BookInfo book = new BookInfo();
        book.bookId = gid;
        book.bookName = title;
        NovelShelfUtil.addToShelf(book, 1);
        NovelBookShelfTab tab = openHome();
        waitFor(() -> !tab.shelfAdapter.delegate.books.isEmpty());
        return tab;
    }

    static NovelBookShelfTab openHome() {
        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        Intent started = shadowOf(app).getNextStartedActivity();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, started).setup().get();
        return (NovelBookShelfTab) home.shelfFragment.tab;
    }

    /** The next started activity of that class (adding a book unsigned-in asks for the sign-in first). */
    /** The activity of that class started next (a book may open after the worker thread's reads). */
    static Intent started(String className) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (className.equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The shelf reads the database on its worker thread and shows the rows on the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
