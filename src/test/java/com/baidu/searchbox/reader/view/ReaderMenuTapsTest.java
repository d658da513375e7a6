/*
 * Exercises the reader's menus on online book 1001, served by a NovelServer over the stub data
 * directory, by reaching each control the way a user's tap would. Helpers open the book from its
 * shelf row and wait for its first page, and open the main menu with a tap in the middle of the
 * page; other tests call them too. From the main menu the tests open the settings menu, the voice
 * player and the chapter catalog. They check on-screen geometry, the intent the player is started
 * with, and the catalog's size against the display. The server starts before each test and
 * publishes its address in the novel.server.url property, and both are undone afterwards.
 */
package com.baidu.searchbox.reader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.example.novelaarmerge.R;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.reader.ShelfReader;
import app.reader.core.api.ReaderController;
import app.reader.menu.ReaderSettingMenu;
import app.reader.menu.ReaderSettingMenuTest;
import app.reader.menu.chapter.ChapterMenuFragmentTest;
import app.reader.menu2.ReaderMenuController;
import app.reader.page2.ReaderPresenter;
import novelserver.NovelServer;
import reader.manager.BookInfo;

/** The reader's menus on an online book, all through the reader's own taps. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTapsTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        // start returns the server's address, which the property passes on to the code under test.
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** Opens the novel server's book 1001 in the reader by a tap on its shelf row, at its first page. */
    public static FBReader openBook() throws Exception {
        // Waits for the first page's text, so callers get a reader with its page already loaded.
        FBReader reader = ShelfReader.open("1001", "The Harbour Lights").get();
        ChapterMenuFragmentTest.waitForPage(reader, "The boats came in before dawn");
        return reader;
    }

    public static MainMenuView openMainMenu(FBReader reader) {
        // A tap in the middle of the page brings up the main menu, which is then taken from the
        // menu controller.
        ReaderSettingMenuTest.tapMiddle(reader);
        return (MainMenuView) reader.widget.getMenuController().mainMenu;
    }

    /** Each row of the settings menu has a size and lies on screen; a tap at a colour item's place turns the background. */
    @Test
    public void settingsRowsAreOnScreenAndTakeTaps() throws Exception {
        FBReader reader = openBook();
        // Bottom-bar child 3 opens the settings menu, held at index 2 in the controller's menu
        // list.
        openMainMenu(reader).bottomBar.getChildAt(3).performClick();
        ReaderSettingMenuTest.settle();
        ReaderSettingMenu settings = (ReaderSettingMenu) reader.widget.getMenuController().menus.get(2);
        View root = reader.getWindow().getDecorView();
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        // Each listed control must have a visible area of positive width and height that lies
        // within the decor view's bounds; its resource entry name is the failure message.
        for (int id : new int[]{R.id.bg_item_color_default, R.id.bg_item_color_gray, R.id.bg_item_color_green,
                R.id.bg_item_color_yellow, R.id.bg_item_color_pink, R.id.bg_item_color_brown, R.id.bright_menu_view,
                R.id.text_size_menu_view, R.id.auto_scroll_btn_bg, R.id.more_setting_btn_bg}) {
            Rect shown = new Rect();
            View row = settings.findViewById(id);
            assertTrue(row.getResources().getResourceEntryName(id), row.getGlobalVisibleRect(shown));
            assertTrue(shown.toString(), shown.height() > 0 && shown.width() > 0 && screen.contains(shown));
        }
        Rect green = new Rect();
        settings.findViewById(R.id.bg_item_color_green).getGlobalVisibleRect(green);
        // The down and up are sent at the green item's centre through the decor view, so the tap
        // has to reach the item through the real layout and hit testing rather than a direct
        // performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, green.centerX(), green.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, green.centerX(), green.centerY(), 0));
        ReaderSettingMenuTest.settle();
        // After the tap on the green item, the presenter's cached colour name is expected to be
        // "eye_friendly".
        assertEquals("eye_friendly", ((ReaderPresenter) ReaderController.instance).getColorCachedName());
    }

    /** Listen opens the voice player on the book at the chapter shown, and the menu closes. */
    @Test
    public void listenOpensTheVoicePlayerAtThePageShown() throws Exception {
        FBReader reader = openBook();
        assertTrue(reader.turnPage(true));
        if (ad.reader.overlay.CanvasAdManager.getInstance().isHidden()) {
            assertTrue(reader.turnPage(true)); // on past the ad page the turns so far brought up
        }
        // The second chapter's text confirms the turn reached chapter index 1.
        ChapterMenuFragmentTest.waitForPage(reader, "The lighthouse keeper");
        MainMenuView menu = openMainMenu(reader);
        ((ViewGroup) menu.titleBar.getChildAt(1)).getChildAt(0).performClick();
        ReaderSettingMenuTest.settle();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelVoicePlayerActivity.class.getName(), player.getComponent().getClassName());
        BookInfo book = (BookInfo) player.getSerializableExtra("book_info");
        assertEquals("1001", book.bookId);
        // The player starts at index 1, the zero-based index of the chapter shown after the turn.
        assertEquals(1, book.chapterIndex);
        // Starting the player also closes the main menu.
        assertFalse(menu.isShowing());
    }

    /** The chapter list fills the catalog's page, two thirds of the screen, with a row for each chapter. */
    @Test
    public void theChapterListFillsTheCatalogPage() throws Exception {
        FBReader reader = openBook();
        openMainMenu(reader).bottomBar.getChildAt(0).performClick();
        ReaderSettingMenuTest.settle();
        ReaderMenuController menus = reader.widget.getMenuController();
        ChangeChapterMenuView catalog = (ChangeChapterMenuView) menus.menus.get(5);
        ListView list = catalog.chapterFragment.chapterList;
        // The catalog content is two thirds of the display height, using integer division: 1920
        // pixels gives 1280.
        assertEquals(reader.getResources().getDisplayMetrics().heightPixels * 2 / 3, catalog.content.getHeight());
        assertEquals(catalog.content.getHeight(), list.getHeight());
        // One child per chapter of the book; the last row must have a height and end inside the
        // list, so all three fit without scrolling.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(2).getHeight() > 0 && list.getChildAt(2).getBottom() <= list.getHeight());
    }
}
