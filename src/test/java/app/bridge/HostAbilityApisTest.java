/*
 * Opens the container for program tt7 before each test and sends bridge calls through invoke,
 * reading each answer by its callback id with a 50 ms wait. Installed apps are faked through
 * Robolectric's shadow package manager, and started apps are read back from the shadow
 * application.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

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


/** The host abilities a program asks for through the container: is an app installed, open another app. */
@RunWith(RobolectricTestRunner.class)
public class HostAbilityApisTest {

    private MiniAppContainerActivity activity;

    @Before
    public void openProgram() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index")).setup().get();
    }

    /**
     * Each call in a test uses its own callback id, so an earlier answer cannot be read in place
     * of a later one.
     */
    private JSONObject call(String api, String args, int callbackId) throws Exception {
        activity.invoke(api, args, callbackId);
        return ProgramPages.answer(activity, callbackId, Duration.ofMillis(50));
    }

    @Test
    public void checkAppInstallAsksThePackageManager() throws Exception {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        // Only this package is registered, so com.example.none below counts as not installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);

        JSONObject installed = call("checkAppInstall", "{\"packageName\":\"com.example.weather\"}", 1);
        assertEquals("checkAppInstall:ok", installed.getString("errMsg"));
        assertTrue(installed.getBoolean("installed"));
        assertEquals(false, call("checkAppInstall", "{\"packageName\":\"com.example.none\"}", 2).getBoolean("installed"));
        // Arguments without packageName give a fail message instead of an installed flag.
        assertTrue(call("checkAppInstall", "{}", 3).getString("errMsg").startsWith("checkAppInstall:fail"));
    }

    @Test
    public void launchAppDirectlyHandsTheSchemaToTheAppThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("launchAppDirectly:ok", call("launchAppDirectly", "{\"schema\":\"weather://city/oslo\"}", 4).getString("errMsg"));
        // The schema reaches the started intent unchanged as its data.
        assertEquals("weather://city/oslo", shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        assertEquals("launchAppDirectly:fail noSuchApp weather://none",
                call("launchAppDirectly", "{\"schema\":\"weather://none\"}", 5).getString("errMsg"));
    }
}
