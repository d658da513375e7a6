package com.to.tosdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.splash.SplashAdHelper;

@RunWith(RobolectricTestRunner.class)
public class InternalSplashAdActivityTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void clear() {
        SplashAdHelper.callbackInternal = null;
    }

    @Test
    public void theHotStartSplashLeavesWhenNoAdComesAndTellsTheHost() {
        SplashAdHelper.callbackInternal = new SplashAdHelper.InternalCallback() {
            @Override
            public void onTrigger(String activityName) {
                events.add("trigger:" + activityName);
            }

            @Override
            public void onFinish(Activity activity) {
                events.add("finish");
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InternalSplashAdActivity.startSelf(host);
        InternalSplashAdActivity splash = Robolectric.buildActivity(InternalSplashAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertEquals("[trigger:Activity, finish]", events.toString());
    }
}
