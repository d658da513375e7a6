/*
 * Opens ProjectSettingsActivity and takes its local-test switch by position: the second child of
 * the first layout in the content frame. It clicks the switch on and then off, and polls the main
 * looper until a toast appears, expecting the restart tip text.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tt.miniapp.R;
import com.tt.miniapp.settings.ProjectSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalTestSwitchListenerTest {

    @Test
    public void turningTheLocalTestSwitchOffShowsTheRestartTip() throws Exception {
        ProjectSettingsActivity activity = Robolectric.buildActivity(ProjectSettingsActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The switch is found by its place in the view tree, so a change to the layout order
        // breaks this cast.
        Switch localTest = (Switch) ((LinearLayout) content.getChildAt(0)).getChildAt(1);
        // The tip is expected from the second click, which turns the switch back off, assuming it
        // starts off.
        localTest.performClick();
        localTest.performClick();

        // The directory is cleared off the main thread; the tip comes back to it.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            // Up to 100 rounds of idling plus 20 ms of sleep, about 2 s, for the background work
            // to post the toast.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(activity.getString(R.string.microapp_m_tip_localtest_jssdk_upgrade_restart),
                ShadowToast.getTextOfLatestToast());
    }
}
