/*
 * Checks the order in which PermissionRequester makes runtime permission requests, using
 * Robolectric's shadow activity. On a first launch it asks for READ_PHONE_STATE, and each result
 * passed to onRequestPermissionsResult leads to the next request, here WRITE_EXTERNAL_STORAGE.
 * When the list is done, the callback runs once. On a later launch with no app config it asks
 * nothing and calls back at once.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.lifecycle.ConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private Activity activity;
    /**
     * Counts callback calls. It starts at 0 in each test because JUnit builds a new instance for
     * every test method.
     */
    private int finished;
    private final PermissionRequester.PermissionCallback callback = () -> finished++;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the loaded config means the later-launch test sees no permission allowance.
        ConfigLoader.appConfig = null;
    }

    @Test
    public void firstLaunchAsksEachPermissionInTurnThenFinishes() {
        PermissionRequester requester = new PermissionRequester();
        // true marks a first launch.
        requester.requestPermissions(activity, true, callback);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // -1 is PackageManager.PERMISSION_DENIED. Even a denial moves on to the next permission
        // instead of stopping.
        requester.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, new int[]{-1});
        request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, finished);

        // Answering the last permission ends the sequence and runs the callback exactly once.
        requester.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals(1, finished);
    }

    @Test
    public void laterLaunchesAskNothingUnlessTheConfigAllowsIt() {
        // false marks a later launch. With config null, no request is made and the callback runs
        // at once.
        new PermissionRequester().requestPermissions(activity, false, callback);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, finished);
    }
}
