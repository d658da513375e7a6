package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.HttpManager;
import app.novel.net.callback.NetworkUtils;
import net.rentarex.builder.ParamsBuilder;
import novelserver.NovelServer;
import okhttp3.Response;
import app.reader.novel.business.model.BookInfo;
import app.reader.novel.core.base.db.BookShelfDbManager;
import reader.manager.ReaderManager;

/**
 * The store's book detail screen is opened the way NovelDetailNavigator opens it (the detail url
 * of the novel server, posted with data={"gid":...}) and shows the book's page from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelDetailActivityTest {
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

    /** Keeps what the page was asked with (Robolectric's WebView does not record a post). */
    static class RecordingWebView extends WebView {
        String postedUrl;
        String postedData;

        RecordingWebView(Context context) {
            super(context);
        }

        @Override
        public void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    private static String fetch(String url, String data) throws Exception {
        ParamsBuilder builder = HttpManager.getInstance(RuntimeEnvironment.getApplication()).createFetcher().setUrl(url);
        builder.params.put("data", data);
        try (Response response = builder.build().execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void detailScreenLoadsTheBookPage() throws Exception {
        String url = NetworkUtils.getDetailUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra("key_request_url", url);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", "data={\"gid\":\"1001\",\"fromaction\":\"novel\"}");
        intent.putExtra("key_novel_title", "The Harbour Lights");

        DiscoveryNovelDetailActivity activity = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent)
                .setup().get();
        assertEquals("The Harbour Lights", activity.getTitle().toString());
        RecordingWebView page = new RecordingWebView(activity);
        activity.webView = page;

        DiscoveryNovelDetailActivity.handleIntent(activity, intent);

        assertEquals(url, page.postedUrl);
        assertTrue(page.postedData.startsWith("data="));
        String shown = fetch(url, page.postedData.substring("data=".length()));
        assertTrue(shown, shown.startsWith("200 ") && shown.contains("Chapter 3 The Storm"));
        assertTrue(fetch(url, "{\"gid\":\"9999\"}").startsWith("404 "));
    }

    /** The page's add-to-shelf and read buttons call the JS bridge: the book goes on the shelf, then opens in the reader. */
    @Test
    public void detailPageAddsTheBookToTheShelfAndOpensIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra("key_request_url", NetworkUtils.getDetailUrl());
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", "data={\"gid\":\"1001\"}");
        DiscoveryNovelDetailActivity activity = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent)
                .setup().get();
        BookShelfDbManager.getInstance().deleteBook(1001, true, false);
        // The delete runs on the database thread: a row an earlier test left would take the follow's write as an update.
        for (int i = 0; i < 1500 && BookShelfDbManager.getInstance().getBookInfo(1001) != null; i++) {
            Thread.sleep(20);
        }

        assertTrue(activity.jsBridge.follow("{\"gid\":\"1001\",\"name\":\"The Harbour Lights\",\"newchapter\":"
                + "\"Chapter 3 The Storm\",\"cpsrc\":\"stand-in\",\"follow\":\"1\",\"free\":\"0\"}"));
        BookInfo onShelf = BookShelfDbManager.getInstance().getBookInfo(1001);
        for (int i = 0; i < 1500 && onShelf == null; i++) {
            Thread.sleep(20); // the shelf writes on its database thread
            onShelf = BookShelfDbManager.getInstance().getBookInfo(1001);
        }
        assertEquals("The Harbour Lights", onShelf.bookName);
        assertTrue(activity.jsBridge.readInfo("{\"gid\":\"1001\"}").contains("\"gid\":\"1001\""));

        ReaderManager.appContext = RuntimeEnvironment.getApplication(); // kept from the JVM's first application otherwise
        assertTrue(activity.jsBridge.openReader("{\"gid\":\"1001\",\"name\":\"The Harbour Lights\",\"free\":\"0\",\"from\":\"novel_detail\"}"));
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!reader.hasExtra("book_info")) {
            reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // past earlier starts
        }
        assertEquals("1001", ((reader.manager.BookInfo) reader.getSerializableExtra("book_info")).id);
        assertFalse(activity.jsBridge.follow("{\"gid\":\"0\"}"));
    }

    /** Closing the chapter purchase page of a book not on the shelf puts the bought book on the shelf. */
    @Test
    public void aBookBoughtFromItsPageGoesOnTheShelf() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra("key_request_url", NetworkUtils.getDetailUrl());
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", "data={\"gid\":\"1002\"}");
        DiscoveryNovelDetailActivity activity = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent)
                .setup().get();
        BookShelfDbManager.getInstance().deleteBook(1002, true, false);
        for (int i = 0; i < 1500 && BookShelfDbManager.getInstance().getBookInfo(1002) != null; i++) {
            Thread.sleep(20);
        }

        activity.jsBridge.closeBuyChapterPage("{\"gid\":\"1002\"}");
        for (int i = 0; i < 1500 && BookShelfDbManager.getInstance().getBookInfo(1002) == null; i++) {
            Thread.sleep(20); // the purchase's steps run on the main thread, the shelf writes on its database thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        BookInfo bought = BookShelfDbManager.getInstance().getBookInfo(1002);
        BookShelfDbManager.getInstance().deleteBook(1002, true, false); // later tests expect a shelf without it
        assertNotNull(bought);
    }
}
