package app.sdk.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.base2.ActivityStack;
import app.data.model.ApiClient;
import app.statement.AppStatementHelper;
import app.umeng.UmengAgent;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The SDK's start from the Application: its base at once, its modules (Umeng, channel attribution) when the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void applicationStartsTheBaseAndAgreementRegistersTheUser() throws Exception {
        // The application's onCreate ran SdkEntry.init: the statement is not agreed yet, so the
        // modules wait for it, while the activity tracker already runs.
        assertNotNull(AppStatementHelper.pendingListener);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        assertSame(controller.get(), ActivityStack.getInstance().getTopActivity());
        controller.stop().destroy();
        assertFalse(ActivityStack.startedActivities.contains(controller.get()));

        server = LoopbackServer.start();
        LoopbackServer.agree();
        LoopbackServer.waitFor(() -> !server.users.isEmpty());
        assertTrue(AppStatementHelper.isAgreed());
        assertEquals(1, server.users.size());
        assertTrue(server.users.containsKey(ApiClient.getAppUserId()));
        // The settings' Umeng key starts Umeng, and their attribution type (the app server's API)
        // reports the app's start there.
        assertTrue(UmengAgent.initialized);
        LoopbackServer.waitFor(() -> server.events.toString().contains("\"eventName\":\"startApp\""));
    }
}
