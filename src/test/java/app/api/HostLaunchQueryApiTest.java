/*
 * Opens a mini program whose schema carries a URL-encoded bdp_launch_query, then checks that
 * getHostLaunchQuery and getHostLaunchQuerySync both return it percent-decoded as a JSON string.
 * Each call invokes the API and reads the reply through ProgramPages.answer.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** getHostLaunchQuery and its Sync form: the query the host opened the program with. */
@RunWith(RobolectricTestRunner.class)
public class HostLaunchQueryApiTest {

    private MiniAppContainerActivity activity;

    @Before
    public void openProgram() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index&bdp_launch_query=%7B%22city%22%3A%22Oslo%22%7D")).setup().get();
    }

    private JSONObject call(String api, String args, int callbackId) throws Exception {
        activity.invoke(api, args, callbackId);
        // answer is given Duration.ZERO here, where the screen and share tests pass 50 ms.
        return ProgramPages.answer(activity, callbackId, Duration.ZERO);
    }

    @Test
    public void launchQueryIsTheOneInTheSchema() throws Exception {
        JSONObject answer = call("getHostLaunchQuery", "{}", 1);
        assertEquals("getHostLaunchQuery:ok", answer.getString("errMsg"));
        // launchQuery is a string holding the JSON, not a nested object, so it is compared as
        // text. The Sync form must return the same text.
        assertEquals("{\"city\":\"Oslo\"}", answer.getString("launchQuery"));
        assertEquals("{\"city\":\"Oslo\"}", call("getHostLaunchQuerySync", "{}", 2).getString("launchQuery"));
    }
}
