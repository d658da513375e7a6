/*
 * Serves the novel store pages from a local NovelServer and points NOVEL_FE_HOST at it. Each test
 * loads a store page in DiscoveryNovelSecondActivity and sends the closeCurrentAndInvoke command
 * through its JS bridge. The command must finish the store and start the named activity with the
 * page url as a string extra; that activity then loads the url. fetch() reads page bodies through
 * the app's HttpManager, so the served content is checked with the same client the app uses.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import novelserver.NovelServer;
import okhttp3.Response;

/**
 * The store pages open the search results and the personal page with a command sent through the
 * JS bridge (closeCurrentAndInvoke: an intent uri naming the page's url and the activity's class).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelCommandPagesTest {
    private NovelServer server;
    private String host;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        Uri base = Uri.parse(server.start());
        // Keeps only the scheme and authority, dropping any path, so every page url below is built
        // as host plus an absolute path.
        host = base.getScheme() + "://" + base.getEncodedAuthority();
        // the store pages are the novel front end's
        System.setProperty("NOVEL_FE_HOST", host);
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is global to the JVM, so it is cleared to keep later tests off a stopped
        // server.
        System.clearProperty("NOVEL_FE_HOST");
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the response and its body after the string is read.
        try (Response page = HttpManager.getInstance(RuntimeEnvironment.getApplication()).createFetcher()
                .setUrl(url).build().execute()) {
            return page.body().string();
        }
    }

    /** Opens the store page, sends its command for the page at path and returns the started intent. */
    private Intent sendCommand(String storePage, String path, Class<?> target) throws Exception {
        // The store page must name the target class, which ties the command sent below to what the
        // page itself offers.
        assertTrue(fetch(host + "/boxnovel/" + storePage).contains(target.getName()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelSecondActivity.class)
                .putExtra(DiscoveryNovelWebActivity.KEY_REQUEST_URL, host + "/boxnovel/" + storePage);
        DiscoveryNovelSecondActivity store = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, open)
                .setup().get();
        store.jsBridge.closeCurrentAndInvoke("{\"mode\":0,\"intent\":\"intent:#Intent;S.key_request_url="
                + Uri.encode(host + path) + ";end\",\"class\":\"" + target.getName() + "\"}");
        // closeCurrentAndInvoke finishes the store activity as well as starting the new one.
        assertTrue(store.isFinishing());
        // The next start recorded on the application is the one the command caused.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void categoryPageOpensSearchResults() throws Exception {
        Intent started = sendCommand("category", "/boxnovel/search?word=sea",
                DiscoveryNovelSearchResultActivity.class);
        DiscoveryNovelSearchResultActivity results = Robolectric
                .buildActivity(DiscoveryNovelSearchResultActivity.class, started).setup().get();
        // The search results activity loads the url it got from the key_request_url extra into its
        // WebView.
        String url = shadowOf(results.webView).getLastLoadedUrl();
        assertEquals(host + "/boxnovel/search?word=sea", url);
        assertTrue(fetch(url).contains("The Harbour Lights"));
        // the results follow the word searched for
        assertFalse(fetch(url).contains("Winter Road"));
        // A second word returns the other book and not the first, so the results depend on the
        // query and are not fixed.
        String winter = fetch(host + "/boxnovel/search?word=winter");
        assertTrue(winter.contains("Winter Road") && !winter.contains("The Harbour Lights"));
    }

    @Test
    public void historyPageOpensPersonalPage() throws Exception {
        Intent started = sendCommand("readhistories", "/boxnovel/personal", DiscoveryNovelPersonalActivity.class);
        DiscoveryNovelPersonalActivity personal = Robolectric
                .buildActivity(DiscoveryNovelPersonalActivity.class, started).setup().get();
        // The personal page's url is read from the WebView inside its browser wrapper.
        String url = personal.browserWrapper.getLightBrowserWebView().getWebView().getUrl();
        assertEquals(host + "/boxnovel/personal", url);
        assertTrue(fetch(url).contains("Reading history"));
    }
}
