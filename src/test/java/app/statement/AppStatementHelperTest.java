/*
 * Tests the statement flow under Robolectric: once a user agrees, a second check skips the dialog
 * and reports onAgreed(false); disagreeing and then closing the retain dialog finishes the
 * activity. A recording listener appends each callback to events as a short string, so one
 * assertion checks the whole order of calls. click() drains the main looper before and after each
 * tap, so the dialog's transaction has committed before lookup and its posted callbacks have run
 * before any assertion.
 */
package app.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.to.tosdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceInfo;
import app.lifecycle.ConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class AppStatementHelperTest {
    private FragmentActivity activity;
    private FragmentManager fm;
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test and
     * collects only that test's callbacks.
     */
    private final List<String> events = new ArrayList<>();

    private final StatementListener listener = new StatementListener() {
        @Override
        public void onStatementShown() {
            events.add("shown");
        }

        @Override
        public void onAgreed(boolean isFirstEnter) {
            events.add("agreed:" + isFirstEnter);
        }

        @Override
        public void onDisagreed() {
            events.add("disagreed");
        }

        @Override
        public void onDisagreedAgain() {
            events.add("disagreedAgain");
        }

        @Override
        public void onStatementClosed() {
            events.add("closed");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        // The app config has come (or timed out): the statement shows at once.
        ConfigLoader.configLoaded = true;
    }

    private void click(String dialogTag, int id) {
        // Idling first commits the pending dialog transaction; without it findFragmentByTag can
        // return null and the assertion fails, with the tag as its message.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment dialog = fm.findFragmentByTag(dialogTag);
        assertNotNull(dialogTag, dialog);
        DeviceInfo.lastClickTime = 0; // the rapid-tap guard keeps an earlier test's tap
        // getView() is non-null here only because the dialog fragment was found and shown.
        dialog.getView().findViewById(id).performClick();
        // Runs what the click posted, such as dismissing the dialog and calling the listener,
        // before the caller reads events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingIsKeptSoTheNextStartSkipsTheStatement() {
        AppStatementHelper.checkAndShow(activity, fm, listener);
        click("AppStatementDialog", R.id.btn_agree);
        // agreed:true marks the first entry, when the dialog was actually shown and tapped.
        assertEquals("[shown, agreed:true]", events.toString());

        events.clear();
        AppStatementHelper.checkAndShow(activity, fm, listener);
        // The agreement stored by the first run makes this check call onAgreed(false) directly,
        // with no "shown" before it.
        assertEquals("[agreed:false]", events.toString());
    }

    @Test
    public void disagreeingTwiceClosesTheScreen() {
        AppStatementHelper.checkAndShow(activity, fm, listener);
        click("AppStatementDialog", R.id.btn_disagree);
        // Disagreeing opens the retain dialog rather than closing at once; only its close button
        // ends the flow and finishes the activity.
        click("StatementRetainDialog", R.id.btn_close);
        assertEquals("[shown, disagreed, closed]", events.toString());
        assertTrue(activity.isFinishing());
    }
}
