/*
 * Calls the receiver directly with the application as context and a user-present intent, then
 * reads the service start that Robolectric records instead of running it.
 */
package com.pribeza.board.function.daemon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fanjun.keeplive.service.LocalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Keep-alive: a broadcast to the static receiver restarts the local service when it is down. */
@RunWith(RobolectricTestRunner.class)
public class StaticReceiverTest {

    @Test
    public void broadcastStartsTheLocalServiceWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        new StaticReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));

        // getNextStartedService returns null when no service was started, so in that case the next
        // line fails with a NullPointerException rather than an assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocalService.class.getName(), started.getComponent().getClassName());
    }
}
