/*
 * Drives the real main activity against a local novel server. The server's address reaches the
 * code through a system property, and the flow-info switch goes through the config manager.
 * Clicking the fiction tab and draining the main looper makes the pager show the novel fragment.
 * The test then checks that the fragment's web view sits first in its container and has loaded the
 * provider's home URL. The after-method stops the server and undoes the property and config, so
 * later tests in the run do not see them.
 */
package com.pribeza.board.v_x_b.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config2.ConfigManager;
import novelserver.NovelServer;

/** With the flow-info tabs on, the Novel tab of the main screen shows the novel home of the novel server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class NovelFragmentTest {
    private final NovelServer server = new NovelServer(new File("stubs/novelserver/data"));

    @After
    public void stop() {
        // Stopping comes first; clearing the property and applying an empty config put back the
        // state the test changed.
        server.stop();
        System.clearProperty("novel.server.url");
        ConfigManager.sInstance.apply("{}");
    }

    @Test
    public void theNovelTabShowsTheNovelHome() throws Exception {
        // start() returns the server's base address, which the property passes to the code under
        // test before the activity exists.
        System.setProperty("novel.server.url", server.start());
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_fiction).performClick();
        // Draining the main looper runs the work posted by the click before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        // With flow info on, index 3 of the adapter's list holds the novel fragment; any other
        // fragment there makes the cast throw.
        NovelFragment novel = (NovelFragment) MainActivity.getPagerAdapter(main).fragments.get(3);
        assertSame(novel.novelView, novel.mFlContainer.getChildAt(0));
        // The expected URL comes from the provider itself, so the check follows whatever address
        // it builds from the property.
        assertEquals(NovelHomeViewProvider.getHomeUrl(), shadowOf((WebView) novel.novelView).getLastLoadedUrl());
    }
}
