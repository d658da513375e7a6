/*
 * Sends the story receiver the extras a book detail's download request carries and checks which
 * screen follows. The static state of NovelDownloadDataManager is reset before and after each
 * test, because it outlives a single test in the JVM. The first test follows the started intent
 * into the download list and waits for its rows to load from the task server. It then runs the
 * queued finishRunnable and waits for the book to reach the download DAO. The second test shows
 * two things: a download running for another book stops the list from opening, and a book marked
 * as shelved leaves no shelf step behind.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import novel.task.NovelTaskServer;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.db.download.SearchBoxDownloadDao;
import appserver.LoopbackServer;
import novel.download.manager.NovelDownloadDataManager;
import novelserver.NovelServer;

/**
 * The book detail's download request (the story receiver's broadcast) opens the book's download
 * list; when the chosen chapters start downloading, a book not yet on the shelf is added to it.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelCoreDownloadStoryReceiverTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        // The task server sets the novel server URL for the code under test; stopServer clears
        // that property again.
        server = NovelTaskServer.start();
        // A currentBookId left set would block the receiver, as the second test shows, so it is
        // reset along with the cached book info.
        NovelDownloadDataManager.bookInfoMap.clear();
        NovelDownloadDataManager.currentBookId = null;
    }

    @After
    public void stopServer() {
        // Tasks, the current book and the pending shelf step are all dropped, so no download state
        // reaches the next test.
        NovelDownloadDataManager.clearTaskList();
        NovelDownloadDataManager.currentBookId = null;
        NovelDownloadDataManager.finishRunnable = null;
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /**
     * isInShelf 0 marks the book as not yet shelved, the case in which the list queues a shelf
     * step.
     */
    private static Intent detailDownload(String gid) {
        Intent intent = new Intent();
        intent.putExtra("gid", gid);
        intent.putExtra("filename", "The Harbour Lights");
        intent.putExtra("free", "1");
        intent.putExtra("isInShelf", 0);
        return intent;
    }

    @Test
    public void detailDownloadOpensTheListAndShelvesTheBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new NovelCoreDownloadStoryReceiver().onReceive(app, detailDownload("1001"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<NovelDownloadListActivity> screen = Robolectric.buildActivity(NovelDownloadListActivity.class, started).setup();
        NovelDownloadListActivity list = screen.get();
        // "detail" records that the list was opened from a book detail.
        assertEquals("detail", list.getUbcPage());

        // The rows load asynchronously, so the test polls until the adapter holds more than one
        // item.
        LoopbackServer.waitFor(() -> list.mAdapter.getItemCount() > 1);
        // The shelf step the list's download runs first (a "detail" download) adds the book.
        assertNotNull(NovelDownloadDataManager.finishRunnable);
        // The shelf step is run by hand, and its effect on the DAO is polled for because it lands
        // later.
        NovelDownloadDataManager.finishRunnable.run();
        LoopbackServer.waitFor(() -> SearchBoxDownloadDao.getInstance().getBookByGid("1001") != null);
        assertNotNull(SearchBoxDownloadDao.getInstance().getBookByGid("1001"));
        // Driving the activity to destroy lets it release what it holds before the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void anotherBooksDownloadBlocksTheListAndAShelvedBookGetsNoShelfStep() {
        Application app = RuntimeEnvironment.getApplication();
        // A download already marked as running for book 2002 should keep book 1001's list from
        // opening.
        NovelDownloadDataManager.currentBookId = "2002";
        new NovelCoreDownloadStoryReceiver().onReceive(app, detailDownload("1001"));
        assertNull(shadowOf(app).getNextStartedActivity());

        NovelDownloadDataManager.currentBookId = null;
        // A no-op placeholder; finding it null afterwards proves the receiver cleared the step for
        // a shelved book.
        NovelDownloadDataManager.finishRunnable = () -> { };
        // putExtra replaces the isInShelf of 0 with 1, so only the shelf flag differs from the
        // first call.
        new NovelCoreDownloadStoryReceiver().onReceive(app, detailDownload("1001").putExtra("isInShelf", 1));
        assertNull(NovelDownloadDataManager.finishRunnable);
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
