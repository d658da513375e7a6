/*
 * Hosts the weather fragment in a bare FragmentActivity, with a local app server started before
 * each test and stopped after. The city manager is shared for the whole run, so its list is
 * emptied after every test and again at the start of each one. One test saves a city and waits
 * until the main weather layout turns visible, then checks the shown city and temperature. The
 * other leaves no city. The fragment then puts up the location guide as a child fragment, and
 * pressing its "no" button must start the city chooser.
 */
package com.pribeza.board.v_x_b.fragment.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribeza.board.R;
import com.pribeza.board.model.weather.SelectedCityInfo;
import com.pribeza.board.v_x_b.a_x_b.weather.WeatherSelectCityActivity;
import com.pribeza.board.v_x_b.dialog.LocationPermissionGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.core.base.util.AdListener;
import app.location.CityManager;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The weather tab in a host activity shows the saved city's weather from the app server, or asks for location first. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainFragmentTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Emptying the list here keeps a city saved by this test from reaching the next one.
        CityManager.getInstance().getCityList().clear();
    }

    @Test
    public void savedCityWeatherIsShown() throws Exception {
        // CityManager lives on across tests in one run: start from no saved city.
        CityManager.getInstance().getCityList().clear();
        CityManager.getInstance().addCity(new SelectedCityInfo("北京", false, true));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final WeatherMainFragment fragment = new WeatherMainFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the wait starts
        // checking them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The weather arrives from the loopback server asynchronously, so the test waits on the
        // layout's visibility instead of asserting right away.
        LoopbackServer.waitFor(() -> fragment.mWeatherMainLay.getVisibility() == View.VISIBLE);
        assertEquals("北京", fragment.mTvCity.getText().toString());
        // The shown text is passed as the failure message, so a failed suffix check prints what
        // was actually displayed.
        assertTrue(fragment.mTvDescAndTemp.getText().toString(), fragment.mTvDescAndTemp.getText().toString().endsWith("16°"));
    }

    @Test
    public void withoutCityOrPermissionTheGuideAsksAndNoOpensTheCityChooser() throws Exception {
        CityManager.getInstance().getCityList().clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherMainFragment fragment = new WeatherMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Draining the looper lets the fragment add the guide dialog, which the loop below then
        // finds among the child fragments.
        ShadowLooper.idleMainLooper();

        LocationPermissionGuideDialog guide = null;
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof LocationPermissionGuideDialog) guide = (LocationPermissionGuideDialog) f;
        }
        // The shared last-click time holds state from earlier clicks in the run, so it is reset
        // before this click.
        AdListener.getInstance().lastClickTime = 0;
        guide.getDialog().findViewById(R.id.tv_no).performClick();
        // The next started activity is the intent Robolectric recorded from the click; if nothing
        // was started this is null and the next line throws.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherSelectCityActivity.class.getName(), chooser.getComponent().getClassName());
    }
}
