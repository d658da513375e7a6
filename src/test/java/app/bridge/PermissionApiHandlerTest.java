/*
 * Builds the host's permission dialog directly on a plain activity, passing a JSON description of
 * the program and a set of permission codes. The tests then click the dialog's views and check
 * what the listener receives. The listener records each outcome in answers as "allowed" or
 * "refused" followed by the map of codes to results, so the tests compare plain strings.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tt.miniapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.bridge.host.ui.dialog.DialogBuilder;

/** The host's permission dialog for a program's permission request: allow, refuse, pick from several. */
@RunWith(RobolectricTestRunner.class)
public class PermissionApiHandlerTest {

    /**
     * Gathers outcomes across every dialog in one test, so the second dialog's answer lands at
     * index 1.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The codes keep the order given, through LinkedHashSet, and the answer map keeps its keys in
     * that order, so the expected strings are fixed.
     */
    private Dialog show(Integer... permissions) throws Exception {
        JSONObject appInfo = new JSONObject().put("appId", "tt01").put("appName", "Weather Quiz").put("type", 1);
        Dialog dialog = new PermissionApiHandler().createPermissionDialog(activity, appInfo,
                new LinkedHashSet<>(Arrays.asList(permissions)), new LinkedHashMap<Integer, String>(),
                new DialogBuilder.DialogListener() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, String> result) {
                        answers.add("allowed " + result);
                    }

                    @Override
                    public void onFailure(LinkedHashMap<Integer, String> result) {
                        answers.add("refused " + result);
                    }
                }, new HashMap<String, String>());
        dialog.show();
        // Runs whatever show() queued on the main looper before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theCameraRequestNamesTheProgramAndAnswersAllowed() throws Exception {
        Dialog dialog = show(14);
        // The name view holds the program name followed by two spaces.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_miniapp_name)).getText().toString().startsWith("Weather Quiz  "));
        // Permission code 14 is shown with the camera text.
        assertEquals(activity.getString(R.string.microapp_m_acquire_camera),
                ((TextView) dialog.findViewById(R.id.tv_permission_name)).getText().toString());

        dialog.findViewById(R.id.tv_allow).performClick();
        // Allowing a single code reports 14=ok and closes the dialog.
        assertEquals(Arrays.asList("allowed {14=ok}"), answers);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void severalPermissionsAreAListWhereUncheckedOnesAreRefusedAndCancelRefusesAll() throws Exception {
        Dialog dialog = show(11, 14);
        // With several codes, the first child of the description container is a ListView with one
        // row per code.
        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(R.id.fl_permission_desc_container)).getChildAt(0);
        // Clicking the second row, code 14, unticks it, so allowing then reports it as auth deny.
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_allow).performClick();
        assertEquals("allowed {11=ok, 14=auth deny}", answers.get(0));

        dialog = show(11, 14);
        // Cancel refuses every code, including ones left ticked.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("refused {11=auth deny, 14=auth deny}", answers.get(1));
    }
}
