/*
 * Checks the withdraw login screen with app keys set but no client app installed: a tap on the
 * login button only shows the not-installed toast, and a local "action_wx_login" broadcast
 * finishes the screen.
 */
package com.to.withdraw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.lifecycle.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class ToWithdrawLoginActivityTest {

    /** A new process's broadcast manager: the JVM-wide one keeps receivers that earlier tests' screens left. */
    @Before
    public void newBroadcastManager() throws Exception {
        // The private mInstance field is nulled through reflection, so the next getInstance call
        // builds a manager with no receivers.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void clearKeys() {
        // The keys are static; resetting them keeps later tests from starting with this test's
        // values.
        AppInfo.wxAppId = null;
        AppInfo.wxAppKey = null;
    }

    @Test
    public void loginWithoutWeChatOnlyToastsAndTheLoginBroadcastClosesTheScreen() {
        // Both keys are set before setup, since mWxApi, checked just below, is already set once
        // the screen is created.
        AppInfo.wxAppId = "wx-test";
        AppInfo.wxAppKey = "key";
        ActivityController<ToWithdrawLoginActivity> controller =
                Robolectric.buildActivity(ToWithdrawLoginActivity.class).setup();
        ToWithdrawLoginActivity activity = controller.get();
        assertNotNull(activity.mWxApi);

        activity.findViewById(R.id.btn_wx_login).performClick();
        // Idling lets the toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.to_wd_wx_not_install), ShadowToast.getTextOfLatestToast());

        // The broadcast goes through the same manager the screen registered with; the idle that
        // follows delivers it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_wx_login"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
