/*
 * Checks the novel home. NovelHomeActivity.launch with Tab.BOOKSHELF starts the home on its shelf
 * tab and stores the caller in the static fromAction. openCategory then switches to a store tab
 * whose URL carries gender and fromaction. The pages for those URLs, read from a local
 * NovelServer, list only that gender's books and call the bridge's openReader, which starts the
 * reader with a book_info extra. The tab's web client hands outside addresses to an ACTION_VIEW
 * intent and loads store addresses itself. processTabUrl adds fromaction to a tab URL that lacks
 * it.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLooper;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import app.network2.HttpManager;
import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.hometab.BaseNovelTabFragment;
import novelserver.NovelServer;
import okhttp3.Response;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

/**
 * The reader's "bookshelf" buttons open the novel home through NovelHomeActivity.launch: the shelf
 * tab; the shelf's category entries move to the store's top tabs, whose web pages call the JS
 * bridge (Bdbox_android_novel) to open a book in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeActivityTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
        // Set to "novel" before each test, so the "reader" asserted after launch shows that launch
        // overwrote it.
        NovelHomeActivity.fromAction = "novel";
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void homeShowsTheShelfThenTheStoreTabsWhosePagesOpenTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), started.getComponent().getClassName());

        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, started).setup().get();
        assertTrue(home.shelfFragment.isResumed());
        assertTrue(home.shelfFragment.tab instanceof NovelBookShelfTab);
        assertEquals("reader", NovelHomeActivity.fromAction);

        home.openCategory(BaseNovelTabFragment.BaseTabCategory.FEMALE);
        // Lets main-thread work queued by openCategory run before the tab state is read.
        ShadowLooper.idleMainLooper();
        // FEMALE selects target tab id 1002, the store tab at index 2; index 1 is the male list
        // fetched below.
        assertEquals(1002, home.getTargetTabId());
        assertEquals(2, home.storeFragment.currentTabIndex);
        NovelWebTab female = (NovelWebTab) home.storeFragment.tabs.get(2);
        Uri url = Uri.parse(female.url);
        assertEquals("female", url.getQueryParameter("gender"));
        assertEquals("reader", url.getQueryParameter("fromaction"));
        // Gender filtering is checked from both sides: the female page has "Winter Road" and not
        // "The Harbour Lights", and the male page at index 1 has the reverse.
        try (Response page = HttpManager.getInstance(app).createFetcher().setUrl(female.url).build().execute()) {
            String shown = page.body().string();
            assertTrue(shown.contains("Bdbox_android_novel.openReader") && shown.contains("Winter Road"));
            assertFalse(shown.contains("The Harbour Lights"));
        }
        try (Response page = HttpManager.getInstance(app).createFetcher()
                .setUrl(((NovelWebTab) home.storeFragment.tabs.get(1)).getUrl()).build().execute()) {
            String male = page.body().string();
            assertTrue(male.contains("The Harbour Lights") && !male.contains("Winter Road"));
        }

        ReaderManager.appContext = app; // kept from the first application of the JVM otherwise
        // openReader takes JSON with gid, name and from, returns true and starts the reader
        // activity, whose book_info extra has the gid as its id.
        assertTrue(female.jsBridge.openReader("{\"gid\":\"1001\",\"name\":\"The Harbour Lights\",\"from\":\"novel_home\"}"));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity", reader.getComponent().getClassName());
        assertEquals("1001", ((BookInfo) reader.getSerializableExtra("book_info")).id);
    }

    @Test
    public void aStoreTabLoadsTheNovelServersPagesAndOpensOtherAddressesOutside() {
        Application app = RuntimeEnvironment.getApplication();
        NovelHomeActivity.launch(app, "reader", NovelHomeActivity.Tab.BOOKSHELF);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        home.openCategory(BaseNovelTabFragment.BaseTabCategory.FEMALE);
        ShadowLooper.idleMainLooper();
        NovelWebTab female = (NovelWebTab) home.storeFragment.tabs.get(2);
        SailorWebViewWrapper page = female.browserWrapper.getWebViewWrapper();
        // Kept so the next assertion can show that an outside address leaves the tab's loaded page
        // unchanged.
        String shown = shadowOf(page.webView.getCurrentWebView()).getLastLoadedUrl();

        // Both calls return true: the outside address is handed to an ACTION_VIEW intent, while
        // the store address with page=2 is loaded into the tab's own view.
        assertTrue(female.new NovelTabWebViewClient().shouldOverrideUrlLoadingWarpper(page, "http://outside.test/page"));
        assertEquals(shown, shadowOf(page.webView.getCurrentWebView()).getLastLoadedUrl());
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://outside.test/page", outside.getDataString());

        String store = Uri.parse(female.url).buildUpon().appendQueryParameter("page", "2").toString();
        assertTrue(female.new NovelTabWebViewClient().shouldOverrideUrlLoadingWarpper(page, store));
        assertEquals(store, shadowOf(page.webView.getCurrentWebView()).getLastLoadedUrl());
    }

    @Test
    public void tabUrlKeepsASourceItAlreadyNames() {
        NovelHomeActivity.fromAction = "detail";
        assertEquals("http://h/boxnovel/x?fromaction=feed", NovelHomeActivity.processTabUrl("http://h/boxnovel/x?fromaction=feed"));
        assertEquals("http://h/boxnovel/x?a=1&fromaction=detail", NovelHomeActivity.processTabUrl("http://h/boxnovel/x?a=1"));
        assertEquals("", NovelHomeActivity.processTabUrl(""));
    }
}
