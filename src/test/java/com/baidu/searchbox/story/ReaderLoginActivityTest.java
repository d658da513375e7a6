/*
 * Checks that ReaderLoginActivity, started with a request code and a source while no account is
 * signed in, finishes during onCreate with RESULT_CANCELED. It also checks that both extras come
 * back unchanged in the result intent.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.account.AccountManager;

/**
 * The novel screens' sign-in (NovelUtility.openPersonalLogin's request): with nobody signed in to
 * the account SDK it ends cancelled, so no user is made up.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderLoginActivityTest {

    @Test
    public void signInEndsCancelledWhenNobodyIsSignedIn() {
        // The AccountManager is a singleton, so resetting it stops a sign-in from another test in
        // the JVM from supplying a user.
        AccountManager.getInstance().reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1001);
        intent.putExtra("LOGIN_SOURCE", "novel_personal");

        // Only create() is driven, which shows the activity decides to finish there.
        ReaderLoginActivity login = Robolectric.buildActivity(ReaderLoginActivity.class, intent).create().get();

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        // The echoed code 1001 and source let the caller match the cancelled result to its own
        // request.
        assertEquals(1001, result.getIntExtra("LOGIN_REQUEST_CODE", 0));
        assertEquals("novel_personal", result.getStringExtra("LOGIN_SOURCE"));
    }
}
