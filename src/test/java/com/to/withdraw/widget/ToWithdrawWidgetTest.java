/*
 * Places the withdraw widget on a shadowed home screen, waits for its text to come in from the
 * loopback server, and taps it. The HomeScreen shadow makes partial updates reach the shadow's
 * views as well, so text set through partiallyUpdateAppWidget shows up. The tap must open the
 * splash screen with page extra "4".
 */
package com.to.withdraw.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.to.tosdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.sdk.withdraw.widget.AppContext;
import appserver.AppServer;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToWithdrawWidgetTest.HomeScreen.class)
public class ToWithdrawWidgetTest {

    /** The home screen applies a partial update onto the widget's views, as it does a full one. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            // The base shadow applies full updates to the widget's views; routing the partial
            // update through it makes both kinds show.
            updateAppWidget(appWidgetIds, views);
        }
    }
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPlacedWidgetShowsTheWayToTheNextWithdrawalAndATapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createWidget inflates the layout and returns the new widget's id, which getViewFor then
        // uses to find its views.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ToWithdrawWidget.class, R.layout.to_withdraw_widget);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        TextView action = widget.findViewById(R.id.tv_action);
        // The action text changes only after the server's data has arrived, so the test polls for
        // it.
        LoopbackServer.waitFor(() -> "去赚钱".equals(action.getText().toString()));
        String tips = ((TextView) widget.findViewById(R.id.tv_tips)).getText().toString();
        // Only the prefix is checked, because the rest of the tip depends on the server's amounts.
        assertEquals(true, tips.startsWith("再赚 "));

        widget.findViewById(R.id.rl_root).performClick();
        // Idling lets the click's intent be delivered before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("app.splash2.SplashActivity", open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra(AppContext.EXTRA_PAGE));
    }
}
