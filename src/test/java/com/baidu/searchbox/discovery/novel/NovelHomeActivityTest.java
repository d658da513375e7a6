package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.HttpManager;
import app.novel.hometab.BaseNovelTabFragment;
import novelserver.NovelServer;
import okhttp3.Response;

/**
 * The reader's "bookshelf" buttons open the novel home through NovelHomeActivity.launch: the home
 * page of the novel server, on the asked tab, with the visit's source for the pages it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeActivityTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
        NovelHomeActivity.fromAction = "novel";
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void launchOpensTheHomePageOnTheShelfTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), started.getComponent().getClassName());

        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, started).setup().get();

        Uri loaded = Uri.parse(shadowOf(home.webView).getLastLoadedUrl());
        assertEquals("reader", loaded.getQueryParameter("fromaction"));
        assertEquals("bookshelf", loaded.getQueryParameter("tab"));
        assertEquals("reader", NovelHomeActivity.fromAction);
        try (Response page = HttpManager.getInstance(app).createFetcher().setUrl(loaded.toString()).build().execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("The Harbour Lights"));
        }
    }

    @Test
    public void openCategoryShowsTheStoreOnThatCategory() {
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();

        home.openCategory(BaseNovelTabFragment.BaseTabCategory.FEMALE);
        assertEquals("female", Uri.parse(shadowOf(home.webView).getLastLoadedUrl()).getQueryParameter("tab"));
        assertEquals(1002, home.getTargetTabId());

        home.openCategory(BaseNovelTabFragment.BaseTabCategory.RANK);
        assertEquals("recommend", Uri.parse(shadowOf(home.webView).getLastLoadedUrl()).getQueryParameter("tab"));
        assertEquals(1003, home.getTargetTabId());
    }

    @Test
    public void tabUrlKeepsASourceItAlreadyNames() {
        NovelHomeActivity.fromAction = "detail";
        assertEquals("http://h/boxnovel/x?fromaction=feed", NovelHomeActivity.processTabUrl("http://h/boxnovel/x?fromaction=feed"));
        assertEquals("http://h/boxnovel/x?a=1&fromaction=detail", NovelHomeActivity.processTabUrl("http://h/boxnovel/x?a=1"));
        assertEquals("", NovelHomeActivity.processTabUrl(""));
    }
}
