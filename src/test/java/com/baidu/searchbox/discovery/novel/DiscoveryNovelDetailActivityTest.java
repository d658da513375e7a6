package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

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

        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("The Harbour Lights", activity.getTitle().toString());
        String page = fetch(url, "{\"gid\":\"1001\"}");
        assertTrue(page, page.startsWith("200 ") && page.contains("Chapter 3 The Storm"));
        assertTrue(fetch(url, "{\"gid\":\"9999\"}").startsWith("404 "));
    }
}
