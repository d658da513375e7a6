/*
 * Robolectric tests drive the reader's chapter-list menu against a local novel task server. Each
 * test starts the server, opens book 1001 through ShelfReader and waits for its first page text.
 * It then opens the main menu with a middle tap and clicks the bottom bar's first item to bring up
 * the catalog menu the controller keeps under 5. waitForPage is a public static helper that polls
 * the page text. The @After method stops the server each test started, so every test must assign
 * server.
 */
package app.reader.menu.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.example.novelaarmerge.R;


import novel.task.NovelTaskServer;
import novelserver.NovelServer;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.reader.ShelfReader;
import app.reader.menu.ReaderSettingMenuTest;
import app.reader.menu2.ReaderMenuController;

@RunWith(RobolectricTestRunner.class)
public class ChapterMenuFragmentTest {
    private NovelServer server;

    /**
     * Runs after each test and clears the opened shelf reader, so the next test opens its book
     * from a fresh start. Dropping the server URL property keeps a stopped server's address from
     * reaching a later test.
     */
    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 50 ms each round, so the text
     * has about 50 seconds of real time to appear. When it never does, the final assert fails with
     * the whole page text as its message.
     */
    public static void waitForPage(FBReader reader, String text) throws InterruptedException {
        for (int i = 0; i < 1000 && !reader.pagedTextView.getPageText().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(reader.pagedTextView.getPageText(), reader.pagedTextView.getPageText().contains(text));
    }

    /** In an online book the catalog item opens the chapter list with the book's chapters, the one read
     * marked; a tap on another chapter closes the list and the reader shows that chapter. */
    @Test
    public void catalogListsTheChaptersAndATapOpensOne() throws Exception {
        server = NovelTaskServer.start(); // where the novel API's tasks send
        FBReader reader = ShelfReader.open("1001", "The Harbour Lights").get();
        waitForPage(reader, "The boats came in before dawn");
        ReaderMenuController menus = reader.widget.getMenuController();

        ReaderSettingMenuTest.tapMiddle(reader);
        ((MainMenuView) menus.mainMenu).bottomBar.getChildAt(0).performClick();
        ReaderSettingMenuTest.settle();
        // The catalog is the controller's entry 5, the menu that the bottom bar's first item
        // opened.
        ChangeChapterMenuView catalog = (ChangeChapterMenuView) menus.menus.get(5);
        assertTrue(catalog.isShowing());
        ListView list = catalog.chapterFragment.chapterList;
        assertEquals(3, list.getAdapter().getCount());
        TextView third = list.getAdapter().getView(2, null, list).findViewById(R.id.chapter_name);
        assertTrue(third.getText().toString(), third.getText().toString().startsWith("Chapter 3"));
        // currentChapter is zero-based, so 0 marks the first chapter, the one the book opened on.
        assertEquals(0, catalog.chapterFragment.adapter.currentChapter);

        // Row 1 is the second chapter, so the reader should move to chapterIndex 1 and show the
        // Chapter 2 heading.
        list.getAdapter().getView(1, null, list).performClick();
        waitForPage(reader, "Chapter 2 The Lighthouse");
        assertEquals(1, reader.pagedTextView.chapterIndex);
        // Settling lets the close run to its end, after which the catalog no longer reports
        // showing.
        ReaderSettingMenuTest.settle();
        assertFalse(catalog.isShowing());
    }

    /** The chapter list's titles, the chapter read's and the others', are drawn in a colour that shows. */
    @Test
    public void theChapterTitlesShow() throws Exception {
        server = NovelTaskServer.start();
        FBReader reader = ShelfReader.open("1001", "The Harbour Lights").get();
        waitForPage(reader, "The boats came in before dawn");
        ReaderSettingMenuTest.tapMiddle(reader);
        ((MainMenuView) reader.widget.getMenuController().mainMenu).bottomBar.getChildAt(0).performClick();
        ReaderSettingMenuTest.settle();
        ListView list = ((ChangeChapterMenuView) reader.widget.getMenuController().menus.get(5)).chapterFragment.chapterList;
        // Row 0 is the chapter being read (currentChapter 0) and row 1 is another one, so both
        // title styles are checked.
        for (int row = 0; row < 2; row++) {
            TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.chapter_name);
            // Color.alpha of 0 means a fully transparent colour. On failure, the message carries
            // the title and its ARGB value in hex.
            assertTrue(title.getText() + " in " + Integer.toHexString(title.getCurrentTextColor()), Color.alpha(title.getCurrentTextColor()) > 0);
        }
    }
}
