package com.baidu.searchbox.reader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bookmark.BookmarkManager;
import app.novel.reader.ShelfReader;
import app.reader.core.api.ReaderController;
import app.reader.menu.chapter.BookmarkFragment;
import app.reader.menu.ReaderSettingMenuTest;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.reader.page2.ReaderPresenter;
import data.reader.bookmark.model.ProcessState;
import novel.task.NovelTaskServer;
import novelserver.NovelServer;

/**
 * Bookmarks of an online book: the main menu's "more" shows the mark-more popup, whose bookmark button
 * adds one at the page shown (stored in the book's bookmark file); the catalog's bookmark tab lists it,
 * a tap on it jumps back to its page, and a second press of the button deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderMarkMoreViewTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = NovelTaskServer.start(); // where the novel API's tasks send
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    @Test
    public void theBookmarkButtonAddsTheCurrentPageWhichIsStoredListedAndDeleted() throws Exception {
        final FBReader reader = ShelfReader.open("1001", "The Harbour Lights").get();
        idleUntil(() -> reader.pagedTextView.getPageText().contains("The boats came in before dawn"));
        final ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        idleUntil(() -> presenter.hasCurrentPage);

        // the main menu's "more" (item 7) shows the host's popup; its bookmark button adds the page
        ReaderMenuController menus = reader.widget.getMenuController();
        MainMenuView mainMenu = (MainMenuView) menus.mainMenu;
        ReaderSettingMenuTest.tapMiddle(reader);
        ((ViewGroup) mainMenu.titleBar.getChildAt(1)).getChildAt(1).performClick();
        ReaderMarkMoreView more = menus.moreMenu;
        assertTrue(((BookmarkMenuView) more.moreMenuView).popupMenu.isShowing());
        assertEquals("添加书签", more.bookmarkView.getText().toString());
        more.bookmarkView.performClick();
        // a second press within 500 ms is dropped: the bookmark stays
        Thread.sleep(5);
        more.bookmarkView.performClick();
        assertTrue(presenter.isCurrentPageBookmarked());
        assertEquals(1, presenter.pageLoader.getBookmarkList().items.size());
        assertEquals(0, presenter.pageLoader.getBookmarkList().items.get(0).index);

        // stored: a manager of the same book reads it back from its file
        final BookmarkManager manager = presenter.pageLoader;
        idleUntil(() -> new File(manager.filePath).exists() && manager.state == ProcessState.PROCESSED);
        final BookmarkManager reread = new BookmarkManager("1001", presenter.currentBook.getReadType());
        idleUntil(() -> reread.getBookmarkList() != null && reread.getBookmarkList().items.size() == 1);

        // the popup closes with the menu; from the next chapter the catalog's bookmark tab lists the
        // bookmark and a tap on it goes back to its page
        ReaderSettingMenuTest.settle();
        assertFalse(((BookmarkMenuView) more.moreMenuView).popupMenu.isShowing());
        assertFalse(mainMenu.isShowing());
        assertTrue(reader.turnPage(true));
        if (ad.reader.overlay.CanvasAdManager.getInstance().isHidden()) {
            assertTrue(reader.turnPage(true)); // on past the ad page the turns so far brought up
        }
        idleUntil(() -> reader.pagedTextView.getPageText().contains("The lighthouse keeper"));
        ReaderSettingMenuTest.tapMiddle(reader);
        mainMenu.bottomBar.getChildAt(0).performClick();
        ReaderSettingMenuTest.settle();
        ChangeChapterMenuView catalog = (ChangeChapterMenuView) menus.menus.get(5);
        ((ViewGroup) catalog.footer.getChildAt(0)).getChildAt(1).performClick();
        BookmarkFragment page = catalog.bookmarkFragment;
        assertTrue(page.isVisible());
        assertEquals(1, page.listView.getAdapter().getCount());
        page.listView.performItemClick(null, 0, 0);
        idleUntil(() -> reader.pagedTextView.getPageText().contains("The boats came in before dawn"));
        ReaderSettingMenuTest.settle();
        assertFalse(catalog.isShowing());

        ReaderHelper.lastClickTime = 0;
        ReaderSettingMenuTest.tapMiddle(reader);
        ((ViewGroup) mainMenu.titleBar.getChildAt(1)).getChildAt(1).performClick();
        assertEquals("已加书签", more.bookmarkView.getText().toString());
        more.bookmarkView.performClick();
        assertFalse(presenter.isCurrentPageBookmarked());
        assertEquals(0, presenter.pageLoader.getBookmarkList().items.size());
        assertEquals(0, page.adapter.getCount());
    }

    /** The popup's book introduction opens the book's detail page, which the server answers with the book. */
    @Test
    public void theIntroductionButtonOpensTheBooksDetailPage() throws Exception {
        final FBReader reader = ShelfReader.open("1001", "The Harbour Lights").get();
        idleUntil(() -> reader.pagedTextView.getPageText().contains("The boats came in before dawn"));
        ReaderMenuController menus = reader.widget.getMenuController();
        ReaderSettingMenuTest.tapMiddle(reader);
        ((ViewGroup) ((MainMenuView) menus.mainMenu).titleBar.getChildAt(1)).getChildAt(1).performClick();
        ReaderHelper.lastClickTime = 0;
        menus.moreMenu.detailView.performClick();

        android.content.Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        String posted = detail.getStringExtra("key_request_postdata");
        form.add("data", posted.substring("data=".length()));
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(detail.getStringExtra("key_request_url")).post(form.build()).build()).execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("Chapter 3 The Storm"));
        }
        ReaderHelper.lastClickTime = 0;
    }
}
