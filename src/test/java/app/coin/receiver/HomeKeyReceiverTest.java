package app.coin.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pribeza.board.view.page.guide.SuperGuideManager;

import app.base2.ActivityStack;
import app.config2.RemoteConfig;
import app.config2.SdkConfigAccessor;
import app.externalpopup.ExternalPopupManager;
import appserver.AppServer;
import appserver.LoopbackServer;
import confused.Acc;

/**
 * The app's config, as it arrives from the app server at the modules' start, is the one the
 * home key's guide reads: the home key opens the out-of-app speed-up page when that config allows
 * it, then not again within the interval.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest {

    @Test
    public void homeKeyOpensTheSpeedUpPageOncePerIntervalWhenTheConfigAllows() throws Exception {
        AppServer server = LoopbackServer.start();
        SdkConfigAccessor.config = null;
        LoopbackServer.agree();
        LoopbackServer.waitFor(() -> SdkConfigAccessor.config != null);
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        SuperGuideManager.sSPUtils.sp.edit().clear().commit();
        // No screen of the app is in front (screens other tests started are not).
        if (ActivityStack.startedActivities != null) {
            ActivityStack.startedActivities.clear();
        }
        ExternalPopupManager.getInstance().started = false;
        ExternalPopupManager.getInstance().start();
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", HomeKeyReceiver.REASON_HOME_KEY);

        // The shipped config does not turn the guide on (its switches' names are hidden in the code).
        RemoteConfig config = SdkConfigAccessor.config;
        assertFalse(SdkConfigAccessor.isHookOn());
        app.sendBroadcast(homeKey);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        config.enabled = true;
        config.interval = 3;
        config.mode = 5;
        config.nonarySection = new RemoteConfig.ConfigSection();
        config.nonarySection.active = true;
        app.sendBroadcast(homeKey);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Acc.class.getName(), started.getComponent().getClassName());

        app.sendBroadcast(homeKey);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
