/*
 * Checks the store's second page, the web activity opened for reading history and sub-pages. The
 * first test follows openReadHistories to the readhistories page, which carries the caller's
 * fromaction in a "data" query, then has the page's bridge open the category page as another
 * second activity. The second test checks that a page off the front-end host is never loaded into
 * the bridged view and goes to an ACTION_VIEW intent instead. Each test runs a local NovelServer
 * whose scheme and authority become the NOVEL_FE_HOST property, and fetch reads its pages directly
 * to show what the WebView would receive.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.HttpManager;
import app.novel.reader.NovelUtility;
import novelserver.NovelServer;
import okhttp3.Response;

/**
 * The shelf menu's reading history opens the store's second page (NovelUtility.openReadHistories);
 * the page's "by category" link asks the JS bridge for the category page, another second page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelSecondActivityTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        // Only the scheme and encoded authority of the started server's address are kept, so any
        // path it returns is dropped and the tests can append "/boxnovel/..." paths themselves.
        server = new NovelServer(new File("stubs/novelserver/data"));
        Uri base = Uri.parse(server.start());
        System.setProperty("NOVEL_FE_HOST", base.getScheme() + "://" + base.getEncodedAuthority());
    }

    @After
    public void stopServer() {
        server.stop();
        // System properties outlive the test, so the host of this stopped server is removed before
        // the next test runs.
        System.clearProperty("NOVEL_FE_HOST");
    }

    /**
     * Returns the status code, a space and the body, so a missing page reads as "404 ..." and
     * callers can test startsWith("404 ").
     */
    private static String fetch(String url) throws Exception {
        try (Response page = HttpManager.getInstance(RuntimeEnvironment.getApplication()).createFetcher()
                .setUrl(url).build().execute()) {
            return page.code() + " " + page.body().string();
        }
    }

    @Test
    public void historyPageLeadsToTheCategoryPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static fromAction set here is what the page's data query must carry at the check
        // below.
        NovelHomeActivity.fromAction = "shelf";
        NovelUtility.openReadHistories(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoveryNovelSecondActivity.class.getName(), started.getComponent().getClassName());

        DiscoveryNovelSecondActivity history = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, started)
                .setup().get();
        Uri url = Uri.parse(shadowOf(history.webView).getLastLoadedUrl());
        assertEquals("/boxnovel/readhistories", url.getPath());
        assertEquals("{\"fromaction\":\"shelf\"}", url.getQueryParameter("data"));
        // The query is cleared so the server is asked for the bare page; its body must contain the
        // bridge's openSubPage call that the link uses.
        assertTrue(fetch(url.buildUpon().clearQuery().build().toString()).contains("Bdbox_android_novel.openSubPage"));

        String category = System.getProperty("NOVEL_FE_HOST") + "/boxnovel/category";
        // The bridge takes JSON with url and title, returns true and starts a second activity for
        // that url rather than loading it in this one.
        assertTrue(history.jsBridge.openSubPage("{\"url\":\"" + category + "\",\"title\":\"Categories\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        DiscoveryNovelSecondActivity page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, next)
                .setup().get();
        assertEquals("Categories", page.getTitle().toString());
        assertEquals(category, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(fetch(category).contains("Sea stories"));
        // An unknown path answers 404, so the earlier contains checks depend on the real pages.
        assertTrue(fetch(System.getProperty("NOVEL_FE_HOST") + "/boxnovel/nosuchpage").startsWith("404 "));
    }

    @Test
    public void anotherSitesPageStaysOutOfTheBridgedView() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, DiscoveryNovelSecondActivity.class)
                .putExtra(DiscoveryNovelWebActivity.KEY_REQUEST_URL, "http://outside.test/page");
        DiscoveryNovelSecondActivity page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, open)
                .setup().get();
        // An address outside NOVEL_FE_HOST, given as the request url, is never passed to the view,
        // so no url is recorded.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // false lets the view load front-end pages itself; true for the outside address means the
        // client took it over and started an ACTION_VIEW intent carrying that address as its data.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, System.getProperty("NOVEL_FE_HOST") + "/boxnovel/category"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://outside.test/page"));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://outside.test/page", outside.getDataString());
    }
}
