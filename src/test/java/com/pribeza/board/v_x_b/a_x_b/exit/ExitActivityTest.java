/*
 * One test runs against a loopback app server whose config turns the exit ad on and supplies the
 * native_external scene. After consent, it waits until both have been applied, builds the board,
 * calls exitApp, and expects the leaving toast plus an intent to ExitActivity. Building that
 * screen must then put at least one view into its ad container. The server is stopped in finally,
 * so a failed assertion does not leave it running.
 */
package com.pribeza.board.v_x_b.a_x_b.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import appserver.LoopbackServer;
import app.config2.ConfigManager;
import app.lifecycle.AdConfigHelper;

/** Leaving the board with the exit ad switched on opens the exit screen, which shows its native ad. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class ExitActivityTest {

    @Test
    public void exitScreenShowsItsAd() throws Exception {
        // the app server's shipped config switches the exit ad on and has its native scene
        appserver.AppServer server = LoopbackServer.start();
        try {
            LoopbackServer.agree();
            // The config arrives in the background, so the test polls until the exit config and
            // the native_external ad list are both present.
            LoopbackServer.waitFor(() -> ConfigManager.getExitAdConfig() != null
                    && AdConfigHelper.getInstance().hasAdList("native_external"));
            MainActivity board = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // exitApp is static and takes the board; the idle after it lets its toast and activity
            // start run.
            MainActivity.exitApp(board);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("正在退出...", ShadowToast.getTextOfLatestToast());
            Intent open = shadowOf(board).getNextStartedActivity();
            assertEquals(ExitActivity.class.getName(), open.getComponent().getClassName());

            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // A count above zero is checked instead of an exact number, so any rendered ad view
            // passes.
            assertTrue(exit.mFlAdContainer.getChildCount() > 0);
        } finally {
            server.stop();
        }
    }
}
