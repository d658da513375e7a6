/*
 * Checks, against a local novel server, that the novel ad's view is a WebView loading the
 * provider's home URL, and that the page it loads routes its links to the novel bridge. Each test
 * sets the "novel.server.url" property to the started server's address before it builds the view.
 * stop() clears that property and stops the server. The second test fetches the page over HTTP and
 * uses tapArgument to pull from its markup the JSON a link would hand to a bridge method. It then
 * calls the bridge with that JSON, as a tap would.
 */
package com.baidu.searchbox.sdkenvironment.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.HttpManager;
import novel.jsbridge.NovelCoreJavaScriptInterface;
import novelserver.NovelServer;
import okhttp3.Response;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

/**
 * The Novel tab asks the content channel for its view (NovelFragment.lazyLoad); with the provider
 * the app's start registers, that view is the novel server's union home page.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeViewProviderTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own server over the data
     * directory, resolved against the working directory.
     */
    private final NovelServer server = new NovelServer(new File("stubs/novelserver/data"));

    @After
    public void stop() {
        server.stop();
        // Clearing the property keeps a stopped server's address from reaching later tests in the
        // same JVM.
        System.clearProperty("novel.server.url");
    }

    @Test
    public void novelTabShowsTheNovelHomeOfTheServer() throws Exception {
        // The property is set before the view is built, so the view is made while it names this
        // server.
        System.setProperty("novel.server.url", server.start());
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setCustomUserId("user").setLpFontSize(CpuLpFontSize.LARGE).build();

        WebView view = (WebView) new CPUNovelAd(RuntimeEnvironment.getApplication(), "app", param).getNovelView();

        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(NovelHomeViewProvider.getHomeUrl(), url);
        // The LARGE font size in the request param shows up on the WebView as a text zoom of 110.
        assertEquals(110, view.getSettings().getTextZoom());
        // The loaded URL is fetched through the app's own HTTP client, so the assertions cover
        // what the server really serves; try-with-resources closes the response.
        try (Response page = HttpManager.getInstance(RuntimeEnvironment.getApplication()).createFetcher()
                .setUrl(url).build().execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("The Harbour Lights"));
        }
    }

    /** The tab's page calls the novel bridge: a book's link opens it in the reader, the store link the store. */
    @Test
    public void aTapOnTheNovelTabOpensTheBookOrTheStore() throws Exception {
        System.setProperty("novel.server.url", server.start());
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the first test, no request param is passed here.
        WebView view = (WebView) new CPUNovelAd(app, "app", null).getNovelView();
        String page;
        try (Response response = HttpManager.getInstance(app).createFetcher()
                .setUrl(shadowOf(view).getLastLoadedUrl()).build().execute()) {
            page = response.body().string();
        }
        // The bridge is taken under the same name the page's onclick handlers call.
        NovelCoreJavaScriptInterface bridge = (NovelCoreJavaScriptInterface) shadowOf(view).getJavascriptInterface("Bdbox_android_novel");

        ReaderManager.appContext = app; // kept from the first application of the JVM otherwise
        // The link labelled "Winter Road" carries the JSON for book 1002; openReader returns true
        // and starts the reader with that BookInfo.
        assertTrue(bridge.openReader(tapArgument(page, "openReader", "Winter Road")));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("1002", ((BookInfo) reader.getSerializableExtra("book_info")).id);

        // openSubPage is given only the url field of the store link's JSON, whereas openReader
        // takes the whole object.
        String store = new JSONObject(tapArgument(page, "openSubPage", "Book store")).getString("url");
        assertTrue(bridge.openSubPage(store));
        Intent second = shadowOf(app).getNextStartedActivity();
        assertEquals(DiscoveryNovelSecondActivity.class.getName(), second.getComponent().getClassName());
    }

    /** The JSON a link's onclick hands to the bridge method (location.origin stands for the server). */
    private String tapArgument(String page, String method, String label) throws Exception {
        // The lazy group captures the smallest {...} inside JSON.stringify(...) that ends the
        // onclick right before the link text, so each label picks its own link.
        Matcher link = Pattern.compile("Bdbox_android_novel\\." + method + "\\(JSON\\.stringify\\((\\{.*?\\})\\)\\)\">"
                + label + "<").matcher(page);
        // Passing the page as the message prints the markup when no link matches.
        assertTrue(page, link.find());
        Uri home = Uri.parse(NovelHomeViewProvider.getHomeUrl());
        return new JSONObject(link.group(1).replace("location.origin+'", "'" + home.getScheme() + "://" + home.getAuthority())).toString();
    }
}
