/*
 * Tests two host screens a program opens through the container: openLocation, which starts the map
 * page and routes through an installed map app, and startFacialRecognitionVerify, which shows an
 * agreement dialog. Each test builds the container from a schema and invokes an API with JSON
 * arguments and a callback id. Replies are read through ProgramPages.answer with a 50 ms wait.
 * findButton locates buttons by their label in the view tree, so the tests can click them as a
 * user would.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.fenrozo.FenroZoProtocolActivity;
import com.tt.miniapp.map.AppbrandMapActivity;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The host's map and facial verification, as a program asks for them through the container. */
@RunWith(RobolectricTestRunner.class)
public class HostScreenApisTest {

    private MiniAppContainerActivity activity;

    @Before
    public void openProgram() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index")).setup().get();
    }

    private JSONObject call(String api, String args, int callbackId) throws Exception {
        activity.invoke(api, args, callbackId);
        return ProgramPages.answer(activity, callbackId, Duration.ofMillis(50));
    }

    /**
     * Depth-first search for a Button whose text equals the label; it returns the first match or
     * null. contentEquals compares the CharSequence text directly.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void openLocationShowsThePlaceAndNavigatesWithAnInstalledMapApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing this package makes one map app available, so the choice dialog later offers
        // it and no button for the app that is not installed.
        shadowOf(app.getPackageManager()).installPackage(amap);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.9);
        here.setLongitude(10.7);
        // The simulated GPS fix is the route's start point and appears as slat=59.9 and slon=10.7
        // in the route URI.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // Without a latitude the call fails, so only the second call starts the map page read
        // below.
        assertTrue(call("openLocation", "{\"longitude\":10.75}", 1).getString("errMsg").startsWith("openLocation:fail"));
        assertEquals("openLocation:ok", call("openLocation", "{\"latitude\":59.91,\"longitude\":10.75,\"name\":\"Opera\"}", 2).getString("errMsg"));
        AppbrandMapActivity map = Robolectric.buildActivity(AppbrandMapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        findButton(map.getWindow().getDecorView(), map.getString(R.string.microapp_m_map_navigate)).performClick();
        // Navigate opens a dialog listing the installed map apps.
        Dialog choice = ShadowDialog.getLatestDialog();
        View choices = choice.getWindow().getDecorView();
        assertEquals(null, findButton(choices, map.getString(R.string.microapp_m_map_baidu)));
        findButton(choices, map.getString(R.string.microapp_m_map_amap)).performClick();

        // The route runs from the simulated location to the requested place, and the choice dialog
        // is closed after the pick.
        String route = shadowOf(map).getNextStartedActivity().getDataString();
        assertTrue(route, route.startsWith("amapuri://route/plan/") && route.contains("&slat=59.9&slon=10.7&dname=Opera&dlat=59.91&dlon=10.75"));
        assertTrue(!choice.isShowing());
    }

    @Test
    public void facialVerificationAsksForTheAgreementThenTheHostsSignIn() throws Exception {
        activity.invoke("startFacialRecognitionVerify", "{\"name\":\"Li Ming\",\"idCardNumber\":\"11010519900307001X\"}", 1);
        // The reply is never read; the test follows the dialog instead.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView agreement = dialog.findViewById(R.id.tv_facial_verify_protocal);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        // Tapping the first clickable span in the agreement text starts the protocol page.
        assertEquals(FenroZoProtocolActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The checkbox is ticked before allow is clicked; after allow and an idle, the dialog is
        // no longer showing.
        dialog.findViewById(R.id.fl_checkbox_select).performClick();
        dialog.findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Allowed: the verification waits for the host's sign-in, which this host never answers.
        assertTrue(!dialog.isShowing());
    }
}
