package app.bridge.api;

import static org.junit.Assert.assertEquals;
import java.time.Duration;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** The page's schema, payment, subscription and action sheet APIs, through the container. */
@RunWith(RobolectricTestRunner.class)
public class PageApisTest {

    private MiniAppContainerActivity activity;

    @Before
    public void openProgram() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index")).setup().get();
    }

    // A null api only waits for the answer to an earlier call.
    private JSONObject call(String api, String args, int callbackId) throws Exception {
        if (api != null) {
            activity.invoke(api, args, callbackId);
        }
        return ProgramPages.answer(activity, callbackId, Duration.ZERO);
    }

    @Test
    public void openSchemaOpensAProgramInTheContainerAndOtherSchemasInTheirViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        assertEquals("openSchema:ok", call("openSchema", "{\"schema\":\"sslocal://microapp?app_id=tt8\"}", 1).getString("errMsg"));
        Intent program = shadowOf(app).getNextStartedActivity();
        assertEquals("sslocal://microapp?app_id=tt8", program.getStringExtra(MiniAppContainerActivity.EXTRA_SCHEMA));

        assertEquals("openSchema:ok", call("openSchema", "{\"schema\":\"https://example.com/rain\"}", 2).getString("errMsg"));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://example.com/rain", viewer.getDataString());
        assertTrue(call("openSchema", "{}", 3).getString("errMsg").startsWith("openSchema:fail"));
    }

    @Test
    public void actionSheetAnswersTheItemTappedOrACancelAndHideToastTakesItAway() throws Exception {
        activity.invoke("showActionSheet", "{\"itemList\":[\"Oslo\",\"Bergen\"]}", 5);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        JSONObject tapped = call("showActionSheet", null, 5);
        assertEquals("showActionSheet:ok", tapped.getString("errMsg"));
        assertEquals(1, tapped.getInt("tapIndex"));

        activity.invoke("showActionSheet", "{\"itemList\":[\"Oslo\"]}", 6);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("showActionSheet:fail cancel", call("showActionSheet", null, 6).getString("errMsg"));

        // hideToast takes away what the host's UI shows.
        activity.invoke("showActionSheet", "{\"itemList\":[\"Oslo\"]}", 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hideToast:ok", call("hideToast", "{}", 8).getString("errMsg"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void wechatPaymentWithoutWechatOpensNothing() throws Exception {
        JSONObject answer = call("requestWXH5Payment", "{\"url\":\"https://pay.example.com/o1\"}", 4);
        assertEquals("requestWXH5Payment:fail wechat is not installed", answer.getString("errMsg"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
