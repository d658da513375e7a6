/*
 * Drives the download list screen against a local novel task server, both opened directly through
 * its static start method and from the reader menu's download entry. Each test waits for the
 * chapter catalog to arrive, picks chapters by clicking list cells, submits, and then checks the
 * static state of NovelDownloadDataManager and the rows' status text. The manager's book map and
 * current book id are static, so they are reset before each test. The shelf reader, the server and
 * its URL property are torn down after each test. Waits poll with LoopbackServer.waitFor, and
 * sleeps of 510 ms space clicks out past the screens' 500 ms tap window.
 */
package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import novel.task.NovelTaskServer;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.download.adapter.DownloadViewHolder;
import app.novel.reader.ShelfReader;
import app.reader.menu.ReaderSettingMenuTest;
import app.reader.menu.chapter.ChapterMenuFragmentTest;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMenuTapsTest;
import org.geometerplus.android.fbreader.FBReader;
import app.novel.download.list.cell.ChapterCell;
import app.novel.download.list.cell.IntervalCell;
import appserver.LoopbackServer;
import novel.download.manager.NovelDownloadDataManager;
import novel.shared.reader.download.view.list.status.CheckStatus;
import novelserver.NovelServer;
import reader.manager.BookInfo;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadGroup;

/** The reader's "download" opens the book's download list: the book's chapters from the server, chosen ones downloaded. */
@RunWith(RobolectricTestRunner.class)
public class NovelDownloadListActivityTest {
    /**
     * Started fresh for each test and stopped in stopServer; the last test also stops it part way
     * through.
     */
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = NovelTaskServer.start();
        // Static manager state survives between tests in one JVM, so a book left from an earlier
        // test would otherwise still count as current here.
        NovelDownloadDataManager.bookInfoMap.clear();
        NovelDownloadDataManager.currentBookId = null;
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        // Removes the server address so no later test picks up the URL of a server that is already
        // stopped.
        System.clearProperty("novel.server.url");
    }

    /**
     * Goes through the public entry point, takes the intent Robolectric recorded instead of
     * launching it, and builds the activity from that same intent so book id "1001" and page
     * "reader_setting" arrive as extras.
     */
    private static NovelDownloadListActivity openList() {
        Application app = RuntimeEnvironment.getApplication();
        NovelDownloadListActivity.startDownloadList(app, "1001", "reader_setting");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NovelDownloadListActivity.class, started).setup().get();
    }

    private static DownloadViewHolder row(NovelDownloadListActivity list, int position) {
        // Robolectric runs no layout pass by itself, and findViewHolderForAdapterPosition returns
        // null for any position not laid out, so the list is measured and laid out at 1080 by 1920
        // first.
        RecyclerView rv = list.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return (DownloadViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void readerDownloadOpensTheBooksDownloadList() throws Exception {
        NovelDownloadListActivity list = openList();
        assertEquals("1001", list.getBookId());
        assertEquals("reader_setting", list.getUbcPage());
        assertSame(list.mAdapter, list.mRecyclerView.getAdapter());
        // Opening the list alone is enough to put the manager into offline mode; no chapter has
        // been chosen yet.
        assertTrue(NovelDownloadDataManager.offlineMode);

        // The book's catalog: one group of its three chapters, then the list's end row.
        LoopbackServer.waitFor(() -> list.mAdapter.getItemCount() > 1);
        // Position 0 is the chapter group and the last position is the end row, so a count above 1
        // means the catalog has loaded.
        DownloadGroup group = (DownloadGroup) list.mAdapter.getItemAt(0);
        assertEquals(3, group.items.size());
        assertEquals("Chapter 1 The Harbour", group.items.get(0).name);
        assertEquals(3, group.items.get(2).settingFlag);
    }

    @Test
    public void chosenChaptersAreDownloadedAndShowDownloaded() throws Exception {
        NovelDownloadListActivity list = openList();
        LoopbackServer.waitFor(() -> list.mAdapter.getItemCount() > 1);
        ((IntervalCell) row(list, 0).item).container2.performClick();
        ((ChapterCell) row(list, 1).item).leftIcon.performClick();
        ((ChapterCell) row(list, 2).item).leftIcon.performClick();
        // The three clicks leave two download tasks, one for each chapter row whose icon was
        // clicked.
        assertEquals(2, NovelDownloadDataManager.getTaskList().size());
        String free = list.getString(com.example.novelaarmerge.R.string.novel_download_list_vip_btn_free_download);
        // The submit label changes to the free-download text only after the selection is priced
        // asynchronously; contentEquals compares it with the CharSequence that getText returns.
        LoopbackServer.waitFor(() -> free.contentEquals(list.mSubmitButton.getText()));

        list.mSubmitButton.performClick();
        // Both conditions are needed: the manager's finished flag and the cover view being hidden.
        LoopbackServer.waitFor(() -> NovelDownloadDataManager.finished && list.mCoverView.getVisibility() == View.GONE);
        assertTrue(NovelDownloadDataManager.isChapterDownloaded("1001", "1"));
        assertTrue(NovelDownloadDataManager.isChapterDownloaded("1001", "2"));
        // The holder is fetched again after the download so the cell shows the rebound status, not
        // what it showed before submitting.
        ChapterCell first = (ChapterCell) row(list, 1).item;
        assertEquals(CheckStatus.STATUS_DOWNLOADED, first.item.status);
        assertEquals("Chapter 1 The Harbour", first.titleView.getText().toString());
        assertEquals("已离线", first.statusView.getText().toString());
        assertEquals(100, NovelDownloadDataManager.getDownloadProgress());
    }

    /** The reader menu's download entry on a free book: select all downloads the whole book, its progress on the list. */
    @Test
    public void aWholeBookDownloadedFromTheReaderShowsItsProgressInTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FBReader reader = ShelfReader.open("1002", "Winter Road").get();
        ChapterMenuFragmentTest.waitForPage(reader, "Snow fell on the road");
        MainMenuView menu = ReaderMenuTapsTest.openMainMenu(reader);
        Thread.sleep(510); // the menu drops a tap within 500 ms of the last
        // The download entry is taken to be the last child of the menu's host bar.
        menu.hostBar.getChildAt(menu.hostBar.getChildCount() - 1).performClick();
        // The reader's click starts the list through an intent, which is built here by hand
        // because Robolectric does not launch it.
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        LoopbackServer.waitFor(() -> list.mAdapter.getItemCount() > 1);
        // Leaves the 500 ms window before the select-all click so that click is not dropped.
        Thread.sleep(510);
        list.mSelectAllLayout.performClick();
        // Select-all on book 1002 yields two tasks, its chapters "1" and "2" checked below.
        assertEquals(2, NovelDownloadDataManager.getTaskList().size());
        String free = list.getString(com.example.novelaarmerge.R.string.novel_download_list_vip_btn_free_download);
        LoopbackServer.waitFor(() -> free.contentEquals(list.mSubmitButton.getText()));
        Thread.sleep(510);

        list.mSubmitButton.performClick();
        LoopbackServer.waitFor(() -> NovelDownloadDataManager.finished && list.mCoverView.getVisibility() == View.GONE);
        assertTrue(NovelDownloadDataManager.isChapterDownloaded("1002", "1"));
        assertTrue(NovelDownloadDataManager.isChapterDownloaded("1002", "2"));
        // The price line reports the finished download as a percentage.
        assertEquals("已下载100%", list.mPriceText.getText().toString());
        // The download is over: no book is being downloaded, so the list takes choices again.
        assertFalse(NovelDownloadDataManager.hasCurrentBook());
    }

    /** Chapters downloaded from the reader's download list read with the novel server stopped, in two books. */
    @Test
    public void chaptersDownloadedReadWithTheServerStopped() throws Exception {
        download("1001", "The Harbour Lights", "The boats came in before dawn");
        download("1002", "Winter Road", "Snow fell on the road");
        // With the server stopped, the chapter pages opened below can only come from what the two
        // downloads stored.
        server.stop();
        for (String[] book : new String[][]{{"1001", "The Harbour Lights", "The boats came in before dawn", "The lighthouse keeper"},
                {"1002", "Winter Road", "Snow fell on the road", "The pass was closed"}}) {
            FBReader reader = ShelfReader.open(book[0], book[1]).get();
            ChapterMenuFragmentTest.waitForPage(reader, book[2]);
            ReaderMenuTapsTest.openMainMenu(reader).bottomBar.getChildAt(0).performClick(); // the chapter list
            ReaderSettingMenuTest.settle();
            // Menu index 5 is the chapter catalog view that the bottom bar's first button opens.
            ListView chapters = ((ChangeChapterMenuView) reader.widget.getMenuController().menus.get(5)).chapterFragment.chapterList;
            // Builds the row for the second chapter and clicks it; the page then expected is that
            // chapter's text, book[3].
            chapters.getAdapter().getView(1, null, chapters).performClick();
            ChapterMenuFragmentTest.waitForPage(reader, book[3]);
        }
    }

    /** Opens the book by its shelf row, then its reader's download list, and downloads its first two chapters. */
    private static void download(String gid, String title, String text) throws Exception {
        // Repeats the steps of the chosen-chapters test, but enters the list from the reader menu
        // of the given book.
        FBReader reader = ShelfReader.open(gid, title).get();
        ChapterMenuFragmentTest.waitForPage(reader, text);
        MainMenuView menu = ReaderMenuTapsTest.openMainMenu(reader);
        Thread.sleep(510);
        menu.hostBar.getChildAt(menu.hostBar.getChildCount() - 1).performClick();
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoopbackServer.waitFor(() -> list.mAdapter.getItemCount() > 1);
        Thread.sleep(510);
        ((IntervalCell) row(list, 0).item).container2.performClick();
        ((ChapterCell) row(list, 1).item).leftIcon.performClick();
        ((ChapterCell) row(list, 2).item).leftIcon.performClick();
        String free = list.getString(com.example.novelaarmerge.R.string.novel_download_list_vip_btn_free_download);
        LoopbackServer.waitFor(() -> free.contentEquals(list.mSubmitButton.getText()));
        Thread.sleep(510);
        list.mSubmitButton.performClick();
        // Rows are fetched again on every poll, because a holder bound before the download would
        // keep showing its old status.
        LoopbackServer.waitFor(() -> "已离线".contentEquals(((ChapterCell) row(list, 1).item).statusView.getText())
                && "已离线".contentEquals(((ChapterCell) row(list, 2).item).statusView.getText()));
    }
}
