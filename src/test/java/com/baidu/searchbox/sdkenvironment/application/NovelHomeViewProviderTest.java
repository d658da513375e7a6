package com.baidu.searchbox.sdkenvironment.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.HttpManager;
import novelserver.NovelServer;
import okhttp3.Response;

/**
 * The Novel tab asks the content channel for its view (NovelFragment.lazyLoad); with the provider
 * the app's start registers, that view is the novel server's union home page.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeViewProviderTest {
    private final NovelServer server = new NovelServer(new File("stubs/novelserver/data"));

    @After
    public void stop() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void novelTabShowsTheNovelHomeOfTheServer() throws Exception {
        System.setProperty("novel.server.url", server.start());
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                .setCustomUserId("user").setLpFontSize(CpuLpFontSize.LARGE).build();

        WebView view = (WebView) new CPUNovelAd(RuntimeEnvironment.getApplication(), "app", param).getNovelView();

        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(NovelHomeViewProvider.getHomeUrl(), url);
        assertEquals(110, view.getSettings().getTextZoom());
        try (Response page = HttpManager.getInstance(RuntimeEnvironment.getApplication()).createFetcher()
                .setUrl(url).build().execute()) {
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("The Harbour Lights"));
        }
    }
}
