/*
 * Prepares the ad config through the app server and then stops the server, since the ad list stays
 * in the config helper. The exit splash is started from a plain activity with a callback, and the
 * splash is built from the intent that start recorded. The test clicks the second child of the ad
 * view and expects the callback to have run.
 */
package com.to.ad.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ToExitSplashAdActivityTest {

    @Test
    public void exitSplashShowsItsAdAndFinishesTheCallerWhenSkipped() throws Exception {
        // The exit splash's scene comes from the app server once the user is registered.
        appserver.AppServer server = appserver.LoopbackServer.start();
        appserver.LoopbackServer.agree();
        // The wait ends once the config helper holds an ad list for this scene id; until then the
        // splash would have no ad to show.
        appserver.LoopbackServer.waitFor(() -> app.lifecycle.AdConfigHelper.getInstance().hasAdList("72bc2114cfc3"));
        server.stop();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set a flag that the test can read afterwards.
        final boolean[] finished = new boolean[1];
        ToExitSplashAdActivity.start(caller, () -> finished[0] = true);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ToExitSplashAdActivity splash = Robolectric.buildActivity(ToExitSplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = (ViewGroup) splash.mSplashContainer.getChildAt(0);
        // Showing the ad alone must not run the callback.
        assertFalse(finished[0]);

        // The test treats the child at index 1 of the ad view as the skip control.
        ad.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
    }
}
