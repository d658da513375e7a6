/*
 * Robolectric tests cover the launcher's first start: the app statement dialog, the permission
 * requests that follow agreement, the optional configured splash ad and the final leave through
 * onSplashSkipped. Launcher is a small concrete subclass that supplies two drawables and counts
 * onSplashSkipped calls; the tests use that count with isFinishing to see that the activity left.
 * Each test marks the config as loaded and sets the ad scenes before building the launcher. It
 * zeroes the static last-click time before every dialog press and denies each permission request.
 * It then runs the main looper in a real-time loop until the expected state or a timeout.
 */
package app.splash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.data.model.AppConfig;
import app.lifecycle.AdConfigHelper;
import app.lifecycle.ConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class LauncherSplashActivityTest {

    /**
     * This class is public and static because Robolectric.buildActivity must be able to create it
     * with no enclosing instance. skipped counts onSplashSkipped calls.
     */
    public static class Launcher extends LauncherSplashActivity {
        int skipped;

        @Override
        public int getSplashBackgroundResId() {
            return 0;
        }

        @Override
        public int getNoAdProgressResId() {
            return android.R.drawable.sym_def_app_icon;
        }

        @Override
        public void onSplashSkipped() {
            skipped++;
        }
    }

    @Test
    public void firstStartAgreesAsksPermissionsAndLeavesWhenNoSplashIsConfigured() throws Exception {
        // This is set before the launcher is built, so its start already sees the config as
        // loaded.
        ConfigLoader.configLoaded = true;
        // The server's ad scenes have come and name no splash for the first start.
        AdConfigHelper.getInstance().apply("{\"scenes\":{}}", true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The statement dialog is found by its fragment tag. Agreeing leads on to the permission
        // requests.
        androidx.fragment.app.Fragment statement = launcher.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        // lastClickTime is static, so zeroing it right before each press keeps an earlier click
        // time from bearing on this one.
        app.device.DeviceInfo.lastClickTime = 0;
        statement.getView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(launcher);
        // Each of the two rounds answers the request made last with -1, which is
        // PackageManager.PERMISSION_DENIED.
        for (int i = 0; i < 2; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        }
        // This waits for 10 s of wall-clock time at most, running due main-looper tasks and then
        // sleeping 10 ms of real time on each pass.
        long end = System.currentTimeMillis() + 10000;
        while (launcher.skipped == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // With no splash in the scenes, the launcher leaves exactly once: one onSplashSkipped call
        // and a finishing activity.
        assertEquals(1, launcher.skipped);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void disagreeingTwiceLeavesWithoutAskingPermissionsOrShowingTheApp() {
        ConfigLoader.configLoaded = true;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        androidx.fragment.app.Fragment statement = launcher.getSupportFragmentManager().findFragmentByTag("AppStatementDialog");
        app.device.DeviceInfo.lastClickTime = 0;
        // Disagreeing does not leave at once; the retain dialog appears and has to be closed
        // first.
        statement.getView().findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The retain dialog asks once more; closing it leaves the app.
        androidx.fragment.app.Fragment retain = launcher.getSupportFragmentManager().findFragmentByTag("StatementRetainDialog");
        app.device.DeviceInfo.lastClickTime = 0;
        retain.getView().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(launcher.isFinishing());
        // Leaving this way requests no permission and never calls onSplashSkipped.
        assertEquals(null, shadowOf(launcher).getLastRequestedPermission());
        assertEquals(0, launcher.skipped);
    }

    @Test
    public void firstStartShowsTheConfiguredSplashAndLeavesWhenItIsSkipped() throws Exception {
        ConfigLoader.configLoaded = true;
        // The launcher's first start shows this scene's splash; the scene names one platform-3 ad,
        // the same entry that SplashAdTest loads.
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"159395a31551\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"g9\",\"appId\":\"app1\"}]}}}", true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        app.device.DeviceInfo.lastClickTime = 0;
        launcher.getSupportFragmentManager().findFragmentByTag("AppStatementDialog")
                .getView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(launcher);
        for (int i = 0; i < 2; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        }
        long end = System.currentTimeMillis() + 10000;
        // This waits up to 10 s for the splash view to be added to mSplashContainer.
        while (launcher.mSplashContainer.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // While the splash shows, the launcher has not left yet.
        assertEquals(0, launcher.skipped);

        ViewGroup splash = (ViewGroup) launcher.mSplashContainer.getChildAt(0);
        // The splash view's second child is the skip button, as in SplashAdTest; skipping brings
        // the single leave.
        splash.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, launcher.skipped);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aLeaveHeldByTheServiceNoticeGoesOnOnceTheNoticeIsLifted() throws Exception {
        ConfigLoader.configLoaded = true;
        AdConfigHelper.getInstance().apply("{\"scenes\":{}}", true);
        // The current app config is saved here and put back in finally, because the test swaps in
        // configs of its own.
        AppConfig before = ConfigLoader.appConfig;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        app.device.DeviceInfo.lastClickTime = 0;
        launcher.getSupportFragmentManager().findFragmentByTag("AppStatementDialog")
                .getView().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // The server's app config turns the service notice on, so the first leave is held.
            ConfigLoader.appConfig = AppConfig.fromJson("{\"jsonParam\":{\"serviceSuspensionNotice\":{\"noticeSw\":1}}}");
            ShadowActivity shadow = shadowOf(launcher);
            for (int i = 0; i < 2; i++) {
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
            }
            // One hundred passes of idling plus a 10 ms sleep give a second or more of real time
            // in which the held leave must not happen.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(0, launcher.skipped);

            // The notice is lifted; the splash timeout then leaves.
            ConfigLoader.appConfig = AppConfig.fromJson("{\"jsonParam\":{\"serviceSuspensionNotice\":{\"noticeSw\":0}}}");
            // The 15 s limit is longer than the other waits, so the timeout has room to run out
            // after the notice is lifted.
            long end = System.currentTimeMillis() + 15000;
            while (launcher.skipped == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, launcher.skipped);
            assertTrue(launcher.isFinishing());
        } finally {
            // Putting the saved config back keeps this test's notice switch from reaching tests
            // that run later in the same process.
            ConfigLoader.appConfig = before;
        }
    }
}
