/*
 * Drives the hot-start splash screen in two ways: through startSelf with an empty ad config, where
 * it leaves at once and reports through SplashAdHelper's static internal callback, and through the
 * app's lifecycle tracking, where a home-key trip out and back launches it over the current
 * screen. The second test first lets the loopback server deliver the withdraw config and the
 * reward-video scene. It then resets SplashAdHelper's static counters and fakes one app task, so
 * that the return counts as coming back to the foreground. Because these helpers keep static state
 * between tests, the callback is cleared after each test.
 */
package com.to.tosdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;

import java.util.ArrayList;
import java.util.List;

import app.ads.splash.SplashAdHelper;
import app.config2.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class InternalSplashAdActivityTest {
    /**
     * Calls are recorded in the order they arrive, so the string comparison also checks that the
     * trigger comes before the finish.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void clear() {
        // The callback is static on SplashAdHelper; left set, it would let a later test's splash
        // append to a list that no longer belongs to any test.
        SplashAdHelper.callbackInternal = null;
    }

    @Test
    public void theHotStartSplashLeavesWhenNoAdComesAndTellsTheHost() {
        // An empty scenes map leaves the splash with no ad to load.
        app.lifecycle.AdConfigHelper.getInstance().apply("{\"scenes\":{}}", false);
        SplashAdHelper.callbackInternal = new SplashAdHelper.InternalCallback() {
            @Override
            public void onTrigger(String activityName) {
                // The expected "trigger:Activity" shows that the host's simple class name arrives
                // here.
                events.add("trigger:" + activityName);
            }

            @Override
            public void onFinish(Activity activity) {
                events.add("finish");
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InternalSplashAdActivity.startSelf(host);
        // startSelf only records the intent on the host's shadow, so the splash has to be built
        // from that intent by hand.
        InternalSplashAdActivity splash = Robolectric.buildActivity(InternalSplashAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Running the queued main-thread work lets the splash find no ad, finish and call
        // onFinish.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertEquals("[trigger:Activity, finish]", events.toString());
    }

    @Test
    public void comingBackFromTheHomeScreenCoversTheScreenWithTheHotStartSplashsAd() throws Exception {
        // The app's start with the statement agreed: the app server's config turns the hot-start splash on, its scene arrives.
        appserver.AppServer server = appserver.LoopbackServer.start();
        appserver.LoopbackServer.agree();
        // Both conditions are needed because the withdraw config and the scene list arrive in
        // separate replies.
        appserver.LoopbackServer.waitFor(() -> ConfigManager.getWithdrawConfig() != null
                && app.lifecycle.AdConfigHelper.getInstance().hasAdList("reward_video_internal"));
        // Only what was already fetched is needed from here on, so the server is stopped at once.
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        // Zeroing the last show time keeps the first return from falling inside the show interval,
        // which the last step of this test depends on.
        SplashAdHelper.lastShowTime = 0;
        SplashAdHelper.setStartedActivityNum(0);
        SplashAdHelper.setOutApp(false);
        SplashAdHelper.setExternalPage(false);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A single app task whose top activity is a plain Activity is installed on the
        // ActivityManager shadow, for the code under test to read.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = new ComponentName(app, Activity.class);
        shadowOf(task).setTaskInfo(info);
        shadowOf(am).setAppTasks(java.util.Collections.singletonList(task));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The first start of the screen launches nothing.
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());

        // Home key: the system closes its dialogs, the screen goes to the background and comes back.
        screen.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Idling delivers the broadcast to its receivers before the screen restarts.
        shadowOf(Looper.getMainLooper()).idle();
        screen.restart();

        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(InternalSplashAdActivity.class.getName(), started.getComponent().getClassName());
        InternalSplashAdActivity splash = Robolectric.buildActivity(InternalSplashAdActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash is still open and its container holds the ad's view.
        assertTrue(!splash.isFinishing() && splash.mSplashContainer.getChildCount() > 0);

        // A second trip out within the interval shows nothing.
        screen.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        screen.restart();
        // The first show updated the last show time, so this return, still inside the interval,
        // starts nothing.
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }
}
