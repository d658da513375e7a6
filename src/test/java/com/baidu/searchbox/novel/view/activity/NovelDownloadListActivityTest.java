package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import novel.download.manager.NovelDownloadDataManager;
import novelserver.NovelServer;

/** The reader's "download" opens the book's download list (the chapters to download; their catalog is not loaded yet). */
@RunWith(RobolectricTestRunner.class)
public class NovelDownloadListActivityTest {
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
    public void readerDownloadOpensTheBooksDownloadList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelDownloadListActivity.startDownloadList(app, "1001", "reader_setting");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelDownloadListActivity.class.getName(), started.getComponent().getClassName());

        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class, started).setup().get();
        assertEquals("1001", list.getBookId());
        assertEquals("reader_setting", list.getUbcPage());
        assertSame(list.mAdapter, list.mRecyclerView.getAdapter());
        assertTrue(NovelDownloadDataManager.offlineMode);
    }
}
