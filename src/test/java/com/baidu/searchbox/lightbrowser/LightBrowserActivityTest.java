package com.baidu.searchbox.lightbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.reader.NovelUtility;

/**
 * A novel page's link in the app's own scheme goes through the novel SDK's url handler and the
 * scheme router to the easybrowse dispatcher, which opens the page in the light browser.
 */
@RunWith(RobolectricTestRunner.class)
public class LightBrowserActivityTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LightBrowserActivity openPage(String page) {
        Application app = RuntimeEnvironment.getApplication();
        NovelUtility.openUrlCompat(app, "baiduboxapp://easybrowse/open?url=" + Uri.encode(page));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LightBrowserActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LightBrowserActivity.class, started).setup().get();
    }

    @Test
    public void easybrowseSchemeOpensThePageInTheLightBrowser() {
        String page = "http://localhost/boxnovel/help.html";
        LightBrowserActivity browser = openPage(page);
        WebView webView = find(browser.getWindow().getDecorView(), WebView.class);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    /** The page's script dispatches a scheme through the JS bridge; the shelf dispatcher opens the novel home. */
    @Test
    public void pageScriptDispatchesASchemeToItsHandler() {
        LightBrowserActivity browser = openPage("http://localhost/boxnovel/help.html");
        LightBrowserView view = find(browser.getWindow().getDecorView(), LightBrowserView.class);
        view.getJsBridge().dispatch("baiduboxapp://shelf/open?from=h5");
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(view.getJsBridge().dispatchScheme(null, "http://localhost/not-a-scheme"));
    }

    /** A novel scheme from the page, with no novel page handler made, is refused, not a crash. */
    @Test
    public void aNovelSchemeWithoutItsHandlerIsRefused() {
        LightBrowserActivity browser = openPage("http://localhost/boxnovel/help.html");
        LightBrowserView view = find(browser.getWindow().getDecorView(), LightBrowserView.class);
        assertFalse(view.getJsBridge().dispatchScheme(null, "baiduboxapp://novel/openNovelTab?param=%7B%22tab%22%3A1000%7D"));
    }
}
